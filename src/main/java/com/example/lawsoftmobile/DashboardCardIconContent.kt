/*
 * Draws the leading visual of a dashboard card: an icon when one is given, otherwise a bold text
 * label, otherwise nothing at all. Both branches pick onPrimary when the card is expanded and
 * onSecondaryContainer when it is collapsed, so the glyph colour follows the card's state.
 */
package com.example.lawsoftmobile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class DashboardCardIconContent(
    private val icon: ImageVector?,
    private val expanded: Boolean,
    private val iconText: String?
) {
    @Composable
    operator fun invoke() {
        if (icon != null) {
            val tint = if (expanded) MaterialTheme.colorScheme.onPrimary
            else MaterialTheme.colorScheme.onSecondaryContainer
            // A null contentDescription makes accessibility services skip the icon.
            Icon(imageVector = icon, contentDescription = null, modifier = Modifier.padding(12.dp), tint = tint)
        } else if (iconText != null) {
            val color = if (expanded) MaterialTheme.colorScheme.onPrimary
            else MaterialTheme.colorScheme.onSecondaryContainer
            // The text label fills the available space and is centred in it, while the icon only
            // gets 12 dp of padding.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(text = iconText, color = color, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
            }
        }
    }
}
