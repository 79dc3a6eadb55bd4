/*
 * Requests one page of withdrawal records with the inherited page and size on the io scheduler.
 * Each record is tagged with the WTIHDRAWLIST adapter type, and the records are emitted as a
 * single list; an empty page yields an empty list.
 */
package com.obmetia.repairmaster.listdata

import com.obmetia.repairmaster.api.RetrofitProvide
import com.obmetia.repairmaster.common.CommonAdapterEnum
import com.obmetia.repairmaster.common.ListRefreshData
import com.obmetia.repairmaster.common.MixEntity
import com.obmetia.repairmaster.common.WithdrawListEntity
import com.example.mylibrary.network.BaseNetArrayEntity
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class MoneyLogData : ListRefreshData() {

    override fun loadData(): Observable<List<MixEntity>> {

        return RetrofitProvide.retrofitService
            .getWithdrawList(page, size)
            .subscribeOn(Schedulers.io())
            .flatMap(Function<BaseNetArrayEntity<WithdrawListEntity>, Observable<List<MixEntity>>> { netArrayEntity ->
                Observable.create<List<MixEntity>> { e ->
                    val tempData = ArrayList<MixEntity>()
                    for (item in netArrayEntity.data.datas) {
                        item.adapterType = CommonAdapterEnum.WTIHDRAWLIST.ordinal
                    }

                    // The records were relabelled in place above, so this list holds the response
                    // objects themselves in server order.
                    tempData.addAll(netArrayEntity.data.datas as List<MixEntity>)
                    e.onNext(tempData)
                    e.onComplete()
                }
            })
    }
}
