package com.obmetia.repairmaster.common

/**
 * Passes the enum ordinal to MixEntity, so reordering CommonAdapterEnum changes this type's
 * number.
 */
data class WithdrawListEntity(
    var status:String,
    var status_text: String,
    var money:String,
    var create_at:String,
    var memo:String
):MixEntity(CommonAdapterEnum.WTIHDRAWLIST.ordinal)
