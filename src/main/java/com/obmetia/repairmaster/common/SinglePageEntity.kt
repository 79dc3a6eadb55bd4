/*
 * Plain title and content pair; unlike TitleEntity, it extends no MixEntity.
 */
package com.obmetia.repairmaster.common

data class SinglePageEntity(
    var title: String,
    var content: String
)
