package com.obmetia.repairmaster.common

/**
 * copy() is shallow here: the copy shares the same user and address objects.
 */
data class UserPhoneEntity(var user:UserEntity,
                           var address: UserAddressEntity)
