package com.obmetia.repairmaster.common

/**
 * Both fields are non-null; satisfaction is held as text, so it is not compared or sorted
 * numerically.
 */
data class UserCommentEntity  (var satisfaction:String,
                               var satisfaction_text:String)
