package com.obmetia.repairmaster.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Inflates a row layout and builds its holder through the holder's (View) constructor.
 */
object ViewHolderHelper {
    fun getViewHolder(parent: ViewGroup, layoutId: Int, holderClass: Class<out BaseViewHolder>): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return holderClass.getConstructor(View::class.java).newInstance(view)
    }
}
