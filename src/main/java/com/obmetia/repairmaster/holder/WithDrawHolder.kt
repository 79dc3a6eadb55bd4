/*
 * Binds one withdrawal record to a list row. The adapter passes in a MixEntity, which is cast to
 * WithdrawListEntity and kept in withdrawEntity. Its status, amount, memo and creation time then
 * fill the row's text views.
 */
package com.obmetia.repairmaster.holder

import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.obmetia.repairmaster.R
import com.obmetia.repairmaster.common.BaseViewHolder
import com.obmetia.repairmaster.common.CommonAdapter
import com.obmetia.repairmaster.common.MixEntity
import com.obmetia.repairmaster.common.WithdrawListEntity

class WithDrawHolder(view: View) : BaseViewHolder(view) {
    lateinit var withdrawEntity:WithdrawListEntity
    /**
     * Expects a WithdrawListEntity; any other MixEntity subtype makes the cast throw
     * ClassCastException.
     */
    override fun convert(adapter: CommonAdapter, mixEntity: MixEntity, position: Int) {
        withdrawEntity=mixEntity as WithdrawListEntity
        itemView.findViewById<TextView>(R.id.tvTitle).text=withdrawEntity.status_text
        // Status "1" shows the title in yellow_dark; any other value, null included, falls to
        // light_black.
        if (TextUtils.equals("1",withdrawEntity.status))
            itemView.findViewById<TextView>(R.id.tvTitle).setTextColor(ContextCompat.getColor(itemView.context,R.color.yellow_dark))
        else
            itemView.findViewById<TextView>(R.id.tvTitle).setTextColor(ContextCompat.getColor(itemView.context,R.color.light_black))
        // A null or empty memo shows the amount alone in tvMoney; otherwise the amount moves to
        // tvTopMoney with the memo in tvTip. Both branches set all three visibilities because a
        // reused row may still show the other layout.
        if (TextUtils.isEmpty(withdrawEntity.memo)){
            itemView.findViewById<TextView>(R.id.tvMoney).visibility=View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvTopMoney).visibility=View.GONE
            itemView.findViewById<TextView>(R.id.tvTip).visibility=View.GONE
            itemView.findViewById<TextView>(R.id.tvMoney).text=withdrawEntity.money
        }else{
            itemView.findViewById<TextView>(R.id.tvMoney).visibility=View.GONE
            itemView.findViewById<TextView>(R.id.tvTopMoney).visibility=View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvTip).visibility=View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvTopMoney).text=withdrawEntity.money
            itemView.findViewById<TextView>(R.id.tvTip).text=withdrawEntity.memo
        }
         itemView.findViewById<TextView>(R.id.tvTime).text=withdrawEntity.create_at
    }
}
