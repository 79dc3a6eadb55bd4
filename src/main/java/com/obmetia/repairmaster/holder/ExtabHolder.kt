/*
 * Binds one row whose title and check icon follow the entity's isSelect flag. convert saves the
 * row position as tabIndex, and a click passes it to the adapter's click listener after storing
 * the entity as selectData and refreshing the adapter.
 */
package com.obmetia.repairmaster.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.obmetia.repairmaster.R
import com.obmetia.repairmaster.common.BaseViewHolder
import com.obmetia.repairmaster.common.CommonAdapter
import com.obmetia.repairmaster.common.ExtabEntity
import com.obmetia.repairmaster.common.MixEntity

class ExtabHolder(view: View) : BaseViewHolder(view) {
    lateinit var extabEntity: ExtabEntity
    lateinit var adapter: CommonAdapter
    var tabIndex: Int = 0
    lateinit var view: View

    init {
        itemView.setOnClickListener {
            adapter.selectData = extabEntity

            adapter.notifyDataSetChanged()
            adapter.adapterClickListener!!.onAdapterClick(itemView, tabIndex, extabEntity)
        }
    }

    override fun convert(adapter: CommonAdapter, mixEntity: MixEntity, position: Int) {
        this.extabEntity = mixEntity as ExtabEntity
        this.adapter = adapter
        // For example, binding at position 2 and then clicking reports index 2, while the other
        // select rows always report 0.
        tabIndex = position
        itemView.findViewById<TextView>(R.id.tvName).text = extabEntity.title
        itemView.findViewById<TextView>(R.id.tvName).isSelected = extabEntity.isSelect
        itemView.findViewById<ImageView>(R.id.ivSure).visibility = if (extabEntity.isSelect) View.VISIBLE else View.GONE
        // Binding a selected entity also makes it the adapter's selectData, so the selection is
        // recorded even before any click.
        if (extabEntity.isSelect) {
            adapter.selectData = extabEntity
        }
    }
}
