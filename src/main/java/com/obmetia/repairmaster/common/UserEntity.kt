package com.obmetia.repairmaster.common

/**
 * Holds only an id, so two instances are equal exactly when their ids match.
 */
data class UserEntity(var id:String)
