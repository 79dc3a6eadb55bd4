/*
 * Fills an order-detail address row with the contact name, mobile number and address taken from an
 * InfoAddressEntity.
 */
package com.obmetia.repairmaster.holder

import android.view.View
import android.widget.TextView

import com.obmetia.repairmaster.R
import com.obmetia.repairmaster.common.BaseViewHolder
import com.obmetia.repairmaster.common.CommonAdapter
import com.obmetia.repairmaster.common.InfoAddressEntity
import com.obmetia.repairmaster.common.MixEntity

class OrderDetailAddressHolder(view: View) : BaseViewHolder(view) {

    /**
     * Kept from the latest convert call; nothing in this holder reads it or infoAddressEntity
     * afterwards.
     */
    lateinit var commonAdapter: CommonAdapter
    lateinit var infoAddressEntity: InfoAddressEntity

    override fun convert(adapter: CommonAdapter, mixEntity: MixEntity, position: Int) {
        this.commonAdapter = adapter
        // Throws ClassCastException if the adapter hands this holder any other MixEntity type.
        infoAddressEntity = mixEntity as InfoAddressEntity

        val tvName = itemView.findViewById<TextView>(R.id.tvName)
        tvName.text = infoAddressEntity.name

        val tvPhone = itemView.findViewById<TextView>(R.id.tvPhone)
        tvPhone.text = infoAddressEntity.mobile

        val tvAddress = itemView.findViewById<TextView>(R.id.tvAddress)
        tvAddress.text = infoAddressEntity.address
    }

}
