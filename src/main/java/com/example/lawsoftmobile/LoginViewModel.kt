/*
 * Runs the login request and the version check for the login screen and publishes their outcomes
 * as two StateFlows that the UI observes. login moves loginState through Loading to one of
 * Success, ChangePasswordRequired or Error. checkVersion only ever sets updateState to
 * UpdateAvailable, and dismissUpdateDialog resets it to Idle. Both requests run in viewModelScope,
 * so they are cancelled when the ViewModel is cleared.
 */
package com.example.lawsoftmobile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class LoginViewModel : ViewModel() {
    /**
     * Each state is a private mutable flow behind a read-only public view, so only this ViewModel
     * can change it.
     */
    private val _loginState = MutableStateFlow<LoginUiState>(LoginUiState.Idle)
    val loginState: StateFlow<LoginUiState> = _loginState

    private val _updateState = MutableStateFlow<UpdateUiState>(UpdateUiState.Idle)
    val updateState: StateFlow<UpdateUiState> = _updateState

    fun login(username: String, password: String, deviceId: String) {
        viewModelScope.launch {
            // Loading is set inside the coroutine, before the request is made, so the UI can show
            // progress while it waits.
            _loginState.value = LoginUiState.Loading
            try {
                val response = RetrofitClient.instance.login(
                    username,
                    password,
                    deviceId,
                    appSecret = RetrofitClient.APP_SECRET
                )
                // "success" opens the dashboard and "change_password" asks for a new password
                // first; any other status shows the server's message.
                _loginState.value = when (response.status) {
                    "success" -> LoginUiState.Success
                    "change_password" -> LoginUiState.ChangePasswordRequired(username)
                    else -> LoginUiState.Error(response.message)
                }
            } catch (e: Exception) {
                // Any exception ends here, whether it comes from the network or from reading the
                // response; its message is added after the fixed text.
                _loginState.value = LoginUiState.Error("Bağlantı hatası: ${e.message}")
            }
        }
    }

    fun checkVersion(currentVersionCode: Int) {
        viewModelScope.launch {
            try {
                val response = RetrofitClient.instance.checkVersion(appSecret = RetrofitClient.APP_SECRET)
                // Only a strictly higher code counts. Example: with current 12, a latest of 13
                // gives UpdateAvailable, while a latest of 12 or a non-success status leaves
                // updateState as it was.
                if (response.status == "success" && response.latest_version_code > currentVersionCode) {
                    _updateState.value = UpdateUiState.UpdateAvailable(
                        versionName = response.latest_version_name,
                        apkUrl = response.apk_url,
                        forceUpdate = response.force_update
                    )
                }
            } catch (e: Exception) {
                // A failed check shows no dialog, so the login stays usable.
            }
        }
    }

    /**
     * After a dismissal, UpdateAvailable comes back only if checkVersion is called again and
     * succeeds.
     */
    fun dismissUpdateDialog() {
        _updateState.value = UpdateUiState.Idle
    }
}
