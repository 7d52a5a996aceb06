/*
 * Hosts the password change screen. The activity reads the username from the intent that launched
 * it and renders a Compose form, which keeps the three field values locally. The form checks that
 * the two new entries match before handing the request to the view model. It observes the view
 * model's state flow, showing a spinner in place of the button while loading and navigating away
 * once Success arrives.
 */
package com.example.lawsoftmobile

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.lawsoftmobile.ui.theme.LawsoftmobileTheme

class ChangePasswordActivity : ComponentActivity() {
    /**
     * viewModels() keeps one view model for this activity across configuration changes, so a
     * request in flight and its state survive a rotation.
     */
    private val viewModel: ChangePasswordViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty username, which is still displayed and sent to the
        // server unchanged.
        val username = intent.getStringExtra("USERNAME") ?: ""

        setContent {
            LawsoftmobileTheme {
                ChangePasswordScreen(viewModel, username) {
                    // Go back to the main screen and close the other activities of this task
                    val intent = Intent(this, MainActivity::class.java)
                    startActivity(intent)
                    finishAffinity()
                }
            }
        }
    }
}

@Composable
fun ChangePasswordScreen(
    viewModel: ChangePasswordViewModel,
    username: String,
    onSuccess: () -> Unit
) {
    // The screen recomposes on every emission of the view model's flow, and the first value it
    // sees is Idle.
    val changePasswordState by viewModel.changePasswordState.collectAsState()
    var oldPassword by remember { mutableStateOf("") }
    var newPassword by remember { mutableStateOf("") }
    var confirmPassword by remember { mutableStateOf("") }
    // One toggle shows or hides all three fields.
    var passwordVisible by remember { mutableStateOf(false) }
    // Set before anything is sent, when the confirmation differs.
    var mismatchError by remember { mutableStateOf<String?>(null) }

    // The effect is keyed on the state, so it runs again only when the state changes and calls
    // onSuccess once per move into Success, not on every recomposition.
    LaunchedEffect(changePasswordState) {
        if (changePasswordState is ChangePasswordUiState.Success) onSuccess()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("Şifre Değiştir", style = MaterialTheme.typography.headlineMedium)
        Text("Kullanıcı: $username", style = MaterialTheme.typography.bodyLarge)

        PasswordField(oldPassword, { oldPassword = it }, "Mevcut Şifre", passwordVisible, { passwordVisible = !passwordVisible })
        PasswordField(newPassword, { newPassword = it }, "Yeni Şifre", passwordVisible, { passwordVisible = !passwordVisible })
        PasswordField(confirmPassword, { confirmPassword = it }, "Yeni Şifre (Tekrar)", passwordVisible, { passwordVisible = !passwordVisible })

        // While Loading, the button is not composed at all, so a second request cannot start until
        // the first one settles.
        if (changePasswordState is ChangePasswordUiState.Loading) {
            CircularProgressIndicator()
        } else {
            Button(
                onClick = {
                    if (newPassword != confirmPassword) {
                        mismatchError = "Yeni şifreler eşleşmiyor."
                    } else {
                        // Clearing the message before sending removes a stale mismatch warning
                        // once the entries agree.
                        mismatchError = null
                        viewModel.performPasswordChange(username, oldPassword, newPassword)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
            ) {
                Text("Şifreyi Değiştir")
            }
        }

        mismatchError?.let { Text(it, color = MaterialTheme.colorScheme.error) }

        // The server result is not reset by a local mismatch, so an earlier Error can show
        // together with a new mismatch message.
        when (val state = changePasswordState) {
            is ChangePasswordUiState.Error -> Text(state.message, color = MaterialTheme.colorScheme.error)
            is ChangePasswordUiState.Success -> Text(state.message, color = MaterialTheme.colorScheme.primary)
            else -> Unit
        }
    }
}
