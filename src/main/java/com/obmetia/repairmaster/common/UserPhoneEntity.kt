/*
 * Pairs a UserEntity with a UserAddressEntity in one mutable data holder.
 */
package com.obmetia.repairmaster.common

data class UserPhoneEntity(var user:UserEntity,
                           var address: UserAddressEntity)
