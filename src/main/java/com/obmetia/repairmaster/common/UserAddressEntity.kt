/*
 * Holds an address record's id, contact name, mobile number and address text as strings.
 */
package com.obmetia.repairmaster.common

data class UserAddressEntity (var id:String,
                              var name:String,
                              var mobile:String,
                              var address:String)
