/*
 * Binds one order entry in a list and routes its taps. The adapter's call to convert stores the
 * entry, the adapter and the row position in fields. The click listeners, created once in init,
 * read those fields when tapped, so convert must have run before any click. Tapping the row opens
 * the order detail screen for the entry's id. The quit and go buttons pass the tapped view,
 * position and entry to the adapter's click listener.
 */
package com.obmetia.repairmaster.holder

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.obmetia.repairmaster.R
import com.obmetia.repairmaster.common.BaseViewHolder
import com.obmetia.repairmaster.common.CommonActivity
import com.obmetia.repairmaster.common.CommonAdapter
import com.obmetia.repairmaster.common.MixEntity
import com.obmetia.repairmaster.common.OrderListEntity
import com.obmetia.repairmaster.fragment.OrderDetailFragment
import com.obmetia.repairmaster.listdata.OrderDetailData

class OrderListHolder(view: View) : BaseViewHolder(view) {
    /**
     * Replaced on every bind, so a recycled holder reports the entry it currently shows rather
     * than one it showed earlier.
     */
    lateinit var orderListEntity: OrderListEntity
    lateinit var commonAdapter: CommonAdapter
    var itemPosition: Int = 0

    /**
     * Listeners are attached once per holder rather than per bind, which is why they read the
     * entry and position through fields instead of capturing them.
     */
    init {
        view.setOnClickListener {
            // The detail screen gets only the order id, wrapped in OrderDetailData, plus the same
            // "orderDetail" name that is passed to lauch below.
            val bundle = Bundle()
            bundle.putString("pageName", "orderDetail")
            bundle.putSerializable(
                "data",
                OrderDetailData(orderListEntity.id)
            )

            CommonActivity.lauch(
                view.context,
                "orderDetail",
                OrderDetailFragment::class.java,
                bundle
            )
        }
        itemView.findViewById<TextView>(R.id.btnQuit).setOnClickListener {
            // If the adapter has no listener, the tap does nothing. Both buttons use the same
            // callback, so the receiver must tell them apart by the view it gets.
            commonAdapter.adapterClickListener?.onAdapterClick(
                it,
                itemPosition,
                orderListEntity
            )
        }
        itemView.findViewById<TextView>(R.id.btnGo).setOnClickListener {
            commonAdapter.adapterClickListener?.onAdapterClick(
                it,
                itemPosition,
                orderListEntity
            )
        }
    }

    override fun convert(adapter: CommonAdapter, mixEntity: MixEntity, position: Int) {
        orderListEntity = mixEntity as OrderListEntity
        commonAdapter = adapter
        itemPosition = position
        // The flag is compared as text, so only exactly "1" shows the badge, and a null flag
        // counts as not equal.
        if (TextUtils.equals(orderListEntity.is_place_order, "1")) {
            itemView.findViewById<TextView>(R.id.tvDaiOrder).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvDaiOrder).text =
                orderListEntity.is_place_order_text
        } else {
            // The text is still set while hidden, so a recycled row never keeps an earlier entry's
            // value.
            itemView.findViewById<TextView>(R.id.tvDaiOrder).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tvDaiOrder).text =
                orderListEntity.is_place_order_text
        }
        // Prefixes the top category with a hash, so a top category "Plumbing" shows as
        // "#Plumbing".
        itemView.findViewById<TextView>(R.id.tvType).text = "#" + orderListEntity.service_info.top_category_name
        itemView.findViewById<TextView>(R.id.tvTitle).text = orderListEntity.service_info.category_name
        itemView.findViewById<TextView>(R.id.tvContent).text = orderListEntity.service_info.service_name
        itemView.findViewById<TextView>(R.id.tvStatus).text = orderListEntity.status_text
        itemView.findViewById<TextView>(R.id.tvCity).text = orderListEntity.order_address
        itemView.findViewById<TextView>(R.id.tvTime).text = orderListEntity.order_time
        // Only status "3" shows the button row and forces btnGo visible. Any other status hides
        // the row and leaves btnGo's own visibility as it was.
        if (TextUtils.equals(orderListEntity.status, "3")) {
            itemView.findViewById<RelativeLayout>(R.id.rlBtn).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.btnGo).visibility = View.VISIBLE
        } else {
            itemView.findViewById<RelativeLayout>(R.id.rlBtn).visibility = View.GONE
        }
        // btnQuit depends only on can_cancel being exactly "1", separately from the status check
        // above.
        if (TextUtils.equals(orderListEntity.can_cancel, "1")) {
            itemView.findViewById<TextView>(R.id.btnQuit).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.btnQuit).visibility = View.GONE
        }
    }
}
