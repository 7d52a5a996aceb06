/*
 * Lists date ranges in a short scrolling column, one row per range with a delete button. The
 * caller owns the list and the deletion callback, and each row reports its position back when
 * deleted.
 */
package com.example.lawsoftmobile

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Holds the ranges and callback; the class draws from whatever list it was built with, so the
 * caller must rebuild it after a deletion.
 */
internal class ExcludedPeriodsCardContent(
    private val excludedPeriods: List<DateRange>,
    private val onDeleteClick: (Int) -> Unit
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The fixed 100dp height keeps the list compact inside its card and makes longer lists
        // scroll.
        LazyColumn(modifier = Modifier.height(100.dp).padding(horizontal = 8.dp)) {
            // Passing this hands the lazy list's scope to the helper so it can add items.
            addExcludedPeriodItems(
                excludedPeriods = excludedPeriods,
                onDeleteClick = onDeleteClick,
                scope = this
            )
        }
    }

    private companion object {
        fun addExcludedPeriodItems(
            excludedPeriods: List<DateRange>,
            onDeleteClick: (Int) -> Unit,
            scope: LazyListScope
        ) {
            // Each item gets its index so that deleting identifies the range by its position in
            // excludedPeriods.
            scope.itemsIndexed(excludedPeriods) { index, range ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Shows the start and end times, each converted by convertMillisToDate and
                    // joined by a dash; weight(1f) gives the text the rest of the row's width.
                    Text(
                        text = convertMillisToDate(range.start.time) + " - " + convertMillisToDate(range.end.time),
                        modifier = Modifier.weight(1f)
                    )
                    // The index captured here names the row to remove.
                    IconButton(onClick = { onDeleteClick(index) }) {
                        // The icon has no spoken label.
                        Icon(Icons.Default.Delete, contentDescription = null)
                    }
                }
                // No divider after the last period
                if (index < excludedPeriods.size - 1) {
                    // With three periods, size - 1 is 2, so dividers follow indices 0 and 1 only.
                    Divider()
                }
            }
        }
    }
}
