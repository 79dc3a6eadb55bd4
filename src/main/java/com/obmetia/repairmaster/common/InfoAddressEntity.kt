package com.obmetia.repairmaster.common

/**
 * Nested as InfoDetailEntity.order_address; view type is the ORDERDETAILADDRESS ordinal.
 */
data class InfoAddressEntity(
        var name :String,
        var mobile :String,
        var address :String
) :MixEntity(CommonAdapterEnum.ORDERDETAILADDRESS.ordinal)
