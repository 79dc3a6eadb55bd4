/*
 * Loads the balance log a page at a time. On a refresh it puts a summary header, built from the
 * money string and the withdrawal settings, in front of the log rows. Log entries are tagged
 * MYMONEYLIST so the shared adapter renders them differently from the header.
 */
package com.obmetia.repairmaster.listdata

import com.obmetia.repairmaster.api.RetrofitProvide
import com.obmetia.repairmaster.common.CommonAdapterEnum
import com.obmetia.repairmaster.common.ListRefreshData
import com.obmetia.repairmaster.common.MixEntity
import com.obmetia.repairmaster.common.MoneyLogListEntity
import com.obmetia.repairmaster.common.MoneyTopEntity
import com.obmetia.repairmaster.common.WithdrawEntity
import com.example.mylibrary.network.BaseNetArrayEntity
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * Both constructor values are var, so a caller can replace them and the next refresh builds its
 * header from the new values.
 */
class MyMoneyData(var money: String, var withDraw: WithdrawEntity) : ListRefreshData() {

    override fun loadData(): Observable<List<MixEntity>> {

        return RetrofitProvide.retrofitService
            .getMoneyLogList(page, size)
            .subscribeOn(Schedulers.io())
            .flatMap(Function<BaseNetArrayEntity<MoneyLogListEntity>, Observable<List<MixEntity>>> { netArrayEntity ->
                Observable.create<List<MixEntity>> { e ->
                    val tempData = ArrayList<MixEntity>()
                    // Later pages skip the header and hold only log rows; for example, a refresh
                    // returning 10 log rows emits 11 items, and the next page emits 10.
                    if (isRefresh) {
                        tempData.add(
                            MoneyTopEntity(
                                withDraw.withdraw_day,
                                withDraw.can_withdraw_now,
                                withDraw.text,
                                money
                            )
                        )
                    }
                    for (child in netArrayEntity.data.datas) {
                        child.adapterType = CommonAdapterEnum.MYMONEYLIST.ordinal
                    }
                    tempData.addAll(netArrayEntity.data.datas as List<MixEntity>)
                    e.onNext(tempData)
                    e.onComplete()
                }
            })

    }
}
