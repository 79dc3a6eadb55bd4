package com.obmetia.repairmaster.common

/**
 * The view type comes from DIALOGSELECT's ordinal, so reordering CommonAdapterEnum changes it.
 */
data class ServiceEntity(
    var id: String,
    var top_category_id: String,
    var category_id: String,
    var name: String
) :
    MixEntity(CommonAdapterEnum.DIALOGSELECT.ordinal)
