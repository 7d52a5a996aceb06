/*
 * Gson maps the reply's status and message JSON keys onto this pair.
 */
package com.example.lawsoftmobile

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("status") val status: String,
    @SerializedName("message") val message: String
)
