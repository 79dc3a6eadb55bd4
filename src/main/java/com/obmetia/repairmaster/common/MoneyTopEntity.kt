/*
 * Money summary header tagged MYMONEYTOP; amounts and day stay strings, only can_withdraw_now is
 * boolean.
 */
package com.obmetia.repairmaster.common

data class MoneyTopEntity(
    var withdraw_day: String,
    var can_withdraw_now: Boolean,
    var text: String,
    var money: String
) : MixEntity(CommonAdapterEnum.MYMONEYTOP.ordinal)
