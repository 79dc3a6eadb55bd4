/*
 * Declares an empty open class with no fields or methods.
 */
package com.obmetia.repairmaster.activity

open class RefreshBus
