/*
 * One withdraw list row of string fields, handed to MixEntity with the WTIHDRAWLIST ordinal as its
 * type.
 */
package com.obmetia.repairmaster.common

data class WithdrawListEntity(
    var status:String,
    var status_text: String,
    var money:String,
    var create_at:String,
    var memo:String
):MixEntity(CommonAdapterEnum.WTIHDRAWLIST.ordinal)
