package com.obmetia.repairmaster.common

/**
 * The caller picks the view type, which overrides adapterType and is passed to MixEntity.
 */
data class TitleEntity(
    override var adapterType: Int,
    var title: String,
    var content: String
) : MixEntity(adapterType)
