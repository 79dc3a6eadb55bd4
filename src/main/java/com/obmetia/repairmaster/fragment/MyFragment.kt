/*
 * Shows the repairer's personal center: it loads the servant's profile from the server, fills the
 * header views and keeps the phone numbers, money and withdraw data for later taps.
 * Pull-to-refresh and the first view setup both go through onRefresh, then getData, then initView,
 * so every reload overwrites the same fields. The settings, phone and money items read those
 * fields, and logout clears the cached session after the server confirms it.
 */
package com.obmetia.repairmaster.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.obmetia.repairmaster.MainActivity
import com.obmetia.repairmaster.R
import com.obmetia.repairmaster.activity.SettingActivity
import com.obmetia.repairmaster.api.RetrofitProvide
import com.obmetia.repairmaster.common.CenterInfoEntity
import com.obmetia.repairmaster.common.CommonRefreshToolbarActivity
import com.obmetia.repairmaster.common.ListRefreshData
import com.obmetia.repairmaster.common.WithdrawEntity
import com.obmetia.repairmaster.listdata.MyMoneyData
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.example.mylibrary.ACache
import com.example.mylibrary.baseclass.BaseFragment
import com.example.mylibrary.network.BaseObserver
import com.example.mylibrary.network.RxSchedulers
import com.example.mylibrary.util.AlertDialogUtil
import com.example.mylibrary.util.ImageLoader
import com.example.mylibrary.util.ScreenManager
import kotlinx.android.synthetic.main.fragment_my.*
import kotlin.random.Random

class MyFragment : BaseFragment(), OnRefreshListener {

    lateinit var withdrawEntity: WithdrawEntity
    lateinit var tel: ArrayList<String>

    lateinit var money: String

    /**
     * Evaluated once, while the fragment is being constructed. At that point context is not yet
     * attached and is null, so this falls back to the activity that ScreenManager reports as
     * current.
     */
    var myContext = if (context == null) {
        ScreenManager.getScreenManager().currentActivity()
    } else {
        context!!
    }

    var imagePath = ""

    /**
     * Stores listData under "data" and pageName under "pageName" in the arguments bundle, the same
     * keys MyMoneyFragment.newInstance uses.
     */
    companion object {
        fun newInstance(
            pageName: String,
            listData: ListRefreshData
        ): MyFragment {
            val fragment =
                MyFragment()
            val bundle = Bundle()
            bundle.putSerializable("data", listData)
            bundle.putString("pageName", pageName)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_my
    }

    override fun initViews() {

    }

    override fun initKotlinViews() {
        swipeToLoadLayout.setSwipeStyle(1)
        swipeToLoadLayout.setOnRefreshListener(this)
        // initView assigns tel, money and withdrawEntity only after a successful load; until then
        // the phone and money items do nothing, and settings opens with the default avatar.
        onRefresh()

        itemSetting.setOnClickListener {
            SettingActivity.lauch(myContext, imagePath)
        }

        itemPhone.setOnClickListener {
            if (::tel.isInitialized) call()
        }

        itemMoney.setOnClickListener {
            if (::withdrawEntity.isInitialized)
                CommonRefreshToolbarActivity.lauch(myContext, "myMoney", "我的提成", MyMoneyData(money, withdrawEntity))
        }

        btnLogout.setOnClickListener {
            AlertDialogUtil.show(context, "您确定要退出登录吗？", true, "确定", "取消", { _, _ ->
                logout()
            }, null)
        }
    }

    override fun updateViews() {

    }

    override fun onRefresh() {
        getData()
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed. The call is made with activity!!, so the fragment must still be attached when it
     * runs.
     */
    fun call() {
        val uri: Uri = Uri.parse("tel:${getPhone(tel)}")
        val intent = Intent(Intent.ACTION_DIAL, uri);
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity!!.startActivity(intent);
    }

    /**
     * Random.nextInt(size) returns an index from 0 to size - 1. For example, with 3 numbers each
     * tap picks index 0, 1 or 2. An empty list makes nextInt throw.
     */
    fun getPhone(tel: ArrayList<String>): String {
        return tel[Random.nextInt(tel.size)]
    }

    /**
     * Only the success callback is overridden here. initView runs just when the request succeeds,
     * and only initView turns off the refresh indicator.
     */
    fun getData() {
        RetrofitProvide.retrofitService.getServantInfo()
            .compose(RxSchedulers.compose(compositeDisposable))
            .subscribe(object : BaseObserver<CenterInfoEntity>() {
                override fun onHandleSuccess(msg: String, centerInfoEntity: CenterInfoEntity) {
                    initView(centerInfoEntity)
                }
            })
    }

    /**
     * Clears the cached user info and the PHPSESSID entry, but only after the server accepts the
     * logout. Then it opens MainActivity through mContext.
     */
    fun logout() {
        RetrofitProvide.retrofitService.Logout()
            .compose(RxSchedulers.compose(compositeDisposable))
            .subscribe(object : BaseObserver<Any>() {
                override fun onHandleSuccess(msg: String, any: Any) {
                    ACache.get(context).remove("userInfo")
                    ACache.get(context).remove("PHPSESSID")
                    MainActivity.lauch(mContext)
                }
            })
    }

    /**
     * The last four assignments feed the click handlers set up in initKotlinViews. The avatar URL
     * is used twice: it is drawn as a circle here and kept for SettingActivity.
     */
    fun initView(centerInfoEntity: CenterInfoEntity) {
        swipeToLoadLayout.isRefreshing = false
        ImageLoader.loadCircle(context, centerInfoEntity.servant_info.avatar, ivImg, R.drawable.icon_img_default)

        tvName.text = centerInfoEntity.servant_info.name
        tvServiceNum.text = centerInfoEntity.servant_info.order_count
        tvGoodNum.text = centerInfoEntity.servant_info.satisfied_count
        tvStatus.text = centerInfoEntity.servant_info.on_work_text

        tel = centerInfoEntity.customer_service_tel
        withdrawEntity = centerInfoEntity.withdraw
        money = centerInfoEntity.money
        imagePath = centerInfoEntity.servant_info.avatar
    }
}
