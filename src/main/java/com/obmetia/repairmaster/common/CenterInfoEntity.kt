/*
 * Servant info response holding total money, profile, service phone numbers and withdrawal data.
 */
package com.obmetia.repairmaster.common

import java.util.ArrayList

data class CenterInfoEntity(
        var money: String,//累计金额
        var servant_info: ServantInfoEntity,//工程师基本信息
        var customer_service_tel: ArrayList<String>,//客服电话
        var withdraw: WithdrawEntity//底部数据
)
