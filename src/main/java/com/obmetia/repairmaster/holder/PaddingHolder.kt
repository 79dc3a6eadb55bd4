/*
 * Serves a row that carries no data: convert binds nothing, so the row shows only its inflated
 * layout.
 */
package com.obmetia.repairmaster.holder

import android.view.View

import com.obmetia.repairmaster.common.BaseViewHolder
import com.obmetia.repairmaster.common.CommonAdapter
import com.obmetia.repairmaster.common.MixEntity

class PaddingHolder(view: View) : BaseViewHolder(view) {
    override fun convert(adapter: CommonAdapter, mixEntity: MixEntity, position: Int) {
    }
}
