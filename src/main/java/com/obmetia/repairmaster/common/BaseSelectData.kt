package com.obmetia.repairmaster.common

/**
 * A row that can be picked; CommonAdapter.selectData keeps one of them selected at a time.
 */
open class BaseSelectData(open var isSelect: Boolean) : MixEntity(CommonAdapterEnum.PADDINGVIEW.ordinal)
