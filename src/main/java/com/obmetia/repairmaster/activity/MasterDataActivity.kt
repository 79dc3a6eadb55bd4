/*
 * Runs the form where a user applies as a master: name, phone, a skill category and a city with
 * district. initViews starts two requests, one for top categories into skillList and one for the
 * area tree into AddressSelectView, and builds that view with a confirm callback that stores the
 * chosen district id, name and city parentId. updateViews wires the skill item to
 * CategoryDialogUtil, which sets selectId; the city item to a bottom sheet built on first use; and
 * the submit button to validate followed by masterData. The form state is shared through selectId,
 * id and parentId, which start as empty strings and count as unselected until a dialog fills them.
 */
package com.obmetia.repairmaster.activity

import android.content.Context
import android.content.Intent
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.CoordinatorLayout
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Button

import com.obmetia.repairmaster.R
import com.obmetia.repairmaster.api.RetrofitProvide
import com.obmetia.repairmaster.common.AdapterClickListener
import com.obmetia.repairmaster.common.BaseConfigEntity
import com.obmetia.repairmaster.common.CityEntity
import com.obmetia.repairmaster.common.ClassifyEntity
import com.obmetia.repairmaster.common.CommonAdapterEnum
import com.obmetia.repairmaster.common.MixEntity
import com.obmetia.repairmaster.util.CategoryDialogUtil
import com.obmetia.repairmaster.widget.AddressSelectView
import com.obmetia.repairmaster.widget.MyToolBar
import com.example.mylibrary.baseclass.BaseActivity
import com.example.mylibrary.network.BaseArrayObserver
import com.example.mylibrary.network.BaseNetArrayEntity
import com.example.mylibrary.network.BaseObserver
import com.example.mylibrary.network.RxSchedulers
import com.example.mylibrary.util.DensityUtil
import com.example.mylibrary.util.ToastUtils
import com.example.mylibrary.widget.LoadingDialog
import com.example.mylibrary.widget.singlelist.InputItemView
import com.example.mylibrary.widget.singlelist.ListItemView

class MasterDataActivity : BaseActivity() {
    /**
     * Id of the chosen ClassifyEntity; an empty value makes validate reject the form.
     */
    var selectId = ""
    /**
     * The same list object is handed to CategoryDialogUtil.show on every click, so the dialog
     * receives whatever getData has added by then.
     */
    lateinit var skillList: ArrayList<MixEntity>
    lateinit var addressSelectView: AddressSelectView

    /**
     * Created on the first city click and reused on later clicks, so the sheet is configured once.
     */
    var cityDialog : BottomSheetDialog? =null

    override fun initViews() {
        val toolBar = findViewById<MyToolBar>(R.id.mToolbar)
        initToolBar(toolBar,true,"师傅入驻")
        skillList = ArrayList()
        getData()
        // These lateinit fields would throw if read before assignment; setting them to "" lets
        // validate and the submit handler read them before any address is picked.
        id = ""
        name = ""
        parentId = ""

        // The callback maps id1 to id (sent as district) and parentId1 to parentId (sent as city);
        // the item shows prefix followed by the district name.
        addressSelectView = AddressSelectView(this,object : AddressSelectView.onAdapterSureClickListener {
            override fun onSureClick(id1: String, name1: String, parentId1: String,prefix:String) {
                id= id1
                name = name1
                parentId = parentId1
                val item_city = findViewById<ListItemView>(R.id.itemCity)
                item_city.setText(prefix+name1)
            }
        })
    }

    lateinit var id : String
    lateinit var name : String
    lateinit var parentId : String


    override fun updateViews() {
        val item_skill = findViewById<ListItemView>(R.id.itemSkill)
        item_skill.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Only a ClassifyEntity selection updates the label and selectId; other MixEntity
                // types are ignored.
                CategoryDialogUtil.show(this@MasterDataActivity,skillList,object : AdapterClickListener {
                    override fun onAdapterClick(view: View, position: Int, mixEntity: MixEntity?) {
                        if (mixEntity is ClassifyEntity){
                            item_skill.setText(mixEntity.name)
                            selectId = mixEntity.id
                        }
                    }
                })
            }
        })

        val item_city = findViewById<ListItemView>(R.id.itemCity)
        item_city.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                if (cityDialog == null){
                    cityDialog = BottomSheetDialog(this@MasterDataActivity)
                    cityDialog?.setContentView(addressSelectView)
                    addressSelectView.setDialog(cityDialog)
                    // The sheet container is the parent of the content view, which exists only
                    // after setContentView, so the behavior and layout params are read from it
                    // here.
                    val parent = addressSelectView.parent as View
                    val behavior = BottomSheetBehavior.from(parent)
                    addressSelectView.measure(0,0)


                    // The collapsed sheet height is 560dp, converted to pixels by DensityUtil.
                    behavior.peekHeight = DensityUtil.dip2px(this@MasterDataActivity,560f)
                    val params = parent.layoutParams
                            as CoordinatorLayout.LayoutParams
                    // Pins the sheet container to the top, centred horizontally, inside its
                    // CoordinatorLayout.
                    params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    parent.layoutParams = params
                    // Turns off AppCompat handling of native action modes for this dialog.
                    cityDialog?.getDelegate()?.setHandleNativeActionModesEnabled(false)
                }
                cityDialog?.show()
            }
        })


        val btn_sure = findViewById<Button>(R.id.btnSure)
        btn_sure.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Arguments go in the order the API expects: skill as top_category_id, parentId as
                // city and id as district.
                if (validate()){
                    val name = findViewById<InputItemView>(R.id.itemName).getText()
                    val phone = findViewById<InputItemView>(R.id.itemPhone).getText()
                    masterData(name,phone,selectId,parentId,id)
                }
            }
        })

    }

    /**
     * Checks name, phone, skill and city in that order; the first empty one shows its toast and
     * returns false. Only the city id is checked, not the district id.
     */
    fun validate():Boolean{
        val itemName = findViewById<InputItemView>(R.id.itemName)
        if (TextUtils.isEmpty(itemName.getText())){
            ToastUtils.showToast("请输入姓名")
            return false
        }

        val itemPhone = findViewById<InputItemView>(R.id.itemPhone)
        if (TextUtils.isEmpty(itemPhone.getText())){
            ToastUtils.showToast("请输入手机号")
            return false
        }

        if (TextUtils.isEmpty(selectId)){
            ToastUtils.showToast("请选择技能工种")
            return false
        }

        if (TextUtils.isEmpty(parentId)){
            ToastUtils.showToast("请选择地区")
            return false
        }
        return true
    }


    /**
     * The two requests are subscribed independently, so either may finish first.
     */
    fun getData(){
        LoadingDialog.showDialog(this)
        RetrofitProvide.getRetrofitService()
                .getTopCategoryList()
                .compose(RxSchedulers.compose(compositeDisposable))
                .subscribe(object : BaseArrayObserver<ClassifyEntity>(this) {
                    override fun onHandleSuccess(data: BaseNetArrayEntity<*>.BaseArrayData<*>?) {
                        // Each category is tagged with the DIALOGSELECT ordinal so the shared
                        // adapter renders it as a dialog choice.
                        skillList.addAll(data?.datas as ArrayList<MixEntity>)
                        for (category in skillList) {
                            category.adapterType = CommonAdapterEnum.DIALOGSELECT.ordinal//弹框选择
                        }
                    }

                })

        RetrofitProvide.getRetrofitService()
                .getAreaList()
                .compose(RxSchedulers.compose(compositeDisposable))
                .subscribe(object : BaseArrayObserver<CityEntity>(this) {
                    override fun onHandleSuccess(data: BaseNetArrayEntity<*>.BaseArrayData<*>?) {
                        // Cities get the CITYSELECT ordinal and their children the
                        // DISTRICTSELECTSELECT ordinal; a city with null children is skipped by
                        // let.
                        var cityEntityList = data?.datas as ArrayList<MixEntity>
                        for (cityEntity in cityEntityList) {
                            cityEntity.adapterType = CommonAdapterEnum.CITYSELECT.ordinal
                            if (cityEntity is CityEntity) {
                                var districtEntityList = cityEntity.children
                                districtEntityList?.let {
                                    for (districtEntity in it) {
                                        districtEntity.adapterType = CommonAdapterEnum.DISTRICTSELECTSELECT.ordinal
                                    }
                                }

                            }

                        }
                        // The tagged list is passed to the address view, so the adapter types are
                        // already set when the sheet first renders.
                        addressSelectView.setData(data?.datas as ArrayList<CityEntity>)
                    }
                })
    }


    fun masterData(name: String,mobile: String,top_category_id: String,city:String,district:String){
        LoadingDialog.showDialog(this)
        RetrofitProvide.getRetrofitService()
                .addServantApply(name,mobile,top_category_id,city,district)
                .compose(RxSchedulers.compose(compositeDisposable))
                .subscribe(object : BaseObserver<BaseConfigEntity>() {
                    // On success the server message is passed to PutResultActivity, and this form
                    // closes.
                    override fun onHandleSuccess(msg: String, baseConfigEntity: BaseConfigEntity) {
                        PutResultActivity.lauch(this@MasterDataActivity,msg)
                        finish()
                    }
                })
    }

    companion object {
        fun lauch(context: Context) {
            context.startActivity(Intent(context, MasterDataActivity::class.java))
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_master_data
    }
}
