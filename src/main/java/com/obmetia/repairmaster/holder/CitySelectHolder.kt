/*
 * Binds one city row: convert keeps the city and its adapter, shows the name, and shows the check
 * icon only when isSelect is true. A click stores the city as the adapter's selectData, refreshes
 * the adapter and passes the city to its click listener.
 */
package com.obmetia.repairmaster.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.obmetia.repairmaster.R
import com.obmetia.repairmaster.common.BaseViewHolder
import com.obmetia.repairmaster.common.CityEntity
import com.obmetia.repairmaster.common.CommonAdapter
import com.obmetia.repairmaster.common.MixEntity

class CitySelectHolder(view: View) : BaseViewHolder(view) {
    lateinit var cityEntity: CityEntity
    lateinit var adapter: CommonAdapter
    lateinit var view: View

    init {
        // The click uses fields that convert sets, so the row must be bound before it is clicked,
        // and adapterClickListener must already be set or the !! throws.
        itemView.setOnClickListener {
            adapter.selectData = cityEntity
            adapter.notifyDataSetChanged()
            adapter.adapterClickListener!!.onAdapterClick(itemView, 0, cityEntity)
        }
    }

    override fun convert(adapter: CommonAdapter, mixEntity: MixEntity, position: Int) {
        this.cityEntity = mixEntity as CityEntity
        this.adapter = adapter
        itemView.findViewById<TextView>(R.id.tvName).text = cityEntity.name
        itemView.findViewById<TextView>(R.id.tvName).isSelected = cityEntity.isSelect
        itemView.findViewById<ImageView>(R.id.ivSure).visibility =
                if (cityEntity.isSelect) View.VISIBLE else View.GONE
    }
}
