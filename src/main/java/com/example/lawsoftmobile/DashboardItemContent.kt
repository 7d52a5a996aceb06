/*
 * Renders one row of a lazy dashboard list as an ExpandableDashboardCard built from the menu item
 * at the given index. At most one card is expanded at a time: expandedCardIndex names it, with -1
 * meaning none, and the click handler writes the new index back through the view model.
 */
package com.example.lawsoftmobile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class DashboardItemContent(
    private val items: List<CalculatorMenuItem>,
    private val expandedCardIndex: Int,
    private val viewModel: CalculatorViewModel
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // The index must lie within items, or this lookup throws.
        val item = items[index]
        val expanded = expandedCardIndex == index
        // Tapping the expanded card collapses it, tapping another expands that one
        val onClick = remember(expandedCardIndex, index, viewModel) {
            {
                viewModel.updateExpandedCardIndex(if (expandedCardIndex == index) -1 else index)
            }
        }
        ExpandableDashboardCard(
            title = item.title,
            subtitle = item.subtitle,
            icon = item.icon,
            iconText = item.iconText,
            expanded = expanded,
            onClick = onClick,
            content = item.content
        )
    }
}
