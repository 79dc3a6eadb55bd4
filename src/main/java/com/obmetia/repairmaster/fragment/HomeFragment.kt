/*
 * Runs the order-taking hall, a pull-to-refresh list of orders. It reloads on resume, on every
 * RefreshBus event, on a two-minute timer and when the worker switches to on duty. The tbOpen
 * toggle writes the shared RepairMasterApp.WORKSTATUS, clears or reloads the list and sends the
 * new status to the server. Tapping an order drops it from the list and opens OrderDetailFragment
 * with its id. The timer and bus subscriptions are kept in fields and disposed in onDestroy.
 */
package com.obmetia.repairmaster.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.obmetia.repairmaster.R
import com.obmetia.repairmaster.activity.RefreshBus
import com.obmetia.repairmaster.api.RetrofitProvide
import com.obmetia.repairmaster.common.AdapterClickListener
import com.obmetia.repairmaster.common.CommonActivity
import com.obmetia.repairmaster.common.CommonAdapter
import com.obmetia.repairmaster.common.IdEntity
import com.obmetia.repairmaster.common.ListRefreshData
import com.obmetia.repairmaster.common.MixEntity
import com.obmetia.repairmaster.common.MyRefreshListFragment
import com.obmetia.repairmaster.listdata.OrderDetailData
import com.example.mylibrary.RepairMasterApp
import com.example.mylibrary.network.BaseObserver
import com.example.mylibrary.network.RxSchedulers
import com.example.mylibrary.util.RxBus
import com.example.mylibrary.util.ToastUtils
import com.example.mylibrary.widget.LoadingDialog
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_home.*
import java.util.concurrent.TimeUnit

/**
 *  主页 - 接单大厅
 */
class HomeFragment : MyRefreshListFragment(), AdapterClickListener {

    var mDisposable: Disposable? = null
    var mRefreshBusDisposable: Disposable? = null

    companion object {
        fun newInstance(pageName: String, listData: ListRefreshData): HomeFragment {
            val fragment = HomeFragment()
            val bundle = Bundle()
            bundle.putSerializable("data", listData)
            bundle.putString("pageName", pageName)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initViews() {
        // The adapter shares the fragment's composite disposable and reports item taps to
        // onAdapterClick.
        mCommonAdapter = CommonAdapter(getCompositeDisposable(), this)
        recyclerView.layoutManager = getLayoutManager()
        recyclerView.adapter = mCommonAdapter
        swipeToLoadLayout.setOnRefreshListener(this)
        swipeToLoadLayout.setOnLoadMoreListener(this)
        // Both arguments are required: a missing bundle throws here, so this fragment must be
        // built through newInstance.
        mListData = arguments!!.getSerializable("data") as ListRefreshData;
        pageName = arguments!!.getString("pageName")

        timer()
    }

    override fun initKotlinViews() {
        // Any RefreshBus event reloads the list on the main thread, with the same
        // mListData.refresh() call the timer uses.
        mRefreshBusDisposable = RxBus.getInstance().subscribeOnMainThreed(RefreshBus::class.java, { loadData(mListData.refresh()) })
        initToolBar(mToolbar, false, "接单大厅")
        //设置工作状态
        tbOpen.isChecked = TextUtils.equals(RepairMasterApp.WORKSTATUS, "1")
        tbOpen.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                //上班
                RepairMasterApp.WORKSTATUS = "1"
                onRefresh()
            } else {
                //下班
                RepairMasterApp.WORKSTATUS = "2"
                // Going off duty empties the list locally. WORKSTATUS has already changed before
                // changeWorkStatus sends the request, whatever the server replies.
                mCommonAdapter.clear()
                mCommonAdapter.notifyDataSetChanged()
            }
            //修改工作状态
            changeWorkStatus(RepairMasterApp.WORKSTATUS)
        }
    }

    /**
     * @descr:  工作状态
     * @param workStatus "1":工作，"2":休息
     */
    fun changeWorkStatus(workStatus: String) {
        // Only the success path is handled here, by showing the server's message as a toast; the
        // request is tied to the fragment's composite disposable.
        LoadingDialog.showDialog(activity)
        RetrofitProvide.getRetrofitService().setServantOnWorkStatus(workStatus)
                .compose(RxSchedulers.compose(getCompositeDisposable()))
                .subscribe(object : BaseObserver<Any>() {
                    override fun onHandleSuccess(message: String, t: Any) {
                        ToastUtils.showToast(message)
                    }
                })
    }

    override fun onAdapterClick(view: View, position: Int, mixEntity: MixEntity?) {
        // A null or non-IdEntity item makes this cast throw. The tapped order leaves the list
        // before navigation and comes back only if a later reload returns it.
        val idEntity = mixEntity as IdEntity
        mCommonAdapter.removeItem(position)
        mCommonAdapter.notifyDataSetChanged()
        // 跳转到订单信息页面
        val bundle = Bundle()
        bundle.putString("pageName", "orderDetail")
        bundle.putSerializable("data", OrderDetailData(idEntity.id))
        CommonActivity.lauch(view.context, "orderDetail", OrderDetailFragment::class.java, bundle)

    }


    fun isEmpty() = mCommonAdapter.mDatas.size == 0

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_home
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list reloads on first display and again on return from the
        // order detail page.
        onRefresh()
    }

    fun timer() {
        // The first tick comes after 120000 ms, which is two minutes, and then one comes every two
        // minutes. An error ends the stream, and the empty onError leaves the timed reloads
        // stopped.
        Observable.interval(120000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {

                    override fun onSubscribe(d: Disposable?) {
                        mDisposable = d
                    }

                    override fun onNext(value: Long?) {
                        loadData(mListData.refresh())
                    }

                    override fun onError(e: Throwable?) {

                    }

                    override fun onComplete() {
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        mDisposable?.dispose()
        mRefreshBusDisposable?.dispose()
    }


}
