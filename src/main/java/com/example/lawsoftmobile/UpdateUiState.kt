package com.example.lawsoftmobile

/**
 * What the version check found. UpdateAvailable holds the newer version the server reports.
 */
sealed class UpdateUiState {
    object Idle : UpdateUiState()
    /**
     * All three values come from the server's version response.
     */
    data class UpdateAvailable(
        val versionName: String,
        val apkUrl: String,
        val forceUpdate: Boolean
    ) : UpdateUiState()
}
