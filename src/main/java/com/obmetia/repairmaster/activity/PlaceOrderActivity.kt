/*
 * Collects a repair order from a form and submits it. updateViews calls getData, which loads the
 * top-category, sub-category and service lists, and initView stores them and tags each item's
 * adapterType. The category picker chains two dialogs, filtering sub-categories by the chosen top
 * id, and the problem picker filters services by both chosen ids. An 11-digit phone fetches the
 * customer's address. The confirm button checks service, fee and phone before commitOrder submits
 * and opens the order detail page. The three id fields are the shared state that these callbacks
 * set and clear.
 */
package com.obmetia.repairmaster.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.obmetia.repairmaster.R
import com.obmetia.repairmaster.api.RetrofitProvide
import com.obmetia.repairmaster.common.AdapterClickListener
import com.obmetia.repairmaster.common.ClassifyEntity
import com.obmetia.repairmaster.common.CommonActivity
import com.obmetia.repairmaster.common.CommonAdapterEnum
import com.obmetia.repairmaster.common.MixEntity
import com.obmetia.repairmaster.common.OrderIdEntity
import com.obmetia.repairmaster.common.PlaceOrderEntity
import com.obmetia.repairmaster.common.ServiceEntity
import com.obmetia.repairmaster.common.UserPhoneEntity
import com.obmetia.repairmaster.fragment.OrderDetailFragment
import com.obmetia.repairmaster.listdata.OrderDetailData
import com.obmetia.repairmaster.util.CategoryDialogUtil
import com.obmetia.repairmaster.widget.MyToolBar
import com.example.mylibrary.baseclass.BaseActivity
import com.example.mylibrary.network.BaseObserver
import com.example.mylibrary.network.RxSchedulers
import com.example.mylibrary.util.ToastUtils
import com.example.mylibrary.widget.LoadingDialog
import com.example.mylibrary.widget.singlelist.InputItemView
import com.example.mylibrary.widget.singlelist.ListItemView

class PlaceOrderActivity : BaseActivity() {

    /**
     * Assigned only in initView after the page data loads; until then the pickers do nothing.
     */
    lateinit var category_list: ArrayList<MixEntity>;
    /**
     * The problem picker reads this without an isInitialized check; it is reached only once
     * category_id is set, which needs the category picker and so initView to have run.
     */
    lateinit var service_list: ArrayList<MixEntity>;
    lateinit var top_category_list: ArrayList<MixEntity>;
    /**
     * An empty string means nothing is chosen yet, and the TextUtils.isEmpty checks in the click
     * handlers rely on that.
     */
    var top_category_id = "";
    var category_id = "";
    var service_id = "";

    companion object {
        /**
         * Sends no extras, so the page always loads its own data through updateViews.
         */
        fun lauch(context: Context) {
            context.startActivity(Intent(context, PlaceOrderActivity::class.java))
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_place_order;
    }

    override fun initViews() {
        initToolBar(findViewById<MyToolBar>(R.id.mToolbar), true, "代下单")
        // Two-step pick: top category first, then a sub-category under it
        findViewById<ListItemView>(R.id.itemType).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Ignores taps before getData's response arrives; reading the lateinit list
                // earlier would throw UninitializedPropertyAccessException.
                if (!this@PlaceOrderActivity::top_category_list.isInitialized) return
                CategoryDialogUtil.show(this@PlaceOrderActivity, top_category_list, object : AdapterClickListener {
                    override fun onAdapterClick(view: View, position: Int, mixEntity: MixEntity?) {
                        if (mixEntity is ClassifyEntity) {
                            // Captured so the inner dialog's callback can show both names joined
                            // with no separator, e.g. "A" + "B" gives "AB".
                            val topName = mixEntity.name;
                            // Stored before the second dialog opens because it is the filter key
                            // for the sub-category list and later for services.
                            top_category_id = mixEntity.id;
                            CategoryDialogUtil.show(this@PlaceOrderActivity, showCategoryDialog(top_category_id, category_list), object : AdapterClickListener {
                                override fun onAdapterClick(view: View, position: Int, mixEntity: MixEntity?) {
                                    if (mixEntity is ClassifyEntity) {
                                        findViewById<ListItemView>(R.id.itemType).setText(topName + mixEntity.name)
                                        // A problem picked under another category is dropped.
                                        if (category_id != mixEntity.id) {
                                            service_id = ""
                                            findViewById<ListItemView>(R.id.itemProblem).setText("")
                                        }
                                        // Assigned only after the comparison above, so re-picking
                                        // the same sub-category keeps the chosen problem.
                                        category_id = mixEntity.id;
                                    }
                                }
                            })
                        }
                    }
                })
            }
        })

        findViewById<ListItemView>(R.id.itemProblem).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Without a sub-category the service filter would have no key, so a toast is shown
                // and no dialog opens.
                if (TextUtils.isEmpty(category_id)) {
                    ToastUtils.showToast("请先选择维修分类");
                    return;
                }
                // Only services whose top_category_id and category_id both match the current picks
                // are offered.
                CategoryDialogUtil.show(this@PlaceOrderActivity, showServiceDialog(top_category_id, category_id, service_list), object : AdapterClickListener {
                    override fun onAdapterClick(view: View, position: Int, mixEntity: MixEntity?) {
                        if (mixEntity is ServiceEntity) {
                            findViewById<ListItemView>(R.id.itemProblem).setText(mixEntity.name)
                            service_id = mixEntity.id;
                        }
                    }
                })
            }
        })

        // A full 11-digit phone number triggers the address lookup
        findViewById<InputItemView>(R.id.itemPhone).addTextWatch(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Each edit that reaches exactly 11 characters sends a lookup; a 12th character
                // sends none, and deleting back to 11 sends another.
                if (s != null && s.length == 11) {
                    getAddress(s.toString());
                }
                // Only a fully cleared field restores the placeholder; lengths 1 to 10 leave the
                // last fetched address on screen.
                if (s != null && s.length == 0) {
                    findViewById<TextView>(R.id.tvAddress).setText("自动获取客户填写的服务地址")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        findViewById<Button>(R.id.btnSure).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Checks run in order (service, fee, phone), and the first failure shows its toast
                // and stops. The phone is only checked for being non-empty, not for length.
                if (TextUtils.isEmpty(service_id)) {
                    ToastUtils.showToast("请选择故障问题");
                    return;
                }
                if (TextUtils.isEmpty(findViewById<InputItemView>(R.id.itemMoney).getText())) {
                    ToastUtils.showToast("请填写维修费用");
                    return;
                }
                if (TextUtils.isEmpty(findViewById<InputItemView>(R.id.itemPhone).getText())) {
                    ToastUtils.showToast("请填写客户手机号");
                    return;
                }

                // Fee and phone go to the server as the raw field text.
                commitOrder(service_id, findViewById<InputItemView>(R.id.itemMoney).getText(), findViewById<InputItemView>(R.id.itemPhone).getText())
            }
        })
    }

    /**
     * Builds a new list and leaves the input untouched; entries that are not ClassifyEntity are
     * skipped, and no match gives an empty list, so the dialog shows nothing.
     */
    fun showCategoryDialog(parentId: String, arrayList: ArrayList<MixEntity>): ArrayList<MixEntity> {
        var list: ArrayList<MixEntity> = ArrayList();
        arrayList.forEach {
            if (it is ClassifyEntity && TextUtils.equals(it.parent_id, parentId)) {
                list.add(it)
            }
        }
        return list
    }

    /**
     * Same filtering as showCategoryDialog, but an item must be a ServiceEntity and match both the
     * top id and the sub-category id.
     */
    fun showServiceDialog(parentId: String, id: String, arrayList: ArrayList<MixEntity>): ArrayList<MixEntity> {
        var list: ArrayList<MixEntity> = ArrayList();
        arrayList.forEach {
            if (it is ServiceEntity && TextUtils.equals(it.top_category_id, parentId) &&
                    TextUtils.equals(it.category_id, id)) {
                list.add(it)
            }
        }
        return list
    }

    /**
     * Each call reloads the page data through getData.
     */
    override fun updateViews() {
        getData();
    }

    fun getData() {
        LoadingDialog.showDialog(this)
        RetrofitProvide.getRetrofitService().getPlaceOrderPage()
                .compose(RxSchedulers.compose(mCompositeDisposable))
                .subscribe(object : BaseObserver<PlaceOrderEntity>() {
                    // Only success is handled here; if the request fails, the lists stay
                    // uninitialized and the pickers stay inert.
                    override fun onHandleSuccess(msg: String, placeOrderEntity: PlaceOrderEntity) {
                        initView(placeOrderEntity)
                    }
                })
    }


    fun getAddress(phone: String) {
        LoadingDialog.showDialog(this)
        RetrofitProvide.getRetrofitService().getUserByMobile(phone)
                .compose(RxSchedulers.compose(mCompositeDisposable))
                .subscribe(object : BaseObserver<UserPhoneEntity>() {
                    override fun onHandleSuccess(msg: String, userPhoneEntity: UserPhoneEntity) {
                        // Takes the address string from the nested address object of the looked-up
                        // user.
                        findViewById<TextView>(R.id.tvAddress).setText(userPhoneEntity.address.address)
                    }
                })
    }


    fun initView(placeOrderEntity: PlaceOrderEntity) {
        findViewById<TextView>(R.id.tvTip).setText(placeOrderEntity.bottom_text)

        // The cast keeps the same list object, so the adapterType written below lands on the very
        // items the dialogs show.
        top_category_list = placeOrderEntity.top_category_list as ArrayList<MixEntity>;
        top_category_list.forEach {
            // Categories get DIALOGSELECT and services get SERVICEDIALOGSELECT, so the dialog
            // adapter can tell the two kinds apart.
            it.adapterType = CommonAdapterEnum.DIALOGSELECT.ordinal
        }
        category_list = placeOrderEntity.category_list as ArrayList<MixEntity>;
        category_list.forEach {
            it.adapterType = CommonAdapterEnum.DIALOGSELECT.ordinal
        }
        service_list = placeOrderEntity.service_list as ArrayList<MixEntity>;
        service_list.forEach {
            it.adapterType = CommonAdapterEnum.SERVICEDIALOGSELECT.ordinal
        }
    }

    /**
     * The parameters shadow the fields of the same name, so this submits exactly what the confirm
     * handler passed.
     */
    fun commitOrder(service_id: String, repair_fee: String, mobile: String) {
        LoadingDialog.showDialog(this)
        RetrofitProvide.getRetrofitService().addPlaceOrder(service_id, repair_fee, mobile)
                .compose(RxSchedulers.compose(mCompositeDisposable))
                .subscribe(object : BaseObserver<OrderIdEntity>() {
                    override fun onHandleSuccess(msg: String, orderIdEntity: OrderIdEntity) {
                        ToastUtils.showToast(msg)
                        val bundle = Bundle()
                        // The "pageName" and "data" keys carry the new order id, wrapped in
                        // OrderDetailData, to the OrderDetailFragment that CommonActivity hosts.
                        bundle.putString("pageName", "orderDetail");
                        bundle.putSerializable("data", OrderDetailData(orderIdEntity.order_id));
                        CommonActivity.lauch(this@PlaceOrderActivity, "orderDetail", OrderDetailFragment::class.java, bundle);
                        // Finishing after launching the detail page means going back does not
                        // return to the already-submitted form.
                        finish();
                    }
                })
    }
}
