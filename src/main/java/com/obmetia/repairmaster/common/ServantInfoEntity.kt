package com.obmetia.repairmaster.common

data class ServantInfoEntity(
    var id: String,//预约维修员UID
    var name: String,//预约维修员名称
    var avatar: String,//头像
    var on_work: String,//在职状态
    var on_work_text: String,//在职状态文本
    var order_count: String,//接单数
    var satisfied_count: String,//满意率
)
