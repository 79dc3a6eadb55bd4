/*
 * Wraps a single mutable string id used as the user's identifier.
 */
package com.obmetia.repairmaster.common

data class UserEntity(var id:String)
