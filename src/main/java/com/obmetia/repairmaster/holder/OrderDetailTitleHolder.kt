/*
 * Fills an order-detail header row from an OrderDetailTitleEntity: a flag toggles a marker view,
 * and the top category, category and service names go into three text views.
 */
package com.obmetia.repairmaster.holder

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.obmetia.repairmaster.R
import com.obmetia.repairmaster.common.BaseViewHolder
import com.obmetia.repairmaster.common.CommonAdapter
import com.obmetia.repairmaster.common.MixEntity
import com.obmetia.repairmaster.common.OrderDetailTitleEntity

class OrderDetailTitleHolder(view: View) : BaseViewHolder(view) {

    lateinit var commonAdapter: CommonAdapter
    lateinit var orderDetailTitleEntity: OrderDetailTitleEntity

    override fun convert(adapter: CommonAdapter, mixEntity: MixEntity, position: Int) {
        commonAdapter = adapter
        orderDetailTitleEntity = mixEntity as OrderDetailTitleEntity

        // TextUtils.equals is null-safe, so a null or any value other than "1" hides the marker,
        // and GONE also removes its space from the layout.
        if (TextUtils.equals(
                "1",
                orderDetailTitleEntity.is_place_order
            )
        ) {
            itemView.findViewById<TextView>(R.id.tvDaiOrder).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.tvDaiOrder).visibility = View.GONE
        }

        val tvType = itemView.findViewById<TextView>(R.id.tvType)
        // Prefixed with "#", so a top category named Plumbing shows as #Plumbing.
        tvType.text = "#" + orderDetailTitleEntity.top_category_name

        val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = orderDetailTitleEntity.category_name

        val tvContent = itemView.findViewById<TextView>(R.id.tvContent)
        tvContent.text = orderDetailTitleEntity.service_name

    }


}
