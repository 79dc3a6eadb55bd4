/*
 * Selectable service record that passes DIALOGSELECT's ordinal to MixEntity, carrying top and sub
 * category ids.
 */
package com.obmetia.repairmaster.common

data class ServiceEntity(
    var id: String,
    var top_category_id: String,
    var category_id: String,
    var name: String
) :
    MixEntity(CommonAdapterEnum.DIALOGSELECT.ordinal)
