/*
 * Builds the body of a dialog that adds an excluded date range. It has two digit-only date fields,
 * an optional error line, and cancel and add buttons. The field texts and error live in
 * MutableState objects the caller owns, so they survive recomposition and the caller decides when
 * to reset them. On Ekle, each field's digits are formatted into date text and parsed. A missing
 * or reversed date sets an error and keeps the dialog open, while a valid pair is handed to onAdd
 * and the dialog is dismissed.
 */
package com.example.lawsoftmobile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

class ExclusionPeriodDialogContent(
    private val startText: MutableState<String>,
    private val endText: MutableState<String>,
    private val errorMessage: MutableState<String?>,
    private val onDismiss: () -> Unit,
    private val onAdd: (DateRange) -> Unit
) {
    @Composable
    fun ColumnScope.Content() {
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Hariç Süre Ekle",
                style = MaterialTheme.typography.titleLarge
            )

            // Because of the filter, the stored value is only ever raw digits.
            // DateVisualTransformation changes only how they are displayed, not what is stored.
            OutlinedTextField(
                value = startText.value,
                onValueChange = { filterStartDateInput(startText, it) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Başlangıç Tarihi (GG/AA/YYYY)") },
                visualTransformation = DateVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
            )

            OutlinedTextField(
                value = endText.value,
                onValueChange = { filterEndDateInput(endText, it) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Bitiş Tarihi (GG/AA/YYYY)") },
                visualTransformation = DateVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
            )

            // A null value hides this line. Nothing in this class sets it back to null, so an
            // earlier error stays visible while the user keeps typing.
            errorMessage.value?.let { error ->
                Text(
                    text = error,
                    color = MaterialTheme.colorScheme.error
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                TextButton(onClick = onDismiss) {
                    Text("İptal")
                }

                Button(
                    onClick = {
                        val start = parseDate(formatDigitsToDate(startText.value))
                        val end = parseDate(formatDigitsToDate(endText.value))

                        when {
                            // Catches either date failing to parse. After this branch, Kotlin
                            // smart-casts start and end to non-null in the branches below.
                            start == null || end == null -> {
                                errorMessage.value = "Geçersiz tarih formatı"
                            }

                            // A range whose end comes before its start is refused here, and the
                            // dialog stays open for correction.
                            end.before(start) -> {
                                errorMessage.value = "Bitiş tarihi başlangıçtan önce olamaz"
                            }

                            else -> {
                                // onAdd receives the range before onDismiss closes the dialog. The
                                // field texts are left as they are for the caller to reset.
                                onAdd(DateRange(start, end))
                                onDismiss()
                            }
                        }
                    }
                ) {
                    Text("Ekle")
                }
            }
        }
    }

    companion object {
        // Only accepts digit-only input of at most 8 characters
        private fun filterStartDateInput(state: MutableState<String>, input: String) {
            // Invalid input is dropped whole, not trimmed. A ninth digit typed after "01052024" is
            // ignored, as is a pasted "01/05/2024" because it contains slashes. An empty string
            // passes, since all() is true on empty input, so clearing the field works.
            if (input.length <= 8 && input.all { it.isDigit() }) {
                state.value = input
            }
        }

        // Only accepts digit-only input of at most 8 characters
        private fun filterEndDateInput(state: MutableState<String>, input: String) {
            // Uses the same rule as the start field: at most 8 characters, all digits, otherwise
            // the previous value is kept.
            if (input.length <= 8 && input.all { it.isDigit() }) {
                state.value = input
            }
        }
    }
}
