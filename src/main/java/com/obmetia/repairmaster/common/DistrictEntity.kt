package com.obmetia.repairmaster.common

/**
 * Starts unselected; the adapter's selection methods set isSelect later.
 */
class DistrictEntity(var id: String, var name: String, var parent_id: String) : BaseSelectData(false)
