/*
 * Binds an order-info item into the header row of a list and forwards its button clicks to the
 * adapter's click listener. convert stores the entity, adapter and position, then sets the title
 * texts, the button layout chosen by order status, the satisfaction label and the cancel button.
 * The init listeners read those stored fields at click time, so convert must run before any click.
 * The commit button tags itself 0 or 1 from the label convert gave it before the click is
 * forwarded.
 */
package com.obmetia.repairmaster.holder

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.obmetia.repairmaster.R
import com.obmetia.repairmaster.common.BaseViewHolder
import com.obmetia.repairmaster.common.CommonAdapter
import com.obmetia.repairmaster.common.MixEntity
import com.obmetia.repairmaster.common.OrderInfoEntity

class OrderDetailTopHolder(view: View) : BaseViewHolder(view) {
    /**
     * Set on every convert and read only by the click listeners, so clicks report the adapter that
     * last bound this holder.
     */
    lateinit var commonAdapter: CommonAdapter
    var itemPosition = 0
    lateinit var orderInfoEntity: OrderInfoEntity

    init {
        // Listeners read commonAdapter, itemPosition and orderInfoEntity when clicked, so they always use
        // the item last bound in convert. A click before the first convert throws, because those
        // lateinit fields are still unset.
        view.findViewById<TextView>(R.id.btnQuit).setOnClickListener { commonAdapter.adapterClickListener?.onAdapterClick(it, itemPosition, orderInfoEntity) }
        view.findViewById<RelativeLayout>(R.id.btnContact).setOnClickListener { commonAdapter.adapterClickListener?.onAdapterClick(it, itemPosition, orderInfoEntity) }
        view.findViewById<TextView>(R.id.btnPhone).setOnClickListener { commonAdapter.adapterClickListener?.onAdapterClick(it, itemPosition, orderInfoEntity) }
        view.findViewById<TextView>(R.id.btnCommit).setOnClickListener {

            // Tag 0 means the button shows the label convert sets for status "3", and 1 means any
            // other label, such as the one for statuses "4" to "6". The literal must match the one
            // set in convert or every click reports 1.
            if (view.findViewById<TextView>(R.id.btnCommit).text == "设置出发") {
                view.findViewById<TextView>(R.id.btnCommit).setTag(R.id.tag_key, 0)
            } else {
                view.findViewById<TextView>(R.id.btnCommit).setTag(R.id.tag_key, 1)
            }
            // The tag is set before forwarding so the listener can read it from the clicked view.
            commonAdapter.adapterClickListener?.onAdapterClick(it, itemPosition, orderInfoEntity)
        }


    }


    override fun convert(adapter: CommonAdapter, mixEntity: MixEntity, position: Int) {
        // Throws ClassCastException if the adapter passes any other MixEntity type to this holder.
        orderInfoEntity = mixEntity as OrderInfoEntity
        commonAdapter = adapter
        itemPosition = position
        itemView.findViewById<TextView>(R.id.tvStatus).text = orderInfoEntity.title.title
        itemView.findViewById<TextView>(R.id.tvOrderStatus).text = orderInfoEntity.title.description

        // Example: status "4" hides quit, shows contact, makes phone INVISIBLE so it still takes
        // space, and shows commit with the second label, so a click tags 1. Statuses "5" and "6"
        // hide both phone and commit. Any other status changes none of these views, so they keep
        // what an earlier convert set.
        when (orderInfoEntity.order_info.status) {
            "3"-> {
                itemView.findViewById<TextView>(R.id.btnQuit).visibility=View.VISIBLE
                itemView.findViewById<RelativeLayout>(R.id.btnContact).visibility=View.GONE
                itemView.findViewById<TextView>(R.id.btnPhone).visibility=View.VISIBLE
                itemView.findViewById<TextView>(R.id.btnCommit).text="设置出发"
                itemView.findViewById<TextView>(R.id.btnCommit).visibility=View.VISIBLE
            }
            "4"-> {
                itemView.findViewById<TextView>(R.id.btnQuit).visibility=View.GONE
                itemView.findViewById<RelativeLayout>(R.id.btnContact).visibility=View.VISIBLE
                itemView.findViewById<TextView>(R.id.btnPhone).visibility=View.INVISIBLE
                itemView.findViewById<TextView>(R.id.btnCommit).text="设置价格"
                itemView.findViewById<TextView>(R.id.btnCommit).visibility=View.VISIBLE
            }
            "5"-> {
                itemView.findViewById<TextView>(R.id.btnQuit).visibility=View.GONE
                itemView.findViewById<RelativeLayout>(R.id.btnContact).visibility=View.VISIBLE
                itemView.findViewById<TextView>(R.id.btnPhone).visibility=View.GONE
                itemView.findViewById<TextView>(R.id.btnCommit).text="设置价格"
                itemView.findViewById<TextView>(R.id.btnCommit).visibility=View.GONE
            }
            "6"-> {
                itemView.findViewById<TextView>(R.id.btnQuit).visibility=View.GONE
                itemView.findViewById<RelativeLayout>(R.id.btnContact).visibility=View.VISIBLE
                itemView.findViewById<TextView>(R.id.btnPhone).visibility=View.GONE
                itemView.findViewById<TextView>(R.id.btnCommit).text="设置价格"
                itemView.findViewById<TextView>(R.id.btnCommit).visibility=View.GONE
            }
        }

//        满意度
        if (TextUtils.equals("1", orderInfoEntity.has_comment)) {
            // Exactly one of the three labels is shown for satisfaction "1", "2" or "3". Any other
            // value leaves their visibility unchanged, although their texts are still set below.
            when (orderInfoEntity.user_comment.satisfaction) {
                "1" -> {
                    itemView.findViewById<TextView>(R.id.tvGood).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvNormal).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvBad).visibility = View.GONE
                }

                "2" -> {
                    itemView.findViewById<TextView>(R.id.tvGood).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvNormal).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvBad).visibility = View.GONE
                }

                "3" -> {
                    itemView.findViewById<TextView>(R.id.tvGood).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvNormal).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvBad).visibility = View.VISIBLE
                }
            }
            // All three labels get the same text, so whichever one is visible shows it.
            itemView.findViewById<TextView>(R.id.tvGood).text=orderInfoEntity.user_comment.satisfaction_text
            itemView.findViewById<TextView>(R.id.tvNormal).text=orderInfoEntity.user_comment.satisfaction_text
            itemView.findViewById<TextView>(R.id.tvBad).text=orderInfoEntity.user_comment.satisfaction_text
        } else {
            itemView.findViewById<TextView>(R.id.tvGood).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tvNormal).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tvBad).visibility = View.GONE
        }


//        是否可取消
        if (TextUtils.equals("1", orderInfoEntity.can_cancel)) {
            itemView.findViewById<TextView>(R.id.btnQuit).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.btnQuit).visibility = View.GONE
        }


    }
}
