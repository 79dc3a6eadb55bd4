/*
 * Binds a picture row: convert casts the entity to PictureShowEntity, stores it and the adapter,
 * then has ImageLoader center-crop its image into the row's RatioImageView.
 */
package com.obmetia.repairmaster.holder

import android.view.View

import com.obmetia.repairmaster.R
import com.obmetia.repairmaster.common.BaseViewHolder
import com.obmetia.repairmaster.common.CommonAdapter
import com.obmetia.repairmaster.common.MixEntity
import com.obmetia.repairmaster.common.PictureShowEntity
import com.example.mylibrary.util.ImageLoader
import com.example.mylibrary.widget.RatioImageView

class PictureShowHolder(view: View) : BaseViewHolder(view) {

    lateinit var commonAdapter: CommonAdapter

    lateinit var pictureShowEntity: PictureShowEntity

    override fun convert(adapter: CommonAdapter, mixEntity: MixEntity, position: Int) {
        // The cast throws ClassCastException if the adapter pairs this holder with any other
        // entity type.
        this.pictureShowEntity = mixEntity as PictureShowEntity
        this.commonAdapter = adapter


        val context = itemView.context
        val image = pictureShowEntity.image
        ImageLoader.loadCenterCrop(context, image, itemView.findViewById<RatioImageView>(R.id.imageView), 0)


    }
}
