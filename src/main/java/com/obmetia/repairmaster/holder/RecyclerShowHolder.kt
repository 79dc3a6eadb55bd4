/*
 * Renders a row with an optional title above a three-column picture grid: convert toggles the
 * title, then wraps each entry of the entity's images in a PictureShowEntity and puts them in a
 * fresh CommonAdapter on the nested RecyclerView.
 */
package com.obmetia.repairmaster.holder

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.obmetia.repairmaster.R
import com.obmetia.repairmaster.common.BaseViewHolder
import com.obmetia.repairmaster.common.CommonAdapter
import com.obmetia.repairmaster.common.MixEntity
import com.obmetia.repairmaster.common.PictureShowEntity
import com.obmetia.repairmaster.common.RecyclerShowEntity

class RecyclerShowHolder(view: View) : BaseViewHolder(view) {

    lateinit var commonAdapter: CommonAdapter

    lateinit var recyclerShowEntity: RecyclerShowEntity

    override fun convert(adapter: CommonAdapter, mixEntity: MixEntity, position: Int) {
        this.recyclerShowEntity = mixEntity as RecyclerShowEntity
        this.commonAdapter = adapter

        if (recyclerShowEntity.showTitle) {
            itemView.findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the title's space, so the grid sits at the same
            // height whether or not the title shows.
            itemView.findViewById<TextView>(R.id.tvTitle).visibility = View.INVISIBLE
        }

        itemView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(itemView.context, 3)
        // A new adapter on every bind replaces the one a recycled row held, so its earlier
        // pictures do not carry over.
        val picAdapter = CommonAdapter(null, null)
        val mixEntities: MutableList<PictureShowEntity> = ArrayList()
        // A null images list throws NullPointerException here; an empty one leaves the grid empty.
        recyclerShowEntity.images!!.forEach {
            mixEntities.add(PictureShowEntity(it))

        }
        picAdapter.appendToList(mixEntities)
        itemView.findViewById<RecyclerView>(R.id.recyclerView).adapter = picAdapter

    }


}
