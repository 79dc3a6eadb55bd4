package com.obmetia.repairmaster.api

import com.example.mylibrary.network.RetrofitFactory

/**
 * Unwraps the shared factory service as this app's RetrofitService.
 */
object RetrofitProvide {
    fun getRetrofitService(): RetrofitService {
        return RetrofitFactory.getRetrofitService() as RetrofitService
    }

    // Kotlin callers read it as a property too
    val retrofitService: RetrofitService @JvmName("retrofitService") get() = getRetrofitService()
}
