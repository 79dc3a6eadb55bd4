/*
 * Binds one slot of a picture picker list, which is either an empty add slot or a chosen picture
 * with a remove button. convert stores the entry, adapter and position for the listeners set up in
 * init. Each of the three clickable areas forwards the tapped view, position and entry to the
 * adapter's listener. That listener must be set, because the calls use !! and throw when it is
 * null.
 */
package com.obmetia.repairmaster.holder

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout

import com.obmetia.repairmaster.R
import com.obmetia.repairmaster.common.BaseViewHolder
import com.obmetia.repairmaster.common.CommonAdapter
import com.obmetia.repairmaster.common.MixEntity
import com.obmetia.repairmaster.common.SelectPictureEntity
import com.example.mylibrary.util.ImageLoader

class PictureSelectHolder(view: View) : BaseViewHolder(view) {
    lateinit var selectPictureEntity: SelectPictureEntity
    lateinit var adapter: CommonAdapter
    lateinit var view: View
    var itemPosition: Int = 0

    init {
        // The close button, the image and the row share one callback, so the receiver tells them
        // apart by the view passed in.
        view.findViewById<ImageButton>(R.id.btnClose).setOnClickListener {
            adapter.adapterClickListener!!.onAdapterClick(it, itemPosition, selectPictureEntity)
        }
        view.findViewById<ImageView>(R.id.ivSelectImg).setOnClickListener {
            adapter.adapterClickListener!!.onAdapterClick(it, itemPosition, selectPictureEntity)
        }
        view.setOnClickListener {
            adapter.adapterClickListener!!.onAdapterClick(it, itemPosition, selectPictureEntity)
        }
    }

    override fun convert(adapter: CommonAdapter, mixEntity: MixEntity, position: Int) {
        selectPictureEntity = mixEntity as SelectPictureEntity
        this.adapter = adapter
        // Holds the position from the last convert call, which is the value reported on the next
        // tap.
        itemPosition = position
        // A type other than 0 or 1 touches no view, so a reused holder keeps whatever its previous
        // binding set.
        when (selectPictureEntity.type) {
            // empty slot: only the add tip is shown
            0 -> {
                itemView.findViewById<ImageView>(R.id.ivSelectImg).visibility = View.GONE
                itemView.findViewById<ImageButton>(R.id.btnClose).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.rlTip).visibility = View.VISIBLE
            }
            // selected picture with its remove button
            1 -> {
                itemView.findViewById<ImageView>(R.id.ivSelectImg).visibility = View.VISIBLE
                // When localMedia is null, a null path is handed to ImageLoader unchanged.
                ImageLoader.loadCenterCrop(
                    itemView.context,
                    selectPictureEntity.localMedia?.path,
                    itemView.findViewById<ImageView>(R.id.ivSelectImg),
                    R.drawable.icon_picture_add
                )
                itemView.findViewById<ImageButton>(R.id.btnClose).visibility = View.VISIBLE

                itemView.findViewById<RelativeLayout>(R.id.rlTip).visibility = View.GONE
            }
        }
    }
}
