package com.obmetia.repairmaster.common

/**
 * Tagged with MYMONEYTOP's ordinal; money stays a String rather than a number.
 */
data class MoneyTopEntity(
    var withdraw_day: String,
    var can_withdraw_now: Boolean,
    var text: String,
    var money: String
) : MixEntity(CommonAdapterEnum.MYMONEYTOP.ordinal)
