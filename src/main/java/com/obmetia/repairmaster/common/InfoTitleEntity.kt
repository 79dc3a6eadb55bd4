package com.obmetia.repairmaster.common

/**
 * Plain title and description pair with no adapter type, unlike the list entities.
 */
data class InfoTitleEntity(
    var title: String,
    var description: String
)
