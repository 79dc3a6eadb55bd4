/*
 * Holds one mutable on_work string; equality and copy come from the data class.
 */
package com.obmetia.repairmaster.common

data class LoginEntity(var on_work: String)
