package com.obmetia.repairmaster.common

import java.util.ArrayList

/**
 * Only showTitle takes part in data-class equality and copy.
 */
data class RecyclerShowEntity(
    var showTitle:Boolean
) : MixEntity(CommonAdapterEnum.RECYCLERSHOW.ordinal){
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it; stays
     * null until assigned.
     */
    var images: ArrayList<String>? = null
}
