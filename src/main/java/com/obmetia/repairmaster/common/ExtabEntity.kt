package com.obmetia.repairmaster.common

/**
 * Equality includes isSelect, so toggling selection changes what contains and remove match.
 */
data class ExtabEntity(override var adapterType: Int, override var isSelect: Boolean, var title: String) : BaseSelectData(isSelect)
