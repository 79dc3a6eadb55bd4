/*
 * City record with its district children; it constructs BaseSelectData with false.
 */
package com.obmetia.repairmaster.common

import java.util.ArrayList

data class CityEntity(var id: String,
                      var name: String,
                      var parent_id: String,
                      var children: ArrayList<DistrictEntity>) : BaseSelectData(false)
