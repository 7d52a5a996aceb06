/*
 * Closed set of states the password change screen renders: idle, in progress, or finished with a
 * server message.
 */
package com.example.lawsoftmobile

sealed class ChangePasswordUiState {
    object Idle : ChangePasswordUiState()
    object Loading : ChangePasswordUiState()
    data class Success(val message: String) : ChangePasswordUiState()
    data class Error(val message: String) : ChangePasswordUiState()
}
