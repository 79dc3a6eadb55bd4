/*
 * Holds one order's fields, mostly strings plus nested service info, and passes the ORDERLIST enum
 * ordinal to MixEntity.
 */
package com.obmetia.repairmaster.common

data class OrderListEntity(
    var id: String,
    var order_address: String,
    var order_time: String,
    var status: String,
    var status_text: String,
    var is_place_order: String,
    var is_place_order_text: String,
    var can_cancel: String,
    var service_info: ServiceInfoEntity
) : MixEntity(CommonAdapterEnum.ORDERLIST.ordinal)
