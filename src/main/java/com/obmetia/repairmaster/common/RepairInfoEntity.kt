package com.obmetia.repairmaster.common

import java.util.ArrayList

/**
 * Unlike RecyclerShowEntity, images here is non-null; repair_fee stays a String.
 */
data class RepairInfoEntity(
    var repair_fee: String,
    var memo: String,
    var images: ArrayList<String>
)
