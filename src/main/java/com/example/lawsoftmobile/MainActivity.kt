/*
 * Hosts the dashboard in Compose under the app theme and catches the back button so that the user
 * confirms before the activity finishes. The CalculatorViewModel belongs to the activity and is
 * passed down to DashboardScreen. The exit dialog's visibility is plain composition state held
 * here.
 */
package com.example.lawsoftmobile

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.example.lawsoftmobile.ui.theme.LawsoftmobileTheme

class MainActivity : ComponentActivity() {
    /**
     * viewModels() keeps the calculators' input across configuration changes.
     */
    private val viewModel: CalculatorViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            LawsoftmobileTheme {
                // remember keeps the flag across recompositions but not across a configuration
                // change, so rotating the device closes an open dialog.
                var showExitDialog by remember { mutableStateOf(false) }

                // Back asks before leaving the app instead of closing it at once.
                BackHandler { showExitDialog = true }

                DashboardScreen(viewModel)

                // The dialog is drawn after DashboardScreen, so it sits on top of it. Evet
                // finishes the activity, while Hayır or a tap outside the dialog only hides it.
                if (showExitDialog) {
                    AlertDialog(
                        onDismissRequest = { showExitDialog = false },
                        title = { Text("Çıkış") },
                        text = { Text("Uygulamadan çıkmak istediğinize emin misiniz?") },
                        confirmButton = {
                            TextButton(onClick = { finish() }) { Text("Evet") }
                        },
                        dismissButton = {
                            TextButton(onClick = { showExitDialog = false }) { Text("Hayır") }
                        }
                    )
                }
            }
        }
    }
}
