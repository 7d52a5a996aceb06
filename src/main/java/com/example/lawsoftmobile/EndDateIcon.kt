/*
 * Draws a date-range icon that runs the supplied callback when tapped, so the caller decides what
 * opening the end date picker means.
 */
package com.example.lawsoftmobile

import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class EndDateIcon(private val onEndDateClick: () -> Unit) {
    @Composable
    operator fun invoke() {
        // The icon is clickable but not a button, and it carries a fixed spoken label for
        // accessibility.
        Icon(
            imageVector = Icons.Default.DateRange,
            contentDescription = "Tarih Seç",
            modifier = Modifier.clickable { onEndDateClick() }
        )
    }
}
