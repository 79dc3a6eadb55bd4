package com.obmetia.repairmaster.common

/**
 * View type is the DIALOGSELECT ordinal, so reordering that enum changes it.
 */
data class IdEntity(var id: String) : MixEntity(CommonAdapterEnum.DIALOGSELECT.ordinal)
