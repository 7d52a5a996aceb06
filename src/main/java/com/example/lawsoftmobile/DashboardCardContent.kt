/*
 * Renders the expanded body of a dashboard card as a column aligned to the top and start, with a
 * divider above the caller's composable content. Because invoke is an extension on
 * AnimatedVisibilityScope, callers need that scope as receiver, such as the one given inside an
 * AnimatedVisibility content block.
 */
package com.example.lawsoftmobile

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

class DashboardCardContent(
    private val content: @Composable () -> Unit
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Emitted before the content, so the divider always sits at the top of the column.
            Divider(color = MaterialTheme.colorScheme.outlineVariant)
            content()
        }
    }
}
