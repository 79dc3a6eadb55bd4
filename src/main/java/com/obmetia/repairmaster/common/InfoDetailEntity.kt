/*
 * Order detail data: two status flags, each with a text, plus time, images, remark, address and
 * service entities.
 */
package com.obmetia.repairmaster.common

import java.util.ArrayList

/**
 * Unlike its nested address entity, this does not extend MixEntity.
 */
data class InfoDetailEntity(
        var is_place_order: String,//接单状态
        var is_place_order_text: String,
        var order_time: String,//预约时间
        var images: ArrayList<String>,//图片
        var description: String,//备注
        var is_gold_servant: String,//是否金牌
        var is_gold_servant_text: String,
        var order_address: InfoAddressEntity,//地址姓名电话entity
        var service_info: ServiceInfoEntity//项目型号数量entity
) {
}
