/*
 * Renders the confirm button of a Material3 date picker dialog. When clicked, it passes the
 * picker's current selection to onDateSelected as epoch milliseconds, or null if no date is
 * chosen, and then calls onDismiss.
 */
package com.example.lawsoftmobile

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterial3Api::class)
class DatePickerModalContent(
    private val onDateSelected: (Long?) -> Unit,
    private val datePickerState: DatePickerState,
    private val onDismiss: () -> Unit
) {
    @Composable
    fun Content() {
        TextButton(
            onClick = {
                confirmSelection(onDateSelected, datePickerState, onDismiss)
            }
        ) {
            Text("Tamam")
        }
    }

    companion object {
        private fun confirmSelection(
            onDateSelected: (Long?) -> Unit,
            state: DatePickerState,
            onDismiss: () -> Unit
        ) {
            // The selection is reported before onDismiss, so the caller receives the date before
            // the dialog closes. A picker with nothing selected delivers null here.
            onDateSelected(state.selectedDateMillis)
            onDismiss()
        }
    }
}
