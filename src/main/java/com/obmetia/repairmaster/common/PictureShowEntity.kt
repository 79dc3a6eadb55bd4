package com.obmetia.repairmaster.common

/**
 * One image per entity, tagged with PICTURESHOW's ordinal for MixEntity.
 */
data class PictureShowEntity(
    var image: String
) : MixEntity(CommonAdapterEnum.PICTURESHOW.ordinal)
