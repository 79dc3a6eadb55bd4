/*
 * Holds a satisfaction value and its satisfaction text, both kept as strings.
 */
package com.obmetia.repairmaster.common

data class UserCommentEntity  (var satisfaction:String,
                               var satisfaction_text:String)
