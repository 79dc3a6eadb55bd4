/*
 * Carries a withdraw day, a can-withdraw-now flag and text, and implements Serializable.
 */
package com.obmetia.repairmaster.common

import java.io.Serializable

data class WithdrawEntity(
    var withdraw_day:String,
    var can_withdraw_now:Boolean,
    var text:String
):Serializable
