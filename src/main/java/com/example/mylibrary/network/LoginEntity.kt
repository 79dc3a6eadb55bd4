/*
 * Data class holding a single mutable on_work string value.
 */
package com.example.mylibrary.network

data class LoginEntity(
    var on_work:String
)
