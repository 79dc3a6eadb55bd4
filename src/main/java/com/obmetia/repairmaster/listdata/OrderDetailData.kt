/*
 * Builds the rows of an order detail screen from one order-info request. The response is flattened
 * in a fixed order into a MixEntity list, and each entry's adapterType picks its row layout. The
 * rows run as a header, a service title, the appointment time and address, then the description
 * and any images, an order info block, and a repair block when repair_info is present.
 * addSingleEntity drops rows with empty text and by default puts a divider first. Rows that open a
 * section pass needLine false so no divider appears under a title.
 */
package com.obmetia.repairmaster.listdata

import android.text.TextUtils
import com.obmetia.repairmaster.api.RetrofitProvide
import com.obmetia.repairmaster.common.CommonAdapterEnum
import com.obmetia.repairmaster.common.InfoAddressEntity
import com.obmetia.repairmaster.common.ListData
import com.obmetia.repairmaster.common.MixEntity
import com.obmetia.repairmaster.common.OrderDetailTitleEntity
import com.obmetia.repairmaster.common.RecyclerShowEntity
import com.obmetia.repairmaster.common.TitleEntity
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class OrderDetailData(var id: String) : ListData() {
    override fun loadData(): Observable<List<MixEntity>> {
        return RetrofitProvide.retrofitService.getOrderInfo(id)
                .subscribeOn(Schedulers.io())
                .flatMap {
                    Observable.create<List<MixEntity>> { emitter ->
                        var list = arrayListOf<MixEntity>()
                        // The response body object itself becomes the top header row once its
                        // adapterType is set.
                        val orderInfoEntity = it.data
                        orderInfoEntity.adapterType = CommonAdapterEnum.ORDERDETAILTOP.ordinal
                        list.add(orderInfoEntity)
                        list.add(MixEntity(CommonAdapterEnum.PADDINGVIEW.ordinal))
                        // The title row takes both category names, the service name and the
                        // is_place_order flag straight from service_info.
                        list.add(OrderDetailTitleEntity(orderInfoEntity.order_detail.service_info.top_category_name,
                                orderInfoEntity.order_detail.service_info.category_name,
                                orderInfoEntity.order_detail.service_info.service_name, orderInfoEntity.order_detail.is_place_order))
                        // There is no divider here because the row follows the title directly, and
                        // an empty order_time adds no row at all.
                        addSingleEntity(list, "预约时间", orderInfoEntity.order_detail.order_time, CommonAdapterEnum.ORDERDETAILTITLECONTENT.ordinal, false)

                        list.add(MixEntity(CommonAdapterEnum.ORDERDETAILINE.ordinal))
                        list.add(InfoAddressEntity(orderInfoEntity.order_detail.order_address.name,
                                orderInfoEntity.order_detail.order_address.mobile,
                                orderInfoEntity.order_detail.order_address.address))
                        addSingleEntity(list, "补充描述", orderInfoEntity.order_detail.description, CommonAdapterEnum.ORDERDETAILTITLECONTENT.ordinal)
                        val recyclerShowEntity = RecyclerShowEntity(false)
                        recyclerShowEntity.images = orderInfoEntity.order_detail.images
                        // The image grid and its divider are added only for a non-empty list, and
                        // null or empty skips both. These images use RecyclerShowEntity(false),
                        // while the repair images below use true.
                        if (recyclerShowEntity.images != null && recyclerShowEntity.images!!.size > 0) {
                            list.add(MixEntity(CommonAdapterEnum.ORDERDETAILINE.ordinal))
                            list.add(recyclerShowEntity)
                        }

                        // The white bottom and the padding close the first card before the order
                        // info section.
                        list.add(MixEntity(CommonAdapterEnum.ORDERDETAILWHITEBOTTOM.ordinal))
                        list.add(MixEntity(CommonAdapterEnum.PADDINGVIEW.ordinal))
                        list.add(TitleEntity(CommonAdapterEnum.ORDERDETAILTITLE.ordinal, "订单信息", ""))
                        addSingleEntity(list, "订单编号", orderInfoEntity.order_info.order_sn, CommonAdapterEnum.ORDERDETAILTITLECONTENT.ordinal, false)
                        addSingleEntity(list, "下单时间", orderInfoEntity.order_info.create_at, CommonAdapterEnum.ORDERDETAILTITLECONTENT.ordinal)
                        // The visit-fee row appears only when is_place_order is not "1".
                        // TextUtils.equals returns false for a null flag, so a null flag still
                        // shows the row.
                        if (!TextUtils.equals("1", orderInfoEntity.order_detail.is_place_order)) {
                            addSingleEntity(list, "上门费用", "¥" + orderInfoEntity.order_info.visit_fee, CommonAdapterEnum.ORDERDETAILTITLECONTENT.ordinal)
                        }
                        addSingleEntity(list, "支付方式", orderInfoEntity.order_info.visit_fee_payment, CommonAdapterEnum.ORDERDETAILTITLECONTENT.ordinal)
                        list.add(MixEntity(CommonAdapterEnum.PADDINGVIEW.ordinal))
                        val repairInfo = orderInfoEntity.repair_info
                        // The whole repair section appears only when repair_info is non-null. That
                        // includes its title, fee, memo, images and closing rows.
                        if (repairInfo != null) {
                            list.add(TitleEntity(CommonAdapterEnum.ORDERDETAILTITLE.ordinal, "维修费用和凭证", ""))
                            addSingleEntity(list, "维修费用", "¥" + repairInfo.repair_fee, CommonAdapterEnum.ORDERDETAILTITLECONTENT.ordinal, false)
                            addSingleEntity(list, "备注说明", repairInfo.memo, CommonAdapterEnum.ORDERDETAILTITLECONTENT.ordinal)
                            val repairShowEntity = RecyclerShowEntity(true)
                            repairShowEntity.images = repairInfo.images
                            if (repairShowEntity.images != null && repairShowEntity.images!!.size > 0) {
                                list.add(MixEntity(CommonAdapterEnum.ORDERDETAILINE.ordinal))
                                list.add(repairShowEntity)
                            }
                            list.add(MixEntity(CommonAdapterEnum.ORDERDETAILWHITEBOTTOM.ordinal))
                            list.add(MixEntity(CommonAdapterEnum.PADDINGVIEW.ordinal))
                        }

                        // The list is emitted once and then completed, so each request yields
                        // exactly one list.
                        emitter.onNext(list)
                        emitter.onComplete()
                    }
                }
    }

    /**
     * Adds nothing for empty content. Otherwise it adds a divider first when needLine is set, then
     * a TitleEntity of that adapter type.
     */
    fun addSingleEntity(list: ArrayList<MixEntity>, title: String, content: String, adapterType: Int, needLine: Boolean = true) {
        // TextUtils.isEmpty treats null and "" alike. An empty memo adds neither a divider nor a
        // row, so no divider is left without its row.
        if (!TextUtils.isEmpty(content)) {
            if (needLine) {
                list.add(MixEntity(CommonAdapterEnum.ORDERDETAILINE.ordinal))
            }
            list.add(TitleEntity(adapterType, title, content))
        }
    }

}
