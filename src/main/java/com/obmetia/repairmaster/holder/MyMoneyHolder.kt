/*
 * Binds one entry of a money log list, copying its type text, creation time, amount and memo
 * straight into four TextViews without formatting. The entity is cast from the MixEntity the
 * adapter passes, so the adapter must route only MoneyLogListEntity rows to this holder.
 */
package com.obmetia.repairmaster.holder

import android.view.View
import android.widget.TextView

import com.obmetia.repairmaster.R
import com.obmetia.repairmaster.common.BaseViewHolder
import com.obmetia.repairmaster.common.CommonAdapter
import com.obmetia.repairmaster.common.MixEntity
import com.obmetia.repairmaster.common.MoneyLogListEntity

class MyMoneyHolder(view: View) : BaseViewHolder(view) {
    lateinit var moneyLogListEntity: MoneyLogListEntity

    override fun convert(adapter: CommonAdapter, mixEntity: MixEntity, position: Int) {
        moneyLogListEntity = mixEntity as MoneyLogListEntity

        //设置数据
        itemView.findViewById<TextView>(R.id.tvTitle).text = moneyLogListEntity.type_text
        itemView.findViewById<TextView>(R.id.tvTime).text = moneyLogListEntity.create_at
        itemView.findViewById<TextView>(R.id.tvTopMoney).text = moneyLogListEntity.money
        itemView.findViewById<TextView>(R.id.tvTip).text = moneyLogListEntity.memo
    }
}
