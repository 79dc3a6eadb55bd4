/*
 * Selectable tab entry overriding BaseSelectData's adapterType and isSelect properties.
 */
package com.obmetia.repairmaster.common

data class ExtabEntity(override var adapterType: Int, override var isSelect: Boolean, var title: String) : BaseSelectData(isSelect)
