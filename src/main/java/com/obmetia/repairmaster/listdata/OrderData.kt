/*
 * Fetches one page of orders of the given type on the IO scheduler, tags every returned entity
 * with the order-list adapter type, and emits them once as a MixEntity list before completing.
 */
package com.obmetia.repairmaster.listdata

import com.obmetia.repairmaster.api.RetrofitProvide
import com.obmetia.repairmaster.common.CommonAdapterEnum
import com.obmetia.repairmaster.common.ListRefreshData
import com.obmetia.repairmaster.common.MixEntity
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * 订单列表
 */
class OrderData(var type: String) : ListRefreshData() {

    override fun loadData(): Observable<List<MixEntity>> {
        // Page and size come from the ListRefreshData base, so paging depends on whatever advances
        // those fields before each call.
        return RetrofitProvide.retrofitService.getOrderList(page, size, type)
                .subscribeOn(Schedulers.io())
                .flatMap {
                    Observable.create<List<MixEntity>> { emitter ->
                        val list = arrayListOf<MixEntity>()
                        for (orderListEntity in it.data.datas) {
                            orderListEntity.adapterType = CommonAdapterEnum.ORDERLIST.ordinal
                        }
                        list.addAll(it.data.datas as List<MixEntity>)
                        emitter.onNext(list)
                        emitter.onComplete()

                    }
                }
    }

}
