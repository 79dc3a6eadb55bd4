/*
 * Binds one row of a ranking list of gold-servant entries: the adapter calls convert with the
 * row's entity and position, and the holder fills in the name, the satisfied count, the rank and a
 * circular avatar. The first three positions show a medal image instead of the rank number, and
 * every other row switches back to the number. The entity and adapter fields are overwritten on
 * each bind, so they always describe the row this recycled view shows last.
 */
package com.obmetia.repairmaster.holder

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.obmetia.repairmaster.R
import com.obmetia.repairmaster.common.BaseViewHolder
import com.obmetia.repairmaster.common.CommonAdapter
import com.obmetia.repairmaster.common.GoldServantListEntity
import com.obmetia.repairmaster.common.MixEntity
import com.example.mylibrary.util.ImageLoader

class GoldenListHolder(view: View) : BaseViewHolder(view) {
    lateinit var goldServantListEntity: GoldServantListEntity
    lateinit var commonAdapter: CommonAdapter

    override fun convert(adapter: CommonAdapter, mixEntity: MixEntity, position: Int) {
        // The cast throws ClassCastException if the adapter binds any other MixEntity type to this
        // holder.
        goldServantListEntity = mixEntity as GoldServantListEntity
        commonAdapter = adapter

        //设置数据
        itemView.findViewById<TextView>(R.id.tvName).text = goldServantListEntity.name
        itemView.findViewById<TextView>(R.id.tvCount).text = goldServantListEntity.satisfied_count
        //设置排名（position 从 0 开始）
        itemView.findViewById<TextView>(R.id.tvRank).text = (position + 1).toString()
        // Position 0 gets icon_gold01, 1 gets icon_gold02 and 2 gets icon_gold03.
        if (position < 3) {
            itemView.findViewById<TextView>(R.id.tvRank).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.ivRank).visibility = View.VISIBLE
            when (position) {
                0 -> {
                    itemView.findViewById<ImageView>(R.id.ivRank)
                        .setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.icon_gold01));
                }
                1 -> {
                    itemView.findViewById<ImageView>(R.id.ivRank)
                        .setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.icon_gold02));
                }
                2 -> {
                    itemView.findViewById<ImageView>(R.id.ivRank)
                        .setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.icon_gold03));
                }
            }
        } else {
            // Both visibilities are reset here because a recycled view may still be in the medal
            // state of a top-three row it showed before.
            itemView.findViewById<TextView>(R.id.tvRank).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.ivRank).visibility = View.GONE
        }

        //设置用户头像
        ImageLoader.loadCircle(itemView.context, goldServantListEntity.avatar, itemView.findViewById<ImageView>(R.id.ivImg), R.drawable.icon_img_default)
    }

}
