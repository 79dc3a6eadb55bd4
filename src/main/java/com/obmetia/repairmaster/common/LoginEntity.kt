package com.obmetia.repairmaster.common

/**
 * on_work is held as a String, not a Boolean.
 */
data class LoginEntity(var on_work: String)
