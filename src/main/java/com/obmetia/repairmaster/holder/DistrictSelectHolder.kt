/*
 * Binds one district row: convert keeps the district and its adapter, shows the name, and shows
 * the check icon only when isSelect is true. A click makes the district the adapter's selectData,
 * refreshes the adapter and passes it with index 0 to its click listener.
 */
package com.obmetia.repairmaster.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.obmetia.repairmaster.R
import com.obmetia.repairmaster.common.BaseViewHolder
import com.obmetia.repairmaster.common.CommonAdapter
import com.obmetia.repairmaster.common.DistrictEntity
import com.obmetia.repairmaster.common.MixEntity

class DistrictSelectHolder(view: View) : BaseViewHolder(view) {
    lateinit var districtEntity: DistrictEntity
    lateinit var adapter: CommonAdapter
    lateinit var view: View

    init {
        itemView.setOnClickListener {
            adapter.selectData = districtEntity
            adapter.notifyDataSetChanged()
            adapter.adapterClickListener!!.onAdapterClick(itemView, 0, districtEntity)
        }
    }

    override fun convert(adapter: CommonAdapter, mixEntity: MixEntity, position: Int) {
        this.districtEntity = mixEntity as DistrictEntity
        this.adapter = adapter
        itemView.findViewById<TextView>(R.id.tvName).text = districtEntity.name
        // Unlike the city row, the name's selected state is not set here, so only the icon marks
        // the chosen district.
        itemView.findViewById<ImageView>(R.id.ivSure).visibility = if (districtEntity.isSelect) View.VISIBLE else View.GONE
    }

}
