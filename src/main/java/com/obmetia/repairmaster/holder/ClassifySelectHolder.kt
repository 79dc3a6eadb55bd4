/*
 * Binds one category row that shows only its name and keeps no selection state. A click closes the
 * adapter's obj when it is an AlertDialog, then passes the category to the adapter's click
 * listener.
 */
package com.obmetia.repairmaster.holder

import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView

import com.obmetia.repairmaster.R
import com.obmetia.repairmaster.common.BaseViewHolder
import com.obmetia.repairmaster.common.ClassifyEntity
import com.obmetia.repairmaster.common.CommonAdapter
import com.obmetia.repairmaster.common.MixEntity

class ClassifySelectHolder(view: View) : BaseViewHolder(view) {
    lateinit var classifyEntity: ClassifyEntity
    lateinit var adapter: CommonAdapter
    lateinit var view: View

    init {
        itemView.setOnClickListener {
            // The dialog is closed before the listener runs, so the listener always sees it
            // dismissed; an obj of any other type, or null, is left alone.
            if (adapter.obj != null) {
                if (adapter.obj is AlertDialog) {
                    (adapter.obj as AlertDialog).dismiss()
                }
            }
            adapter.adapterClickListener!!.onAdapterClick(itemView, 0, classifyEntity)
        }
    }

    override fun convert(adapter: CommonAdapter, mixEntity: MixEntity, position: Int) {
        this.classifyEntity = mixEntity as ClassifyEntity
        this.adapter = adapter
        itemView.findViewById<TextView>(R.id.tvName).text = classifyEntity.name
    }

}
