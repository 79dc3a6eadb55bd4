package com.obmetia.repairmaster.common

/**
 * The view type is the DIALOGSELECT ordinal, so reordering that enum changes it.
 */
data class ClassifyEntity(var id: String,
                          var name: String,
                          var parent_id: String?) : MixEntity(CommonAdapterEnum.DIALOGSELECT.ordinal)
