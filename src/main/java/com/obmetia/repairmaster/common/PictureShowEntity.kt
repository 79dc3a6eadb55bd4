/*
 * Carries one image string and passes the PICTURESHOW ordinal to MixEntity.
 */
package com.obmetia.repairmaster.common

data class PictureShowEntity(
    var image: String
) : MixEntity(CommonAdapterEnum.PICTURESHOW.ordinal)
