package com.obmetia.repairmaster.common

import java.io.Serializable

/**
 * Implements Serializable, so every field must stay serializable for Java serialization to
 * succeed.
 */
data class WithdrawEntity(
    var withdraw_day:String,
    var can_withdraw_now:Boolean,
    var text:String
):Serializable
