/*
 * Runs the launch screen: it asks for storage permission, then location permission, then either
 * logs in again with cached credentials or waits and opens MainActivity. Control goes initViews →
 * delayStartApp → doLocation → doStart, with onRequestPermissionsResult picking up the chain after
 * each system dialog by its request code (101 leads to doLocation, 102 to doStart). A successful
 * login waits 4 seconds, stores the work status and opens HomeActivity. A failed login clears the
 * cached "userInfo" and "PHPSESSID" entries, then, like the no-credentials path, waits 5 seconds,
 * opens MainActivity and finishes this screen.
 */
package com.obmetia.repairmaster.activity

import android.Manifest
import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.WindowManager

import cn.jpush.android.api.JPushInterface

import com.obmetia.repairmaster.MainActivity
import com.obmetia.repairmaster.R
import com.obmetia.repairmaster.api.RetrofitProvide
import com.obmetia.repairmaster.common.LoginEntity
import com.example.mylibrary.ACache
import com.example.mylibrary.RepairMasterApp
import com.example.mylibrary.baseclass.BaseActivity
import com.example.mylibrary.network.BaseObserver
import com.example.mylibrary.network.RxSchedulers
import com.gyf.immersionbar.ImmersionBar

import io.reactivex.Observable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import org.json.JSONException
import org.json.JSONObject

class LaunchActitiy : BaseActivity() {

    /**
     * The only entry into the launch chain; everything after it is driven by permission results
     * and timers.
     */
    override fun initViews() {
        delayStartApp()
    }

    private fun delayStartApp() {
        // First step of the chain: storage permission, asked with request code 101 so its result
        // returns to doLocation.
        if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    101)
        } else {
            // 地图定位权限
            doLocation()
        }
    }

    /**
     * Dispatches on request code only; the next step runs whatever grantResults holds, so a denied
     * permission does not stop the launch.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when(requestCode){
            101 ->doLocation()
            102->doStart()
        }
    }

    /**
     * Second step: location permission, asked with request code 102 so its result returns to
     * doStart.
     */
    private fun doLocation(){
        if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    102)
        } else {
            doStart()
        }
    }

    override fun changeStatusbar() {
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏，不写默认透明色
                .fitsSystemWindows(true)
                .init()
    }

    private fun doStart() {
        // Cached "userInfo" is a JSON string with account and password; when it is null or empty
        // no login is tried and startApp runs directly.
        var userInfo = ACache.get(this).getAsString("userInfo")
        if (!TextUtils.isEmpty(userInfo)) {
            try {
                val ob = JSONObject(userInfo)
                // The JPush registration id is fetched only when the shared value is still empty,
                // so one already set elsewhere is reused and sent with the login.
                if (TextUtils.isEmpty(RepairMasterApp.REGISTERID)) {
                    RepairMasterApp.REGISTERID = JPushInterface.getRegistrationID(this)
                }

                // optString returns an empty string for a missing key, so login is still called,
                // with "" for that field.
                val account = ob.optString("account")
                val password = ob.optString("password")
                val id = RepairMasterApp.REGISTERID
                login(account, password, id)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        } else {
            startApp()
        }
    }

    private fun login(account: String, password: String, id: String) {
        RetrofitProvide.getRetrofitService()
                .servantLogin(account, password, id)
                .compose(RxSchedulers.compose(compositeDisposable))
                .subscribe(object : BaseObserver<LoginEntity>() {
                    override fun onHandleSuccess(msg: String, loginEntity: LoginEntity) {
                        startHomeApp(loginEntity)
                    }

                    // Removing both cached keys means the next launch finds no "userInfo" and
                    // skips auto-login.
                    override fun onNetErrer() {
                        ACache.get(this@LaunchActitiy).remove("userInfo")
                        ACache.get(this@LaunchActitiy).remove("PHPSESSID")
                        startApp()
                    }

                    // The same cleanup as onNetErrer, after the base class handles the error code
                    // and message.
                    override fun onHandleError(code: Int, msg: String?) {
                        super.onHandleError(code, msg)
                        ACache.get(this@LaunchActitiy).remove("userInfo")
                        ACache.get(this@LaunchActitiy).remove("PHPSESSID")
                        startApp()
                    }
                })
    }

    private fun startHomeApp(loginEntity: LoginEntity) {
        // Waits 4 seconds, then copies on_work from the login result into
        // RepairMasterApp.WORKSTATUS before HomeActivity opens, so it is set by the time that
        // screen starts.
        Observable.timer(4, TimeUnit.SECONDS)
                .compose(RxSchedulers.compose(compositeDisposable))
                .subscribe(object : Consumer<Long> {
                    override fun accept(aLong: Long?) {
                        RepairMasterApp.WORKSTATUS = loginEntity.on_work
                        HomeActivity.lauch(this@LaunchActitiy)
                    }
                })

    }

    private fun startApp() {
        // Waits 5 seconds, then finishes after launching MainActivity so Back does not return to
        // the launch screen.
        Observable.timer(5, TimeUnit.SECONDS)
                .compose(RxSchedulers.compose(compositeDisposable))
                .subscribe(object : Consumer<Long> {
                    override fun accept(aLong: Long?) {
                        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                        MainActivity.lauch(this@LaunchActitiy)
                        finish()
                    }
                })

    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_launcher
    }

    override fun updateViews() {
    }

}
