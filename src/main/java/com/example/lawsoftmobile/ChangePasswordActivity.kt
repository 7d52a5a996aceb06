package com.example.lawsoftmobile

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.example.lawsoftmobile.ui.theme.LawsoftmobileTheme

class ChangePasswordActivity : ComponentActivity() {
    /**
     * viewModels() keeps this instance across configuration changes, so a request in flight keeps
     * its state after rotation.
     */
    private val viewModel: ChangePasswordViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty username rather than null.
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
