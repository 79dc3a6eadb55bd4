/*
 * Holds a repair fee and memo as strings plus a list of image strings.
 */
package com.obmetia.repairmaster.common

import java.util.ArrayList

data class RepairInfoEntity(
    var repair_fee: String,
    var memo: String,
    var images: ArrayList<String>
)
