package com.obmetia.repairmaster.common

/**
 * 金牌技工列表entity
 */
data class GoldServantListEntity(
        var id: String,//用户id
        var name: String,//用户name
        var avatar: String,
        var on_work: String,//上班
        var on_work_text: String,//上班
        var order_count: String,
        var satisfied_count : String
) : MixEntity(CommonAdapterEnum.GOLDRANKING.ordinal)
