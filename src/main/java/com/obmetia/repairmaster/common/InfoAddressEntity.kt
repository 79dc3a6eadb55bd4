package com.obmetia.repairmaster.common

/**
 * Name, mobile and address, passing ORDERDETAILADDRESS's ordinal up to MixEntity.
 */
data class InfoAddressEntity(
        var name :String,
        var mobile :String,
        var address :String
) :MixEntity(CommonAdapterEnum.ORDERDETAILADDRESS.ordinal)
