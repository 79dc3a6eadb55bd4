/*
 * Shows the withdrawable amount handed in at launch, lets the user type an amount or copy the full
 * amount in with one button, and sends the typed text to the withdraw endpoint. On success it
 * opens the result screen with the content string from the response and closes itself. The amount
 * is read from the intent in updateViews, so money is only set once that step has run.
 */
package com.obmetia.repairmaster.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.obmetia.repairmaster.R
import com.obmetia.repairmaster.api.RetrofitProvide
import com.obmetia.repairmaster.common.ContentEntity
import com.obmetia.repairmaster.widget.MyToolBar
import com.example.mylibrary.baseclass.BaseActivity
import com.example.mylibrary.network.BaseObserver
import com.example.mylibrary.network.RxSchedulers
import com.example.mylibrary.util.ToastUtils
import com.example.mylibrary.widget.LoadingDialog

class PutForwardActivity : BaseActivity() {

    /**
     * Holds the amount from the "money" extra; it is lateinit, so reading it before updateViews
     * assigns it throws.
     */
    lateinit var money: String

    override fun attachLayoutRes(): Int = R.layout.activity_putforward

    override fun initViews() {
        initToolBar(findViewById<MyToolBar>(R.id.mToolbar), true, "提现")
    }

    override fun updateViews() {
        money = intent.getStringExtra("money")
        findViewById<TextView>(R.id.tvMoney).text = money
        // Copies the full displayed amount into the input; for example, a passed "120.00" becomes
        // the typed value.
        findViewById<TextView>(R.id.btnCash).setOnClickListener { findViewById<EditText>(R.id.etMoney).setText(money) }
        findViewById<Button>(R.id.btnSure).setOnClickListener {
            // Only an empty field is rejected; any non-empty text, numeric or not, goes to
            // withdraw as typed.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.etMoney).text))
                ToastUtils.showToast("请输入提现金额")
            else
                withdraw()
        }
    }

    fun withdraw() {
        // The dialog opens before the request starts, and nothing in this method closes it.
        LoadingDialog.showDialog(this)
        // The raw field text is the request argument, and compositeDisposable is handed to the
        // shared scheduler transformer along with the stream.
        RetrofitProvide.retrofitService.withdraw(findViewById<EditText>(R.id.etMoney).text.toString()).compose(RxSchedulers.compose(compositeDisposable)).subscribe(object : BaseObserver<ContentEntity>(){
            override fun onHandleSuccess(msg: String, contentEntity: ContentEntity) {
                // The server's content string becomes the result screen's tip, and finish removes
                // this screen so that back skips past it.
                PutResultActivity.lauch(this@PutForwardActivity, contentEntity.content)
                finish()
            }
        })
    }

    companion object {

        /**
         * Puts the amount under the "money" key that updateViews reads.
         */
        fun lauch(context: Context, money: String) {
            val intent = Intent(context, PutForwardActivity::class.java)
            intent.putExtra("money", money)
            context.startActivity(intent)
        }

    }
}
