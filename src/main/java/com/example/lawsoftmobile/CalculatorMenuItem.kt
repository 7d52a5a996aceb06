/*
 * Describes one calculator menu entry: title, subtitle, an optional vector icon, optional icon
 * text, and a composable lambda that draws its content.
 */
package com.example.lawsoftmobile

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

data class CalculatorMenuItem(
    val title: String,
    val subtitle: String,
    val icon: ImageVector? = null,
    val iconText: String? = null,
    val content: @Composable () -> Unit
)
