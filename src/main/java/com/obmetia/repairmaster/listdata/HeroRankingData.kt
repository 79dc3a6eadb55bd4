/*
 * Builds a fixed list of six MixEntity rows, each marked with the HERORANKING adapter type, and
 * emits it once on the io scheduler without any network call.
 */
package com.obmetia.repairmaster.listdata

import com.obmetia.repairmaster.common.CommonAdapterEnum
import com.obmetia.repairmaster.common.ListData
import com.obmetia.repairmaster.common.MixEntity
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class HeroRankingData : ListData() {

    override fun loadData(): Observable<List<MixEntity>> {
        // Unlike the other list sources this extends ListData, and every load emits the same six
        // rows.
        return Observable.create<List<MixEntity>> {
            // 伪造数据
            val tempData = ArrayList<MixEntity>()
            tempData.add(MixEntity(CommonAdapterEnum.HERORANKING.ordinal))
            tempData.add(MixEntity(CommonAdapterEnum.HERORANKING.ordinal))
            tempData.add(MixEntity(CommonAdapterEnum.HERORANKING.ordinal))
            tempData.add(MixEntity(CommonAdapterEnum.HERORANKING.ordinal))
            tempData.add(MixEntity(CommonAdapterEnum.HERORANKING.ordinal))
            tempData.add(MixEntity(CommonAdapterEnum.HERORANKING.ordinal))
            it.onNext(tempData)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
    }
}
