/*
 * Fetches one page of the gold servant ranking on the io scheduler, using the inherited page and
 * size. It turns the response into a flat list of MixEntity items tagged with the GOLDRANKING
 * adapter type, so a shared list adapter can choose the row layout.
 */
package com.obmetia.repairmaster.listdata

import com.obmetia.repairmaster.api.RetrofitProvide
import com.obmetia.repairmaster.common.CommonAdapterEnum
import com.obmetia.repairmaster.common.GoldServantListEntity
import com.obmetia.repairmaster.common.ListRefreshData
import com.obmetia.repairmaster.common.MixEntity
import com.example.mylibrary.network.BaseNetArrayEntity
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class GoldRankingData : ListRefreshData() {

    override fun loadData(): Observable<List<MixEntity>> {

        return RetrofitProvide.retrofitService
            .getGoldServantList(page, size)
            .subscribeOn(Schedulers.io())
            .flatMap(Function<BaseNetArrayEntity<GoldServantListEntity>, Observable<List<MixEntity>>> { netArrayEntity ->
                return@Function Observable.create { e ->
                    val tempData = ArrayList<MixEntity>()
                    // Each returned item is tagged in place, so the objects parsed from the
                    // response are the same ones handed to the list; an empty page gives an empty
                    // list.
                    for (item in netArrayEntity.data.datas) {
                        item.adapterType = CommonAdapterEnum.GOLDRANKING.ordinal
                    }
                    tempData.addAll(netArrayEntity.data.datas as List<MixEntity>)
                    e.onNext(tempData)
                    e.onComplete()
                }
            })
    }

}
