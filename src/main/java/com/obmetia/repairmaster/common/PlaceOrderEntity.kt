/*
 * Groups a bottom text with two ClassifyEntity lists and one ServiceEntity list, held as mutable
 * ArrayLists.
 */
package com.obmetia.repairmaster.common

import java.util.ArrayList

data class PlaceOrderEntity(
    var bottom_text: String,
    var top_category_list: ArrayList<ClassifyEntity>,
    var category_list: ArrayList<ClassifyEntity>,
    var service_list: ArrayList<ServiceEntity>
)
