/*
 * Carries a title flag and passes the RECYCLERSHOW ordinal to MixEntity.
 */
package com.obmetia.repairmaster.common

import java.util.ArrayList

data class RecyclerShowEntity(
    var showTitle:Boolean
) : MixEntity(CommonAdapterEnum.RECYCLERSHOW.ordinal){
    /**
     * Declared in the body, so the generated equals, hashCode, copy and toString ignore it; null
     * until assigned.
     */
    var images: ArrayList<String>? = null
}
