package com.example.mylibrary.network

/**
 * on_work is non-null, so a null value cannot be stored in it.
 */
data class LoginEntity(
    var on_work:String
)
