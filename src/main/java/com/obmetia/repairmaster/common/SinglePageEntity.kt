package com.obmetia.repairmaster.common

/**
 * A plain title and content pair that, unlike TitleEntity, carries no adapter view type.
 */
data class SinglePageEntity(
    var title: String,
    var content: String
)
