/*
 * One money log row tagged MYMONEYLIST; data class equality covers only constructor fields, not
 * adapterType.
 */
package com.obmetia.repairmaster.common

data class MoneyLogListEntity(
    var type_text: String,
    var money: String,
    var create_at: String,
    var memo: String
) : MixEntity(CommonAdapterEnum.MYMONEYLIST.ordinal)
