/*
 * Loads the nearby order list for the home screen. It asks the server only when the work status is
 * "1" and a location is known; otherwise it emits an empty list, so the screen shows nothing. The
 * request sends page, size, longitude and latitude, and each returned order is tagged
 * HOMEORDERLIST.
 */
package com.obmetia.repairmaster.listdata

import android.text.TextUtils
import com.obmetia.repairmaster.api.RetrofitProvide
import com.obmetia.repairmaster.common.CommonAdapterEnum
import com.obmetia.repairmaster.common.ListRefreshData
import com.obmetia.repairmaster.common.MixEntity
import com.obmetia.repairmaster.common.OrderHouseListEntity
import com.example.mylibrary.RepairMasterApp
import com.example.mylibrary.network.BaseNetArrayEntity
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class HomeData : ListRefreshData() {

    override fun loadData(): Observable<List<MixEntity>> {

        // A null or any other status value also takes this branch, since TextUtils.equals only
        // matches the exact string.
        if (!TextUtils.equals(RepairMasterApp.WORKSTATUS, "1")) {
            return Observable.create<List<MixEntity>> {
                val tempData = ArrayList<MixEntity>()
                it.onNext(tempData)
                it.onComplete()
            }.subscribeOn(Schedulers.io())
        }

        // Only the case where both coordinates are exactly 0.0 counts as unknown; a position with
        // just one zero still goes to the server.
        if (RepairMasterApp.lot == 0.0 && RepairMasterApp.lat == 0.0) {
            return Observable.create<List<MixEntity>> {
                val tempData = ArrayList<MixEntity>()
                it.onNext(tempData)
                it.onComplete()
            }.subscribeOn(Schedulers.io())
        }

        return RetrofitProvide.retrofitService
            .getOrderHouseList(page, size, RepairMasterApp.lot.toString(), RepairMasterApp.lat.toString())
            .subscribeOn(Schedulers.io())
            .flatMap(Function<BaseNetArrayEntity<OrderHouseListEntity>, Observable<List<MixEntity>>> { netArrayEntity ->
                Observable.create<List<MixEntity>> { e ->
                    val tempData = ArrayList<MixEntity>()
                    for (child in netArrayEntity.data.datas) {
                        child.adapterType = CommonAdapterEnum.HOMEORDERLIST.ordinal
                    }
                    tempData.addAll(netArrayEntity.data.datas as List<MixEntity>)
                    e.onNext(tempData)
                    e.onComplete()
                }
            })
    }
}
