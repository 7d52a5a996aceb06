package com.example.lawsoftmobile

import com.google.gson.annotations.SerializedName

// Data class for the JSON parsing
data class VersionResponse(
    @SerializedName("status") val status: String,
    @SerializedName("message") val message: String? = null,
    @SerializedName("version_code") val latest_version_code: Int,
    @SerializedName("version_name") val latest_version_name: String,
    @SerializedName("force_update") val force_update: Boolean,
    @SerializedName("apk_url") val apk_url: String
)
