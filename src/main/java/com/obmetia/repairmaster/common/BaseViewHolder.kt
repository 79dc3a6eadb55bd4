/*
 * Base RecyclerView holder whose subclasses fill a row through convert; itemView!! throws when
 * itemView is null.
 */
package com.obmetia.repairmaster.common

import android.support.v7.widget.RecyclerView
import android.view.View

abstract class BaseViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
    abstract fun convert(adapter: CommonAdapter, mixEntity: MixEntity, position: Int)
}
