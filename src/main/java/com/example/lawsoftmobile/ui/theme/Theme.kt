/*
 * Wraps the content in MaterialTheme with its default colours, typography and shapes.
 */
package com.example.lawsoftmobile.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun LawsoftmobileTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
