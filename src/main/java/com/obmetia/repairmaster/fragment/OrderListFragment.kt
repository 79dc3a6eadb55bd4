/*
 * Shows one refreshable, pageable order list and handles its two row buttons. A go click sends the
 * order id and reloads the list on success. A quit click shows a bottom sheet and records the
 * clicked entity and row index; the sheet's commit callback then passes that id, the typed reason
 * and the index to quitOrder, which removes the row on success. Both requests show a loading
 * dialog and are tied to the shared compositeDisposable, and only their success callback is
 * handled here.
 */
package com.obmetia.repairmaster.fragment

import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.CoordinatorLayout
import android.view.Gravity
import android.view.View

import com.obmetia.repairmaster.R
import com.obmetia.repairmaster.api.RetrofitProvide
import com.obmetia.repairmaster.common.AdapterClickListener
import com.obmetia.repairmaster.common.CommonAdapter
import com.obmetia.repairmaster.common.ListRefreshData
import com.obmetia.repairmaster.common.MixEntity
import com.obmetia.repairmaster.common.MyRefreshListFragment
import com.obmetia.repairmaster.common.OrderListEntity
import com.obmetia.repairmaster.widget.BottomDialogView
import com.example.mylibrary.network.BaseObserver
import com.example.mylibrary.network.RxSchedulers
import com.example.mylibrary.util.DensityUtil
import com.example.mylibrary.util.ToastUtils
import com.example.mylibrary.widget.LoadingDialog

class OrderListFragment : MyRefreshListFragment(), AdapterClickListener {

    /**
     * Only a quit click on an OrderListEntity row sets this, and the sheet's commit callback reads
     * it, so it must be set before that callback runs.
     */
    lateinit var orderListEntity: OrderListEntity
    var position: Int  = 0


    companion object {

        /**
         * Puts the list data and page name into the arguments; initViews reads both back with
         * arguments!!, so the fragment must be made through this method.
         */
        fun newInstance(pageName: String, listData: ListRefreshData): OrderListFragment {
            val fragment = OrderListFragment()
            val bundle = Bundle()
            bundle.putSerializable("data", listData)
            bundle.putString("pageName", pageName)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initViews() {
        mCommonAdapter = CommonAdapter(compositeDisposable, this)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mCommonAdapter
        swipeToLoadLayout.setOnRefreshListener(this)
        swipeToLoadLayout.setOnLoadMoreListener(this)

        mListData = arguments!!.getSerializable("data") as ListRefreshData
        pageName = arguments!!.getString("pageName")
        // The sheet view is built once and reused for every quit click; its callback reads the
        // fields from the latest click, not the values present when it was created.
        quitView = BottomDialogView(mContext, 0, object : BottomDialogView.OnQuitCommitListenter {
            override fun onQuitCommitListener(string: String) {
                quitOrder(orderListEntity.id,string,position)
            }
        })
    }

    var quitDialog: BottomSheetDialog? = null
    lateinit var quitView: BottomDialogView

    override fun onAdapterClick(view: View, position: Int, mixEntity: MixEntity?) {
        when (view.id) {
            R.id.btnGo -> {
                if (mixEntity is OrderListEntity) {
                    setOutOrder(mixEntity.id)
                }
            }
            R.id.btnQuit -> {
                // The sheet is built on the first quit click and reused afterwards, so the setup
                // below runs only once.
                if (quitDialog == null) {
                    quitDialog = BottomSheetDialog(activity!!)
                    quitDialog?.setContentView(quitView)
                    quitView.dialog = quitDialog
                    val parent = quitView.parent as View
                    val bottomSheetBehavior = BottomSheetBehavior.from<View>(parent)
                    quitView.measure(0, 0)
                    // The peek height is 318 dp converted to pixels, and the sheet's parent is
                    // pinned to the top and centred horizontally.
                    bottomSheetBehavior.peekHeight = DensityUtil.dip2px(mContext, 318f)
                    val params = parent.layoutParams as CoordinatorLayout.LayoutParams
                    params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    parent.layoutParams = params
                    quitDialog?.getDelegate()?.setHandleNativeActionModesEnabled(false)
                }
                quitDialog?.show()
                // The entity and index are recorded here for the commit callback; if the row item
                // is of another type, the earlier values stay in place.
                if (mixEntity is OrderListEntity) {
                    orderListEntity = mixEntity
                    this.position = position
                }
            }
        }
    }

    fun quitOrder(id: String, reason: String, position: Int) {
        LoadingDialog.showDialog()
        RetrofitProvide.retrofitService.cancelOrder(id, reason)
            .compose(RxSchedulers.compose(compositeDisposable)).subscribe(object : BaseObserver<Any>() {
                override fun onHandleSuccess(msg: String, o: Any) {
                    ToastUtils.showToast(msg)
                    // The row is removed by the index saved at click time, and then the whole list
                    // is redrawn.
                    mCommonAdapter.removeItem(position)
                    mCommonAdapter.notifyDataSetChanged()
                }
            })
    }

    fun setOutOrder(id: String) {
        LoadingDialog.showDialog()
        RetrofitProvide.retrofitService.setOutOrder(id)
            .compose(RxSchedulers.compose(compositeDisposable)).subscribe(object : BaseObserver<Any>() {
                override fun onHandleSuccess(msg: String, o: Any) {
                    ToastUtils.showToast(msg)
                    // A successful go request reloads the whole list rather than editing one row.
                    onRefresh()
                }
            })
    }
}
