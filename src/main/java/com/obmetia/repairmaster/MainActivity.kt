/*
 * Login screen for repair staff. On start it loads base settings to show the platform phone number
 * and keep the service agreement text. The login button checks both fields, makes sure a JPush
 * registration ID is present, and then calls the login API. A successful login stores the work
 * status, caches the account and password under "userInfo" and opens HomeActivity. The user must
 * press back twice within backTime to exit.
 */
package com.obmetia.repairmaster

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent

import cn.jpush.android.api.JPushInterface

import com.obmetia.repairmaster.activity.HomeActivity
import com.obmetia.repairmaster.activity.MasterDataActivity
import com.obmetia.repairmaster.activity.WebviewActivity
import com.obmetia.repairmaster.api.RetrofitProvide
import com.obmetia.repairmaster.common.BaseConfigEntity
import com.obmetia.repairmaster.common.LoginEntity
import com.obmetia.repairmaster.common.LoginInfoEntity
import com.example.mylibrary.ACache
import com.example.mylibrary.RepairMasterApp
import com.example.mylibrary.baseclass.BaseActivity
import com.example.mylibrary.network.BaseObserver
import com.example.mylibrary.network.RxSchedulers
import com.example.mylibrary.util.ScreenManager
import com.example.mylibrary.util.ToastUtils
import com.example.mylibrary.widget.LoadingDialog
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity() {


    // Time in milliseconds of the last back press that showed the exit hint; it starts at 0, so
    // the first back press shows the hint.
    var curTime = 0L
    var backTime = 2000L
    // Service agreement text from getBaseConfig; it stays empty until that call succeeds, so a tap
    // on tvAccount before then passes an empty string.
    var agreement = ""

    companion object {
        fun lauch(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_main
    }

    override fun initViews() {
        ScreenManager.getScreenManager().popAllActivityExceptOne(this@MainActivity)
        tvMaster.setOnClickListener {
            MasterDataActivity.lauch(this@MainActivity)
        }
        btnLogin.setOnClickListener {
            if(validate()){
                // The registration ID is read from JPush only when the shared value is still
                // empty, so later logins reuse the stored one.
                if(TextUtils.isEmpty(RepairMasterApp.REGISTERID)){
                    RepairMasterApp.REGISTERID = JPushInterface.getRegistrationID(this@MainActivity)
                }
                login(itemAccount.getText(),itemPassword.getText(),RepairMasterApp.REGISTERID)
            }
        }
        tvAccount.setOnClickListener {
            WebviewActivity.lauch(this,true,agreement)
        }
    }

    override fun updateViews() {
        getBaseConfig()
    }

    // Shows a toast and returns false for the first empty field, checking account before password;
    // the login request is sent only when this returns true.
    fun validate():Boolean{
        if(TextUtils.isEmpty(itemAccount.getText())){
            ToastUtils.showToast("请输入用户名")
            return false
        }
        if(TextUtils.isEmpty(itemPassword.getText())){
            ToastUtils.showToast("请输入密码")
            return false
        }
        return true
    }

    /**
     * 获取基础设置
     */
    fun  getBaseConfig(){
        LoadingDialog.showDialog(this)
        RetrofitProvide.getRetrofitService().getBaseConfig()
            .compose(RxSchedulers.compose(getCompositeDisposable()))
            .subscribe(object : BaseObserver<BaseConfigEntity>(){
                // The hint is the fixed prefix followed by the platform telephone, and the
                // agreement is kept for the tvAccount link.
                override fun onHandleSuccess(msg: String, baseConfigEntity: BaseConfigEntity) {
                    tvConfig.text = "如忘记密码，请联系平台"+baseConfigEntity.telephone
                    agreement = baseConfigEntity.servant_agreement
                }
            })
    }

    /**
     * 维修大师登录
     * @param account 账号
     * @param password 密码
     * @param id  极光注册ID
     */
    fun login(account:String,password:String,id:String){
        LoadingDialog.showDialog(this)
        RetrofitProvide.getRetrofitService().servantLogin(account,password,id)
            .compose(RxSchedulers.compose(getCompositeDisposable()))
            .subscribe(object : BaseObserver<LoginEntity>(){
                // Order on success: show the server message, store on_work globally, cache the
                // credentials, then open HomeActivity.
                override fun onHandleSuccess(msg: String, loginEntity: LoginEntity) {
                    ToastUtils.showToast(msg)
                    RepairMasterApp.WORKSTATUS = loginEntity.on_work
                    saveLoginData(account,password)
                    HomeActivity.lauch(this@MainActivity)
                }
            })
    }


    /**
     * 保存登录信息
     * @param user_tel 账号
     * @param pass_word 密码
     */
    fun saveLoginData(user_tel:String,pass_word:String){
        var info = LoginInfoEntity()
        info.account = user_tel
        info.password = pass_word
        // The stored value is whatever LoginInfoEntity.toString produces, so code that reads
        // "userInfo" must parse that same format.
        ACache.get(this).put("userInfo",info.toString())
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
       if(keyCode == KeyEvent.KEYCODE_BACK){
           // Example with backTime 2000: a press at 10000 ms, with curTime 0, shows the hint and
           // sets curTime to 10000; a press at 11500 is only 1500 later, so it closes the other
           // activities and kills the process.
           if( System.currentTimeMillis() - curTime > backTime){
               ToastUtils.showToast(R.string.exit_app)
               curTime =  System.currentTimeMillis()
           }else{
               ScreenManager.getScreenManager().popAllActivityExceptOne(this)
               onBackPressed()
               Process.killProcess(Process.myPid())
           }
       }
        // Returns true for every key, so every key-up is reported as handled here.
        return true
    }

}
