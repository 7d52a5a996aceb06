package com.example.lawsoftmobile

/**
 * Equality and hashing compare both fields, so a matching username alone never matches.
 */
data class User(
        val username: String, // Store username
        val encodedPass: String // Store encoded password
)
