/*
 * Mutable value pairing a title with its description; data class equality compares both.
 */
package com.obmetia.repairmaster.common

data class InfoTitleEntity(
    var title: String,
    var description: String
)
