/*
 * Wraps a single id, passing DIALOGSELECT's ordinal up to MixEntity.
 */
package com.obmetia.repairmaster.common

data class IdEntity(var id: String) : MixEntity(CommonAdapterEnum.DIALOGSELECT.ordinal)
