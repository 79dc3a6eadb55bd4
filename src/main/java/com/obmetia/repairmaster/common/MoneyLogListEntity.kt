package com.obmetia.repairmaster.common

/**
 * adapterType sits outside the constructor, so generated equals and hashCode ignore it.
 */
data class MoneyLogListEntity(
    var type_text: String,
    var money: String,
    var create_at: String,
    var memo: String
) : MixEntity(CommonAdapterEnum.MYMONEYLIST.ordinal)
