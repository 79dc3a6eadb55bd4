package com.obmetia.repairmaster.common

/**
 * All four fields are non-null strings, and data-class equality compares every field, not just id.
 */
data class UserAddressEntity (var id:String,
                              var name:String,
                              var mobile:String,
                              var address:String)
