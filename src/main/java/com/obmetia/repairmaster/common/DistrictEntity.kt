/*
 * District record keyed by id and parent_id; passes false to BaseSelectData.
 */
package com.obmetia.repairmaster.common

class DistrictEntity(var id: String, var name: String, var parent_id: String) : BaseSelectData(false)
