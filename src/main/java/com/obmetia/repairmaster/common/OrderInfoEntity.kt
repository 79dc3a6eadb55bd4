/*
 * Bundles an order's title, details, info and user comment into one MixEntity, passing the
 * ORDERDETAILTOP ordinal to its constructor.
 */
package com.obmetia.repairmaster.common

data class OrderInfoEntity(
    var id : String,
    var can_cancel : String,
    var has_comment : String,
    var title : InfoTitleEntity,
    var order_detail : InfoDetailEntity,
    var order_info : OrderInfoDetailEntity,
    var user_comment : UserCommentEntity
) : MixEntity(CommonAdapterEnum.ORDERDETAILTOP.ordinal) {
    /**
     * Declared in the body, so it starts null and is left out of the generated equals, hashCode,
     * toString and copy.
     */
    var repair_info: RepairInfoEntity? = null // 维修情况
}
