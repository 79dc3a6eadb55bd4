/*
 * Wraps one avatar string and, unlike the list entities, extends no MixEntity.
 */
package com.obmetia.repairmaster.common

data class PhotoEntity(
    var avatar:String
)
