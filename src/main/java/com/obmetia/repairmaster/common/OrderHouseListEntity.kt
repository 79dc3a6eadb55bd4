package com.obmetia.repairmaster.common

/**
 * Java serialization of this Serializable entity also needs ServiceInfoEntity to be serializable.
 */
data class OrderHouseListEntity(
    var id: String,
    var service_info: ServiceInfoEntity,
    var order_address: String,
    var order_time: String,
    var distance: String
) : MixEntity(CommonAdapterEnum.HOMEORDERLIST.ordinal)
