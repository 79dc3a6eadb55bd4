package com.obmetia.repairmaster.common

import com.luck.picture.lib.entity.LocalMedia

/**
 * The adapter view type is fixed to PICTURESELECT's ordinal, and type is a separate field.
 */
data class SelectPictureEntity(var type: Int) : MixEntity(CommonAdapterEnum.PICTURESELECT.ordinal) {
    var localMedia: LocalMedia? = null
}
