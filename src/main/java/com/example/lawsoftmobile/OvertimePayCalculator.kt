/*
 * Renders a Compose form for an overtime pay calculation, plus a card that shows its result. Every
 * edit builds a copy of OvertimePayState and passes it to onStateChange, so fields only update
 * when the caller feeds that state back in. Only date-picker visibility and the error text are
 * held locally. Dates are kept as up to eight raw digits and go through formatDigitsToDate and
 * parseDate only when needed. Pressing Hesapla validates all four inputs, checks the order of the
 * dates, and stores either the calculateOvertimePay result or null in state, which
 * OvertimePayResultCard then displays.
 */
package com.example.lawsoftmobile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

@Composable
fun OvertimePayCalculator(
    state: OvertimePayState,
    onStateChange: (OvertimePayState) -> Unit,
    onClear: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The picker flags are plain MutableState read through .value. Because they use remember and
    // not rememberSaveable, they reset to false if the composable leaves composition or the
    // activity is recreated.
    val showStartDatePicker = remember { mutableStateOf(false) }
    val showEndDatePicker = remember { mutableStateOf(false) }
    // The error text lives here rather than in OvertimePayState, so the parent cannot clear it;
    // only the button handlers below reset it.
    var errorMessage by remember { mutableStateOf<String?>(null) }

    // Keyed on endDate alone, so this runs only when the end date changes, never when the salary
    // is edited. Once the end date has all eight digits and parses, a non-null getMinimumWage
    // value replaces grossSalary, overwriting whatever the user typed. The string comparison
    // prevents emitting an identical state again.
    LaunchedEffect(state.endDate) {
        if (state.endDate.length == 8) {
            val endDate = parseDate(formatDigitsToDate(state.endDate))
            if (endDate != null) {
                val wage = getMinimumWage(endDate)
                if (wage != null && state.grossSalary != wage.toString()) {
                    onStateChange(state.copy(grossSalary = wage.toString()))
                }
            }
        }
    }

    Column(
        modifier = modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Hesaplamak istediğiniz tarih aralığını giriniz",
            style = MaterialTheme.typography.bodyLarge
        )

        OutlinedTextField(
            value = state.startDate,
            onValueChange = { newDigits ->
                if (newDigits.length <= 8) {
                    val digits = newDigits.filter { it.isDigit() }
                    onStateChange(state.copy(startDate = digits))
                }
            },
            label = { Text("Başlangıç Tarihi (GG/AA/YYYY)") },
            modifier = Modifier.fillMaxWidth(),
            visualTransformation = DateVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            trailingIcon = {
                Icon(
                    Icons.Default.DateRange,
                    contentDescription = "Tarih Seç",
                    modifier = Modifier.clickable {
                        showStartDatePicker.value = true
                    }
                )
            }
        )

        // Uses the same digit rules as the start field. Unlike the start date, changing this value
        // also restarts the minimum-wage effect above.
        OutlinedTextField(
            value = state.endDate,
            onValueChange = { newDigits ->
                if (newDigits.length <= 8) {
                    val digits = newDigits.filter { it.isDigit() }
                    onStateChange(state.copy(endDate = digits))
                }
            },
            label = { Text("Bitiş Tarihi (GG/AA/YYYY)") },
            modifier = Modifier.fillMaxWidth(),
            visualTransformation = DateVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            trailingIcon = {
                Icon(
                    Icons.Default.DateRange,
                    contentDescription = "Tarih Seç",
                    modifier = Modifier.clickable {
                        showEndDatePicker.value = true
                    }
                )
            }
        )

        OutlinedTextField(
            value = state.weeklyOvertimeHours,
            onValueChange = { onStateChange(state.copy(weeklyOvertimeHours = it)) },
            label = { Text("Haftalık Fazla Mesai Saati") },
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        )

        OutlinedTextField(
            value = state.grossSalary,
            onValueChange = { onStateChange(state.copy(grossSalary = it)) },
            label = { Text("Son Aylık Brüt Maaş") },
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            OutlinedButton(
                onClick = {
                    onClear()
                    errorMessage = null
                },
                modifier = Modifier
                    .weight(1f)
                    .height(56.dp)
            ) {
                Text("Temizle")
            }
            Button(
                onClick = {
                    val start = parseDate(formatDigitsToDate(state.startDate))
                    val end = parseDate(formatDigitsToDate(state.endDate))
                    val gross = state.grossSalary.toDoubleOrNull()
                    val overtimeHours = state.weeklyOvertimeHours.toDoubleOrNull()

                    if (start != null && end != null && gross != null && overtimeHours != null) {
                        // Only a strictly earlier end date is rejected, so equal start and end
                        // dates still reach the calculation.
                        if (end.before(start)) {
                            errorMessage =
                                "Bitiş tarihi başlangıç tarihinden önce olamaz."
                            // Clearing the result hides any card left over from an earlier
                            // successful calculation while the error is shown.
                            onStateChange(state.copy(result = null))
                        } else {
                            val calculated = calculateOvertimePay(
                                start,
                                end,
                                gross,
                                overtimeHours
                            )
                            // The new result is pushed through onStateChange like every other
                            // edit, so the card appears only once the caller applies this state.
                            onStateChange(state.copy(result = calculated))
                            errorMessage = null
                        }
                    } else {
                        errorMessage =
                            "Lütfen tüm alanları doğru formatta doldurunuz."
                        // The same reset as the date-order branch: the error is shown and the old
                        // result disappears.
                        onStateChange(state.copy(result = null))
                    }
                },
                modifier = Modifier
                    .weight(1f)
                    .height(56.dp)
            ) {
                Text("Hesapla")
            }
        }

        errorMessage?.let {
            Text(
                it,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyLarge
            )
        }

        // The card exists only while a result is present. When result becomes null, the card
        // leaves composition and its remembered details toggle is lost.
        state.result?.let { result ->
            OvertimePayResultCard(result)
        }
    }

    // The pickers are placed after the Column so they are composed over the form rather than as
    // part of its vertical layout.
    if (showStartDatePicker.value) {
        DatePickerModal(
            onDateSelected = { millis ->
                millis?.let {
                    val formattedDate = convertMillisToDate(it)
                    val digits = formattedDate.filter { char -> char.isDigit() }
                    onStateChange(state.copy(startDate = digits))
                }
            },
            onDismiss = { showStartDatePicker.value = false }
        )
    }

    if (showEndDatePicker.value) {
        DatePickerModal(
            onDateSelected = { millis ->
                millis?.let {
                    val formattedDate = convertMillisToDate(it)
                    val digits = formattedDate.filter { char -> char.isDigit() }
                    // Writing endDate here also restarts the minimum-wage effect, just as typing a
                    // full eight-digit end date does.
                    onStateChange(state.copy(endDate = digits))
                }
            },
            onDismiss = { showEndDatePicker.value = false }
        )
    }
}

@Composable
fun OvertimePayResultCard(result: OvertimePayResult) {
    // Each card keeps its own toggle, which starts collapsed whenever the card is newly composed.
    var showDetails by remember { mutableStateOf(false) }

    Card(
        modifier = Modifier.fillMaxWidth(),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                "FAZLA MESAİ ÜCRETİ HESAPLAMA SONUCU",
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.primary
            )
            Divider()
            // The summary rows always show the total hours and the gross and net totals. The
            // per-period rows further down appear only when the details are expanded.
            ResultRow(
                label = "Toplam Fazla Mesai Saati:",
                value = "${result.totalOvertimeHours} Saat"
            )
            ResultRow(
                label = "Brüt Toplam Ücret:",
                value = formatCurrency(result.totalGrossPay),
                bold = true
            )
            ResultRow(
                label = "Net Toplam Ücret:",
                value = formatCurrency(result.totalNetPay),
                bold = true
            )

            Spacer(Modifier.height(8.dp))

            OutlinedButton(
                onClick = { showDetails = !showDetails },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(if (showDetails) "Detayları Gizle" else "Detayları Göster")
            }

            if (showDetails) {
                Column {
                    // A divider comes before each period, so the first block is also separated
                    // from the button. An empty periodDetails list shows nothing below the button.
                    result.periodDetails.forEach { detail ->
                        Divider(modifier = Modifier.padding(vertical = 8.dp))
                        Text(
                            text = detail.periodName,
                            style = MaterialTheme.typography.titleSmall,
                            fontWeight = FontWeight.Bold
                        )
                        ResultRow(
                            label = "Dönemdeki Hafta:",
                            value = detail.weeksInPeriod.toString()
                        )
                        ResultRow(
                            label = "Giydirilmiş Ücret:",
                            value = formatCurrency(detail.guessedSalary)
                        )
                        ResultRow(
                            label = "Saatlik Ücret:",
                            value = formatCurrency(detail.baseHourlyRate)
                        )
                        // This only displays the rate carried in the detail; the rate itself is
                        // set by the code that builds OvertimePayResult, not computed here.
                        ResultRow(
                            label = "%50 Zamlı Ücret:",
                            value = formatCurrency(detail.increasedHourlyRate)
                        )
                        ResultRow(
                            label = "Dönem Toplam Mesai:",
                            value = "${detail.totalOvertimeHoursInPeriod} Saat"
                        )
                        // Hours per period are shown as raw numbers with a unit suffix, while
                        // monetary values all go through formatCurrency.
                        ResultRow(
                            label = "Dönem Brüt Ücret:",
                            value = formatCurrency(detail.grossPayForPeriod)
                        )
                    }
                }
            }
        }
    }
}
