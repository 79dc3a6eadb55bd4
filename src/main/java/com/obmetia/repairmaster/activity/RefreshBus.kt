package com.obmetia.repairmaster.activity

/**
 * Has no members; it is open so other types can extend it.
 */
open class RefreshBus
