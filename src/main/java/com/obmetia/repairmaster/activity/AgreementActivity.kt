/*
 * Shows the service agreement text that lauch passes in as the "agreement" extra, below a toolbar
 * with a fixed title.
 */
package com.obmetia.repairmaster.activity

import android.content.Context
import android.content.Intent

import com.obmetia.repairmaster.R
import com.example.mylibrary.baseclass.BaseActivity
import kotlinx.android.synthetic.main.activity_agreement.*

class AgreementActivity : BaseActivity() {

    companion object {
        fun lauch(context: Context, agreement:String) {
           val intent = Intent(context, AgreementActivity::class.java)
            intent.putExtra("agreement",agreement)
            context.startActivity(intent)
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_agreement
    }

    override fun initViews() {
        initToolBar(mToolbar,true,"服务人员协议")
    }

    override fun updateViews() {
        // Reads the extra that lauch put in; if it is missing, getStringExtra returns null and the
        // text view shows nothing.
        tvAgreement.text = intent.getStringExtra("agreement")
    }

}
