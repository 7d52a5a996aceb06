package com.example.lawsoftmobile

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    private const val BASE_URL = "http://203.0.113.10/"
    const val APP_SECRET = "YOUR_APP_SECRET"

    /**
     * Built once on first use. The baseUrl property is read only then, and any override must end
     * in "/".
     */
    val instance: LicenseApiService by lazy {
        Retrofit.Builder()
            // The JVM system property lawsoftmobile.baseUrl points the app at another server, such
            // as a stand-in on this machine.
            .baseUrl(System.getProperty("lawsoftmobile.baseUrl") ?: BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(LicenseApiService::class.java)
    }
}
