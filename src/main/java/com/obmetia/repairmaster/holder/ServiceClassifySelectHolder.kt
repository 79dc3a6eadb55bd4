package com.obmetia.repairmaster.holder

import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView

import com.obmetia.repairmaster.R
import com.obmetia.repairmaster.common.BaseViewHolder
import com.obmetia.repairmaster.common.CommonAdapter
import com.obmetia.repairmaster.common.MixEntity
import com.obmetia.repairmaster.common.ServiceEntity

class ServiceClassifySelectHolder(view: View) : BaseViewHolder(view) {

    lateinit var adapter: CommonAdapter

    lateinit var serviceEntity: ServiceEntity

    lateinit var view: View

    init {
        // The listener is set once, but adapter and serviceEntity are read at click time. A click
        // before convert runs throws UninitializedPropertyAccessException.
        itemView.setOnClickListener {
            // Close the hosting dialog, if any, before reporting the selection
            if (adapter.obj != null && adapter.obj is AlertDialog) {
                (adapter.obj as AlertDialog).dismiss()
            }
            // adapterClickListener must be set or this throws. The position passed is always 0,
            // not the item's position.
            adapter.adapterClickListener!!.onAdapterClick(
                itemView,
                0,
                serviceEntity
            )
        }
    }

    override fun convert(adapter: CommonAdapter, mixEntity: MixEntity, position: Int) {
        this.serviceEntity = mixEntity as ServiceEntity
        this.adapter = adapter
        itemView.findViewById<TextView>(R.id.tvName).text = serviceEntity.name

    }
}
