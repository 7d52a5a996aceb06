/*
 * Keeps a fixed list of users with Base64-encoded passwords and checks a typed password against
 * one encoded entry.
 */
package com.example.lawsoftmobile

import android.util.Base64

/**
 * Each password is encoded once, when this top-level list is first initialized.
 */
val licensedUsers = listOf(
    User("jsmith", Base64.encodeToString("PASSWORD_PLACEHOLDER_1".toByteArray(), Base64.DEFAULT)),
    User("demo", Base64.encodeToString("PASSWORD_PLACEHOLDER_2".toByteArray(), Base64.DEFAULT)),
    User("user1", Base64.encodeToString("PASSWORD_PLACEHOLDER_3".toByteArray(), Base64.DEFAULT)),
    User("user2", Base64.encodeToString("PASSWORD_PLACEHOLDER_4".toByteArray(), Base64.DEFAULT)),
    User("vendoradmin", Base64.encodeToString("PASSWORD_PLACEHOLDER_5".toByteArray(), Base64.DEFAULT))
)

fun verifyPassword(password: String, encodedPass: String): Boolean {
    return try {
        // Malformed Base64 makes decode throw IllegalArgumentException, and the catch turns that
        // into false instead of an error.
        val decodedBytes = Base64.decode(encodedPass, Base64.DEFAULT)
        password == String(decodedBytes)
    } catch (e: IllegalArgumentException) {
        false
    }
}
