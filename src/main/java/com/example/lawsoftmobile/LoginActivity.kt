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
import com.example.lawsoftmobile.ui.theme.LawsoftmobileTheme

class LoginActivity : ComponentActivity() {
    private val viewModel: LoginViewModel by viewModels()
    private lateinit var updateManager: UpdateManager

    @SuppressLint("HardwareIds")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before setContent because the download callback uses it; touching a lateinit
        // earlier throws.
        updateManager = UpdateManager(this)
        // This value is sent to the server as device_id at login.
        val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        
        val currentVersionCode = try {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // toInt keeps only the low 32 bits, so any major version part in the upper bits is
                // dropped.
                pInfo.longVersionCode.toInt()
            } else {
                @Suppress("DEPRECATION")
                pInfo.versionCode
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // Falls back to 0 when the app's own package lookup fails.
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
     * Login is not finished here, so back returns to this screen.
     */
    private fun navigateToChangePassword(username: String) {
        val intent = Intent(this, ChangePasswordActivity::class.java)
        intent.putExtra("USERNAME", username)
        startActivity(intent)
    }

    private fun navigateToDashboard() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes login from the back stack, so back does not return to it.
        finish()
    }
}
