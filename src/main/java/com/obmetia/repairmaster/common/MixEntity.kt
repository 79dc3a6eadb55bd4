/*
 * Serializable base giving each list item an integer adapterType; subclasses pass an enum ordinal.
 */
package com.obmetia.repairmaster.common

import java.io.Serializable

open class MixEntity(open var adapterType: Int) : Serializable
