/*
 * Callback for a clicked view, its position and an optional MixEntity.
 */
package com.obmetia.repairmaster.common

import android.view.View

interface AdapterClickListener {
    fun onAdapterClick(view: View, position: Int, mixEntity: MixEntity?)
}
