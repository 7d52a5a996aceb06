/*
 * Runs the login screen. The activity reads the device's ANDROID_ID and its installed version
 * code, then hands both to a Compose screen along with callbacks for navigation and downloads.
 * LoginScreen keeps the typed credentials in local Compose state and sends them to LoginViewModel.
 * It reacts to the view model's loginState and updateState flows, opening the dashboard or the
 * password change screen as the login state says. On first composition it asks for a version
 * check, and an UpdateAvailable state shows a dialog that downloads through UpdateManager.
 */
package com.example.lawsoftmobile

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.example.lawsoftmobile.ui.theme.LawsoftmobileTheme

class LoginActivity : ComponentActivity() {
    /**
     * Obtained through viewModels(), so the same instance outlives activity recreation on
     * configuration changes.
     */
    private val viewModel: LoginViewModel by viewModels()
    /**
     * Assigned first in onCreate, before setContent can make the download callback reachable.
     */
    private lateinit var updateManager: UpdateManager

    @SuppressLint("HardwareIds")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateManager = UpdateManager(this)
        // Passed with every login attempt as the deviceId argument of viewModel.login; the lint
        // suppression above covers reading this hardware identifier.
        val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        
        // Handed to viewModel.checkVersion when the screen first composes; if the app's own
        // package lookup fails, the code becomes 0.
        val currentVersionCode = try {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            // From API 28 the value is read as a Long and narrowed with toInt(); older versions
            // only offer the deprecated Int versionCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pInfo.longVersionCode.toInt()
            } else {
                @Suppress("DEPRECATION")
                pInfo.versionCode
            }
        } catch (e: PackageManager.NameNotFoundException) {
            0
        }

        setContent {
            LawsoftmobileTheme {
                LoginScreen(
                    viewModel = viewModel,
                    deviceId = deviceId,
                    currentVersionCode = currentVersionCode,
                    onLoginSuccess = { navigateToDashboard() },
                    onChangePasswordRequired = { username -> navigateToChangePassword(username) },
                    onDownloadUpdate = { url, onComplete ->
                        updateManager.downloadAndInstall(url, onComplete)
                    }
                )
            }
        }
    }

    /**
     * The login activity is not finished here, so Back from the password change returns to it; the
     * username travels under the USERNAME extra.
     */
    private fun navigateToChangePassword(username: String) {
        val intent = Intent(this, ChangePasswordActivity::class.java)
        intent.putExtra("USERNAME", username)
        startActivity(intent)
    }

    /**
     * finish() removes the login from the back stack, so Back from MainActivity does not return
     * here.
     */
    private fun navigateToDashboard() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}

/**
 * Only calls the callbacks it is given, so the activity decides where Success and
 * ChangePasswordRequired lead.
 */
@Composable
fun LoginScreen(
    viewModel: LoginViewModel,
    deviceId: String,
    currentVersionCode: Int,
    onLoginSuccess: () -> Unit,
    onChangePasswordRequired: (String) -> Unit,
    onDownloadUpdate: (String, () -> Unit) -> Unit
) {
    val loginState by viewModel.loginState.collectAsState()
    val updateState by viewModel.updateState.collectAsState()
    // These use remember rather than saved state, so typed text is lost when the activity is
    // recreated.
    var username by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var passwordVisible by remember { mutableStateOf(false) }
    // Set when the download starts and cleared only when the onComplete passed to onDownloadUpdate
    // runs; while it is true, the dialog shows progress text and disables its confirm button.
    var isDownloading by remember { mutableStateOf(false) }

    // Keyed on Unit, so the check runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.checkVersion(currentVersionCode) }

    // Navigation follows the server's answer; an error stays on this screen.
    LaunchedEffect(loginState) {
        // Restarts on each new loginState; ChangePasswordRequired hands over the username stored
        // in the state, not the typed field.
        when (val state = loginState) {
            is LoginUiState.Success -> onLoginSuccess()
            is LoginUiState.ChangePasswordRequired -> onChangePasswordRequired(state.username)
            else -> Unit
        }
    }

    // The keyboard's action on either field submits like the button.
    val submit = { viewModel.login(username, password, deviceId) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("Giriş Yap", style = MaterialTheme.typography.headlineMedium)

        OutlinedTextField(
            value = username,
            onValueChange = { username = it },
            label = { Text("Kullanıcı Adı") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { submit() })
        )

        PasswordField(
            value = password,
            onValueChange = { password = it },
            label = "Şifre",
            visible = passwordVisible,
            onToggleVisible = { passwordVisible = !passwordVisible },
            onDone = { submit() }
        )

        // While Loading, the button is replaced by a spinner, so it can't be tapped again until
        // the state changes.
        if (loginState is LoginUiState.Loading) {
            CircularProgressIndicator()
        } else {
            Button(
                onClick = { submit() },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
            ) {
                Text("Giriş")
            }
        }

        (loginState as? LoginUiState.Error)?.let {
            // Shown only for an Error state, and gone once loginState moves to any other state.
            Text(it.message, color = MaterialTheme.colorScheme.error)
        }
    }

    (updateState as? UpdateUiState.UpdateAvailable)?.let { update ->
        AlertDialog(
            // A forced update can't be dismissed.
            onDismissRequest = { if (!update.forceUpdate) viewModel.dismissUpdateDialog() },
            title = { Text("Güncelleme Mevcut") },
            text = {
                Text(
                    if (isDownloading) "Güncelleme indiriliyor..."
                    else "Yeni sürüm ${update.versionName} yayınlandı. Güncellemek ister misiniz?"
                )
            },
            confirmButton = {
                TextButton(
                    enabled = !isDownloading,
                    onClick = {
                        isDownloading = true
                        onDownloadUpdate(update.apkUrl) { isDownloading = false }
                    }
                ) {
                    // Confirm sets isDownloading before onDownloadUpdate starts
                    // UpdateManager.downloadAndInstall with apkUrl. A forced update has no dismiss
                    // button and ignores outside taps and Back; an optional one closes through
                    // dismissUpdateDialog.
                    Text("Güncelle")
                }
            },
            dismissButton = if (update.forceUpdate) null else {
                { TextButton(onClick = { viewModel.dismissUpdateDialog() }) { Text("Daha Sonra") } }
            }
        )
    }
}

/**
 * A hidden password field with a visibility toggle, for the login and the password change.
 */
@Composable
fun PasswordField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    visible: Boolean,
    onToggleVisible: () -> Unit,
    onDone: () -> Unit = {}
) {
    // The text is masked with PasswordVisualTransformation unless visible is true; Done calls
    // onDone, which does nothing by default.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        singleLine = true,
        modifier = Modifier.fillMaxWidth(),
        visualTransformation = if (visible) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onDone() }),
        trailingIcon = {
            IconButton(onClick = onToggleVisible) {
                // The icon shows what a tap will do: VisibilityOff while the text is shown,
                // Visibility while it is masked.
                Icon(
                    imageVector = if (visible) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                    contentDescription = if (visible) "Şifreyi Gizle" else "Şifreyi Göster"
                )
            }
        }
    )
}
