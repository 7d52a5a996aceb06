/*
 * Sends the password change request in a coroutine and publishes its progress through one state
 * flow that the screen observes. The flow starts at Idle and moves through Loading to either
 * Success or Error.
 */
package com.example.lawsoftmobile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ChangePasswordViewModel : ViewModel() {
    private val _changePasswordState = MutableStateFlow<ChangePasswordUiState>(ChangePasswordUiState.Idle)
    val changePasswordState: StateFlow<ChangePasswordUiState> = _changePasswordState

    fun performPasswordChange(username: String, oldPass: String, newPass: String) {
        // The coroutine runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch {
            _changePasswordState.value = ChangePasswordUiState.Loading
            try {
                val api = RetrofitClient.instance
                val response = api.changePassword(
                    username,
                    oldPass,
                    newPass,
                    appSecret = RetrofitClient.APP_SECRET
                )
                // Any status other than exactly "success" is treated as a failure, and the
                // server's message is shown.
                if (response.status == "success") {
                    _changePasswordState.value = ChangePasswordUiState.Success(response.message)
                } else {
                    _changePasswordState.value = ChangePasswordUiState.Error(response.message)
                }
            } catch (e: Exception) {
                _changePasswordState.value = ChangePasswordUiState.Error("Network error: ${e.message}")
            }
        }
    }
}
