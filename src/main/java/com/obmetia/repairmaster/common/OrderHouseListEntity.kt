/*
 * Home order list row tagged HOMEORDERLIST; the nested ServiceInfoEntity must also be serializable
 * for Java serialization to succeed.
 */
package com.obmetia.repairmaster.common

data class OrderHouseListEntity(
    var id: String,
    var service_info: ServiceInfoEntity,
    var order_address: String,
    var order_time: String,
    var distance: String
) : MixEntity(CommonAdapterEnum.HOMEORDERLIST.ordinal)
