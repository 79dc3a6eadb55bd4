/*
 * Shows one repair order as a list and handles its action buttons. An adapter click first records
 * the clicked OrderInfoEntity, then either calls setOutOrder, opens a bottom-sheet dialog for
 * quitting or submitting repair details, or opens the dialer. The dialog views are built in
 * initViews, and their commit callbacks call quitOrder or commentCommitOrder, which post to the
 * Retrofit service. On success the server message is shown, and the screen either finishes or
 * reloads through updateViews. orderInfoEntity must be set by an adapter click before any dialog
 * callback reads it.
 */
package com.obmetia.repairmaster.fragment

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.CoordinatorLayout
import android.view.Gravity
import android.view.View
import android.widget.ImageView

import com.obmetia.repairmaster.R
import com.obmetia.repairmaster.api.RetrofitProvide
import com.obmetia.repairmaster.common.AdapterClickListener
import com.obmetia.repairmaster.common.ListData
import com.obmetia.repairmaster.common.MixEntity
import com.obmetia.repairmaster.common.MyListFragment
import com.obmetia.repairmaster.common.OrderInfoEntity
import com.obmetia.repairmaster.util.PictureSelectUtil
import com.obmetia.repairmaster.widget.BottomDialogView
import com.example.mylibrary.network.BaseObserver
import com.example.mylibrary.network.RxSchedulers
import com.example.mylibrary.util.AlertDialogUtil
import com.example.mylibrary.util.DensityUtil
import com.example.mylibrary.util.ScreenManager
import com.example.mylibrary.util.ToastUtils
import com.example.mylibrary.widget.LoadingDialog
import com.luck.picture.lib.PictureSelector

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class OrderDetailFragment : MyListFragment() , AdapterClickListener{

    var myContext : Context

    init {
        // Takes context when it is non-null, and otherwise the current activity from
        // ScreenManager. Before attachment a fragment's context is null, so the fallback is used
        // at construction.
        myContext= context ?: ScreenManager.getScreenManager().currentActivity()
    }

    companion object {

        /**
         * pageName and listData are stored under the keys "pageName" and "data". listData goes in
         * through putSerializable.
         */
        fun newInstance(pageName: String, listData: ListData): OrderDetailFragment {
            val fragment = OrderDetailFragment()
            val bundle = Bundle()
            bundle.putString("pageName", pageName)
            bundle.putSerializable("data", listData)
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * This is lateinit, so reading it before onAdapterClick has received an OrderInfoEntity throws
     * UninitializedPropertyAccessException.
     */
    lateinit var orderInfoEntity: OrderInfoEntity

    override fun initViews() {
        super.initViews()
        mCommonAdapter.adapterClickListener = this
        // quitView is built with mode 0. The reason text it returns is sent, with the current
        // order id, to quitOrder.
        quitView = BottomDialogView(mContext, 0, object : BottomDialogView.OnQuitCommitListenter {
            override fun onQuitCommitListener(string: String) {
                quitOrder(orderInfoEntity.id,string)
            }
        })
        // commitView is built with mode 1 and gets the fragment itself. onActivityResult later
        // hands picked pictures to this view's pictureSelectUtil.
        commitView = BottomDialogView(this, 1, object : BottomDialogView.OnCommentCommitListenter {
            override fun onCommentCommitListener(repair_fee: String, memo: String, images: ArrayList<File>?) {
                // The visit fee is taken off the entered total. For example, an entry of 150 with
                // a visit_fee of 30 gives 120.0, and that value is sent as the string "120.0".
                val fee = repair_fee.toDouble() - orderInfoEntity.order_info.visit_fee.toDouble()
                // commentCommitOrder runs only from the confirm button of this dialog.
                AlertDialogUtil.show(mContext, "请确认维修价格$fee", true, "确定", "取消", DialogInterface.OnClickListener { dialog, which -> commentCommitOrder(fee.toString(), memo, images!!) }, null)
            }
        })
    }

    override fun initKotlinViews() {
        view!!.findViewById<ImageView>(R.id.ivBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                activity?.finish()
            }
        })
    }

    override fun onAdapterClick(view: View, position: Int, mixEntity: MixEntity?) {
        // A non-order entity leaves the previous orderInfoEntity in place.
        if (mixEntity is OrderInfoEntity)
            orderInfoEntity = mixEntity
        when (view.id) {
            R.id.btnCommit -> {
                // A tag equal to 0 sends the set-out request. Any other tag, including null, opens
                // the repair submission sheet.
                if (view.getTag(R.id.tag_key) == 0) {
                    setOutOrder(orderInfoEntity.id)
                } else {
                    // The sheet is built once on first use and then reused. setContentView puts
                    // commitView inside the sheet's container, which is why its parent can be cast
                    // and its behavior looked up next.
                    if (commitDialog == null) {
                        commitDialog = BottomSheetDialog(activity!!)
                        commitDialog?.setContentView(commitView)
                        commitView.dialog = commitDialog
                        val parent = commitView.parent as View
                        val behavior = BottomSheetBehavior.from(parent)
                        commitView.measure(0, 0)
                        // The sheet is shown 348dp high at first, and its container is pinned to
                        // the top centre.
                        behavior.setPeekHeight(DensityUtil.dip2px(mContext, 348f))

                        val layoutParams = parent.layoutParams as CoordinatorLayout.LayoutParams
                        layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                        parent.layoutParams = layoutParams
                        commitDialog?.delegate?.setHandleNativeActionModesEnabled(false)
                    }
                    commitDialog?.show()
                }
            }
            R.id.btnQuit->{
                // The quit sheet is built lazily in the same way, but with a 318dp peek height.
                if (quitDialog == null) {
                    quitDialog = BottomSheetDialog(activity!!)
                    quitDialog?.setContentView(quitView)
                    quitView.dialog = quitDialog
                    val parent = quitView.parent as View
                    val behavior = BottomSheetBehavior.from(parent)
                    quitView.measure(0, 0)
                    behavior.setPeekHeight(DensityUtil.dip2px(mContext, 318f))

                    val layoutParams = parent.layoutParams as CoordinatorLayout.LayoutParams
                    layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    parent.layoutParams = layoutParams
                    quitDialog?.delegate?.setHandleNativeActionModesEnabled(false)
                }
                quitDialog?.show()
            }
            // Both contact buttons dial the mobile number of the order address.
            R.id.btnContact ->{
                if (mixEntity is OrderInfoEntity)
                    call(mixEntity.order_detail.order_address.mobile)
            }
            R.id.btnPhone ->
                if (mixEntity is OrderInfoEntity)
                    call(mixEntity.order_detail.order_address.mobile)
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. It does not place the call.
     */
    fun call(phone: String) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity!!.startActivity(intent)
    }

    /**
     * Both dialogs stay null until their button is first pressed.
     */
    var quitDialog: BottomSheetDialog? = null
    lateinit var quitView: BottomDialogView
    var commitDialog: BottomSheetDialog? = null
    lateinit var commitView: BottomDialogView

    /**
     * The request is tied to compositeDisposable through the scheduler transformer. On success it
     * shows the server message and closes the host activity.
     */
    fun quitOrder(id: String, reason: String) {
        LoadingDialog.showDialog()
        RetrofitProvide.getRetrofitService().cancelOrder(id, reason)
                .compose(RxSchedulers.compose(compositeDisposable))
                .subscribe(object : BaseObserver<Any>() {
                    override fun onHandleSuccess(msg: String, o: Any) {
                        ToastUtils.showToast(msg)
                        activity?.finish()
                    }
                })
    }

    /**
     * The images are sent as a map of parts alongside the order_id, repair_fee and memo form
     * fields.
     */
    fun commentCommitOrder(repair_fee: String, memo: String, images: ArrayList<File>) {
        LoadingDialog.showDialog()
        // 1、使用RequestBody.create封装File,parse参数字符串“image/png”是具体文件的Content-Type,如jpg类型就为“image/jpeg”
        // 2、使用MultipartBody.Part.createFormData封装image/png
        val requestBodyMap = HashMap<String, RequestBody>()
        for (file in images) {
            // The media type comes from the file extension in lower case, so "a.JPG" gives
            // "image/jpg". A name with no dot gives a lastIndexOf of -1, so the whole name is
            // used: "photo" becomes "image/photo".
            val requestFile = RequestBody.create(MediaType.parse("image/" + file.name.substring(file.name.lastIndexOf(".") + 1).toLowerCase()), file)
            // If the map key is used as the part name in the Content-Disposition header, the
            // embedded quotes close the name and add a filename, giving name="images[0]";
            // filename="a.png". The index keeps two files of the same name apart.
            requestBodyMap.put("images[" + requestBodyMap.size + "]\"; filename=\"" + file.name, requestFile)
        }
        // order_id comes from orderInfoEntity, so an order must already have been selected.
        RetrofitProvide.getRetrofitService().setRepairInfo(MultipartBody.Part.createFormData("order_id", orderInfoEntity.id),
                MultipartBody.Part.createFormData("repair_fee", repair_fee),
                MultipartBody.Part.createFormData("memo", memo), requestBodyMap)
                .compose(RxSchedulers.compose(compositeDisposable))
                .subscribe(object : BaseObserver<Any>() {
                    override fun onHandleSuccess(msg: String, o: Any) {
                        // On success the submission sheet is closed, the message is shown, and the
                        // list is reloaded.
                        commitDialog!!.dismiss()
                        ToastUtils.showToast(msg)
                        updateViews()
                    }
                })
    }

    /**
     * Marks the order as set out. On success it shows the server message and reloads the list
     * instead of closing the screen.
     */
    fun setOutOrder(id: String) {
        LoadingDialog.showDialog()
        RetrofitProvide.getRetrofitService().setOutOrder(id)
                .compose(RxSchedulers.compose(compositeDisposable))
                .subscribe(object : BaseObserver<Any>() {
                    override fun onHandleSuccess(msg: String, o: Any) {
                        ToastUtils.showToast(msg)
                        updateViews()
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picture request code is handled. The selected pictures go to commitView's listener, and
        // nothing happens if that listener chain is null.
        if (requestCode == PictureSelectUtil.REQUEST_CODE) {
            // Cancelled or empty picker results are ignored.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    //取出选中的图片并回调
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    commitView.pictureSelectUtil?.pictureSelectLisener?.onPictureSelect(selectList)
                }
            }
        }
    }

    /**
     * Supplies the layout that MyListFragment inflates.
     */
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_order_detail
    }
}
