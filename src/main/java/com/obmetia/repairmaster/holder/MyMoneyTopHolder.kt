/*
 * Shows a money summary row and wires two buttons once in init: one opens a refreshable toolbar
 * screen listing MoneyLogData, the other opens PutForwardActivity with the bound money when
 * withdrawal is allowed now.
 */
package com.obmetia.repairmaster.holder

import android.view.View
import android.widget.TextView

import com.obmetia.repairmaster.R
import com.obmetia.repairmaster.activity.PutForwardActivity
import com.obmetia.repairmaster.common.BaseViewHolder
import com.obmetia.repairmaster.common.CommonAdapter
import com.obmetia.repairmaster.common.CommonRefreshToolbarActivity
import com.obmetia.repairmaster.common.MixEntity
import com.obmetia.repairmaster.common.MoneyTopEntity
import com.obmetia.repairmaster.listdata.MoneyLogData

class MyMoneyTopHolder(view: View) : BaseViewHolder(view) {

    /**
     * Assigned on each convert; the cash listener reads it at click time, so a click before the
     * first bind throws UninitializedPropertyAccessException.
     */
    lateinit var moneyTopEntity: MoneyTopEntity

    init {
        view.findViewById<TextView>(R.id.btnPayLog).setOnClickListener {
            CommonRefreshToolbarActivity.lauch(
                view.context,
                "payLog",
                "提现记录",
                MoneyLogData()
            )
        }
        view.findViewById<TextView>(R.id.btnCash).setOnClickListener {
            // When withdrawal is not allowed, the click is silently ignored.
            if (moneyTopEntity.can_withdraw_now) {
                PutForwardActivity.lauch(view.context, moneyTopEntity.money)
            }
        }
    }

    override fun convert(adapter: CommonAdapter, mixEntity: MixEntity, position: Int) {

        moneyTopEntity = mixEntity as MoneyTopEntity

        val tvMoney = itemView.findViewById<TextView>(R.id.tvMoney)
        tvMoney.text = moneyTopEntity.money

        val tvText = itemView.findViewById<TextView>(R.id.tvText)
        tvText.text = moneyTopEntity.text

    }

}
