package com.obmetia.repairmaster.common

/**
 * is_place_order is typed String, not Boolean; the row uses ORDERDETAILTOTALTITLE's ordinal.
 */
data class OrderDetailTitleEntity(
    var top_category_name: String,
    var category_name: String,
    var service_name: String,
    var is_place_order: String
) : MixEntity(CommonAdapterEnum.ORDERDETAILTOTALTITLE.ordinal)
