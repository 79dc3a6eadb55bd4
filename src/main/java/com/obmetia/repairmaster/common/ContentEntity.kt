package com.obmetia.repairmaster.common

/**
 * Data class, so two instances with equal content compare equal.
 */
data class ContentEntity(var content: String)
