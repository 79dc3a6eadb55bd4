/*
 * Holds one mutable text value, with data-class value equality.
 */
package com.obmetia.repairmaster.common

data class ContentEntity(var content: String)
