package com.obmetia.repairmaster.common

import java.io.Serializable

/**
 * Subclasses pass a CommonAdapterEnum ordinal, so reordering that enum changes every adapterType.
 */
open class MixEntity(var adapterType: Int) : Serializable
