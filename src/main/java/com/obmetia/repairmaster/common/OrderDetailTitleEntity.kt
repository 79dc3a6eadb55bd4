/*
 * Order detail header tagged by the ORDERDETAILTOTALTITLE ordinal, so reordering that enum changes
 * the stored type.
 */
package com.obmetia.repairmaster.common

data class OrderDetailTitleEntity(
    var top_category_name: String,
    var category_name: String,
    var service_name: String,
    var is_place_order: String
) : MixEntity(CommonAdapterEnum.ORDERDETAILTOTALTITLE.ordinal)
