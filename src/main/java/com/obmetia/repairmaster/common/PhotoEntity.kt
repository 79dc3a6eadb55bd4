package com.obmetia.repairmaster.common

/**
 * Unlike its neighbours, this does not extend MixEntity and carries no type tag.
 */
data class PhotoEntity(
    var avatar:String
)
