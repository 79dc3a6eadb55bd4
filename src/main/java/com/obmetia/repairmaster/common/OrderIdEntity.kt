/*
 * Wraps one mutable order identifier string in a data class with value-based equality.
 */
package com.obmetia.repairmaster.common

data class OrderIdEntity (
    var order_id : String
)
