/*
 * Displays one tip string, passed in the "tip" extra, in a text view. The view is filled once in
 * initViews, and the screen offers no actions.
 */
package com.obmetia.repairmaster.activity

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.obmetia.repairmaster.R
import com.example.mylibrary.baseclass.BaseActivity

class PutResultActivity: BaseActivity(){

    lateinit var tip: String

    override fun attachLayoutRes(): Int = R.layout.activity_put_result

    override fun initViews(){
        tip = intent.getStringExtra("tip")
        findViewById<TextView>(R.id.tvTip).text = tip
    }

    override fun updateViews(){}

    companion object {
        /**
         * The "tip" key used here must match the key initViews reads.
         */
        fun lauch(context: Context, tip: String) {
            val intent = Intent(context, PutResultActivity::class.java)
            intent.putExtra("tip", tip)
            context.startActivity(intent)
        }
    }
}
