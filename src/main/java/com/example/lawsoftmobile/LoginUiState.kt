package com.example.lawsoftmobile

/**
 * Sealed, so a when over the login states needs no else branch.
 */
sealed class LoginUiState {
    object Idle : LoginUiState()
    object Loading : LoginUiState()
    object Success : LoginUiState()
    /**
     * Keeps the username from the login for the password change that follows.
     */
    data class ChangePasswordRequired(val username: String) : LoginUiState()
    data class Error(val message: String) : LoginUiState()
}
