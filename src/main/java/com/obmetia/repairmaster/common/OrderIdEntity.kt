package com.obmetia.repairmaster.common

/**
 * Equality and hashCode follow order_id; changing it breaks hashed lookups.
 */
data class OrderIdEntity (
    var order_id : String
)
