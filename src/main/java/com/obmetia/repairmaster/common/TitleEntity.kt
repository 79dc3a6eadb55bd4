/*
 * The caller picks the adapter type, which overrides adapterType and is also passed to MixEntity's
 * constructor.
 */
package com.obmetia.repairmaster.common

data class TitleEntity(
    override var adapterType: Int,
    var title: String,
    var content: String
) : MixEntity(adapterType)
