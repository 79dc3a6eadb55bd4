/*
 * Holds an order's summary fields, each a mutable string, fees and status included.
 */
package com.obmetia.repairmaster.common

data class OrderInfoDetailEntity(
    var order_sn : String,
    var create_at : String,
    var visit_fee : String,
    var visit_fee_payment: String,
    var status: String
)
