/*
 * Picture-select list item that passes PICTURESELECT's ordinal to MixEntity as its type;
 * localMedia starts null.
 */
package com.obmetia.repairmaster.common

import com.luck.picture.lib.entity.LocalMedia

data class SelectPictureEntity(var type: Int) : MixEntity(CommonAdapterEnum.PICTURESELECT.ordinal) {
    var localMedia: LocalMedia? = null
}
