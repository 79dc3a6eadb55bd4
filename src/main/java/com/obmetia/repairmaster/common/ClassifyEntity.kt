/*
 * Category item whose MixEntity type is DIALOGSELECT's ordinal; parent_id may be null.
 */
package com.obmetia.repairmaster.common

data class ClassifyEntity(var id: String,
                          var name: String,
                          var parent_id: String?) : MixEntity(CommonAdapterEnum.DIALOGSELECT.ordinal)
