/*
 * Lets the user change their password: tapping the confirm button runs validate over the three
 * InputItemView fields, and only if it passes are their texts sent through modifyPassword to the
 * editPassword service call. On success, the server's message is toasted, the cached userInfo and
 * PHPSESSID entries are removed, and MainActivity is launched. Fields are looked up with
 * findViewById on each use rather than held in properties.
 */
package com.obmetia.repairmaster.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.Button
import com.obmetia.repairmaster.MainActivity
import com.obmetia.repairmaster.R
import com.obmetia.repairmaster.api.RetrofitProvide
import com.obmetia.repairmaster.widget.MyToolBar
import com.example.mylibrary.ACache
import com.example.mylibrary.baseclass.BaseActivity
import com.example.mylibrary.network.BaseObserver
import com.example.mylibrary.network.RxSchedulers
import com.example.mylibrary.util.ToastUtils
import com.example.mylibrary.widget.LoadingDialog
import com.example.mylibrary.widget.singlelist.InputItemView

class ModifyPasswordActivity : BaseActivity() {

    companion object {
        fun lauch(context: Context) {
            context.startActivity(Intent(context, ModifyPasswordActivity::class.java))
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_modify_password
    }


    override fun initViews() {
        initToolBar(findViewById<MyToolBar>(R.id.mToolbar), true, "修改密码")
        // The texts are read again after validate returns true, so the values sent are the ones
        // just checked.
        findViewById<Button>(R.id.btnSure).setOnClickListener {
            if (validate()) {
                val oldPassword = findViewById<InputItemView>(R.id.etOldPassword).getText()
                val newPassword = findViewById<InputItemView>(R.id.etNewPassword).getText()
                val surePassword = findViewById<InputItemView>(R.id.etSurePassword).getText()
                modifyPassword(oldPassword, newPassword, surePassword)
            }
        }
    }


    override fun updateViews() {

    }

    /**
     * Checks run in order (old, new, confirm, then equality), and only the first failure is
     * toasted before returning false. For example, if both new fields are empty, only the
     * new-password prompt appears.
     */
    fun validate(): Boolean {
        // TextUtils.isEmpty rejects only zero-length text, so a password made only of spaces
        // passes.
        if (TextUtils.isEmpty(findViewById<InputItemView>(R.id.etOldPassword).getText())) {
            ToastUtils.showToast("请输入原密码")
            return false
        }
        if (TextUtils.isEmpty(findViewById<InputItemView>(R.id.etNewPassword).getText())) {
            ToastUtils.showToast("请输入新密码")
            return false
        }
        if (TextUtils.isEmpty(findViewById<InputItemView>(R.id.etSurePassword).getText())) {
            ToastUtils.showToast("请再次输入新密码")
            return false
        }
        val password = findViewById<InputItemView>(R.id.etNewPassword).getText()
        val surePassword = findViewById<InputItemView>(R.id.etSurePassword).getText()
        // Kotlin structural equality, so "abc" and "abc " differ and no request is made.
        if (password != surePassword) {
            ToastUtils.showToast("两次输入的密码不一致")
            return false
        }

        return true
    }

    /**
     * The confirmation value is passed to editPassword as its third argument too.
     */
    fun modifyPassword(old_password: String, password: String, repassword: String) {
        LoadingDialog.showDialog(this)
        RetrofitProvide.getRetrofitService()
            .editPassword(old_password, password, repassword)
            .compose(RxSchedulers.compose(compositeDisposable))
            .subscribe(object : BaseObserver<Any>() {
                override fun onHandleSuccess(msg: String, any: Any) {
                    ToastUtils.showToast(msg)
                    // Drop the cached session so the user has to sign in again
                    ACache.get(this@ModifyPasswordActivity).remove("userInfo")
                    ACache.get(this@ModifyPasswordActivity).remove("PHPSESSID")
                    // Runs only after both session entries are removed from the cache.
                    MainActivity.lauch(this@ModifyPasswordActivity)
                }
            })
    }
}
