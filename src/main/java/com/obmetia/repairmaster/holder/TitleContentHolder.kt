/*
 * Binds a title-and-content row: convert casts the entity to TitleEntity and copies its title and
 * content into the row's two TextViews.
 */
package com.obmetia.repairmaster.holder

import android.view.View
import android.widget.TextView

import com.obmetia.repairmaster.R
import com.obmetia.repairmaster.common.BaseViewHolder
import com.obmetia.repairmaster.common.CommonAdapter
import com.obmetia.repairmaster.common.MixEntity
import com.obmetia.repairmaster.common.TitleEntity

class TitleContentHolder(view: View) : BaseViewHolder(view) {

    lateinit var titleEntity: TitleEntity

    lateinit var view: View

    override fun convert(adapter: CommonAdapter, mixEntity: MixEntity, position: Int) {
        this.titleEntity = mixEntity as TitleEntity

        itemView.findViewById<TextView>(R.id.tvTitle).text = titleEntity.title
        // If content is null, the TextView shows empty text.
        itemView.findViewById<TextView>(R.id.tvContent).text = titleEntity.content
    }
}
