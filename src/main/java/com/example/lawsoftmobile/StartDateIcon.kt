/*
 * Draws a date-range icon that calls the supplied start-date callback when tapped; the caller
 * decides whether that opens a picker or does something else.
 */
package com.example.lawsoftmobile

import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class StartDateIcon(private val onStartDateClick: () -> Unit) {
    @Composable
    operator fun invoke() {
        // The icon uses clickable rather than an IconButton and has a fixed spoken label.
        Icon(
            imageVector = Icons.Default.DateRange,
            contentDescription = "Tarih Seç",
            modifier = Modifier.clickable { onStartDateClick() }
        )
    }
}
