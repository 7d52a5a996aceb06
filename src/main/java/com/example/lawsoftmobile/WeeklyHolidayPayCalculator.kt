/*
 * Renders a Compose form for entering a start date, an end date and a gross salary, runs a weekly
 * holiday pay calculation, and shows the outcome in an expandable result card. The form's data
 * lives in a WeeklyHolidayPayState owned by the caller. Each edit builds a copy of that state and
 * passes it to onStateChange, so the screen only changes once the caller feeds the new state back.
 * Date picker visibility and the error message are local remembered state. Dates are kept as up to
 * eight raw digits, displayed through DateVisualTransformation, and turned into dates with
 * formatDigitsToDate and parseDate before use.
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

/**
 * The caller must store every state passed to onStateChange and recompose with it; if it does not,
 * typed text and results never appear, because the fields read only from state.
 */
@Composable
fun WeeklyHolidayPayCalculator(
    state: WeeklyHolidayPayState,
    onStateChange: (WeeklyHolidayPayState) -> Unit,
    onClear: () -> Unit,
    modifier: Modifier = Modifier
) {

    var showStartDatePicker by remember { mutableStateOf(false) }
    var showEndDatePicker by remember { mutableStateOf(false) }
    // The error lives outside the hoisted state, so resetting state from outside leaves it
    // visible; the clear button therefore nulls it itself.
    var errorMessage by remember { mutableStateOf<String?>(null) }

    // Prefill the gross salary with the minimum wage valid at the entered end date
    LaunchedEffect(state.endDate) {
        // The effect restarts whenever endDate changes, but only acts on a complete entry such as
        // "31122023"; partial input like "3112" is ignored.
        if (state.endDate.length == 8) {
            val parsedDate = parseDate(formatDigitsToDate(state.endDate))
            parsedDate?.let { endDate ->
                val minWage = getMinimumWage(endDate)
                // This replaces any salary the user typed once a full end date is entered and a
                // wage is found. The inequality check skips the update when the value already
                // matches. Later salary edits stay until endDate changes again, because the effect
                // is keyed only on endDate.
                if (minWage != null && state.grossSalary != minWage.toString()) {

                    onStateChange(state.copy(grossSalary = minWage.toString()))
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
            text = "Hesaplamak istediğiniz aralığı giriniz",
            style = MaterialTheme.typography.bodyLarge
        )

        OutlinedTextField(
            value = state.startDate,
            onValueChange = { newDigits ->
                if (newDigits.length <= 8) {
                    // The length check runs on the raw input before non-digits are dropped. A
                    // ten-character paste such as "01.01.2024" is therefore rejected as a whole,
                    // while typed letters within eight characters are stripped.
                    onStateChange(state.copy(startDate = newDigits.filter { it.isDigit() }))
                }
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Başlangıç Tarihi") },
            visualTransformation = DateVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            trailingIcon = {
                Icon(
                    Icons.Default.DateRange,
                    contentDescription = "Tarih Seç",
                    modifier = Modifier.clickable { showStartDatePicker = true }
                )
            }
        )

        OutlinedTextField(
            value = state.endDate,
            onValueChange = { newDigits ->
                if (newDigits.length <= 8) {
                    onStateChange(state.copy(endDate = newDigits.filter { it.isDigit() }))
                }
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Bitiş Tarihi") },
            visualTransformation = DateVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            trailingIcon = {
                Icon(
                    Icons.Default.DateRange,
                    contentDescription = "Tarih Seç",
                    modifier = Modifier.clickable { showEndDatePicker = true }
                )
            }
        )

        OutlinedTextField(
            value = state.grossSalary,
            onValueChange = { onStateChange(state.copy(grossSalary = it)) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Brüt Maaş") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Clearing delegates the state reset to the caller and hides the local error message.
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
                    val startDate = parseDate(formatDigitsToDate(state.startDate))
                    val endDate = parseDate(formatDigitsToDate(state.endDate))
                    val salary = state.grossSalary.toDoubleOrNull()

                    if (startDate != null && endDate != null && salary != null) {
                        // before is strict, so equal start and end dates go on to the calculation.
                        if (endDate.before(startDate)) {
                            errorMessage = "Bitiş tarihi başlangıç tarihinden önce olamaz."
                            // The previous result is cleared so an old card is not shown together
                            // with the error.
                            onStateChange(state.copy(result = null))
                        } else {
                            // The result is stored in the hoisted state rather than locally, so it
                            // lasts as long as the caller keeps that state.
                            val calculatedResult = calculateWeeklyHolidayPay(startDate, endDate, salary)
                            onStateChange(state.copy(result = calculatedResult))
                            errorMessage = null
                        }
                    } else {
                        // This is reached when any of the three fields fails to parse, including a
                        // date with fewer than eight digits.
                        errorMessage = "Lütfen tüm alanları doğru formatta doldurunuz."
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
                text = it,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyLarge
            )
        }

        // The card appears only while the state holds a result; a validation failure or a clear
        // removes it.
        state.result?.let { result ->
            WeeklyHolidayPayResultCard(result = result)
        }
    }

    // The dialogs are drawn outside the Column, so they overlay the form instead of taking a place
    // in its layout.
    if (showStartDatePicker) {

        DatePickerModal(
            onDateSelected = { millis ->
                millis?.let {
                    // Only the digits of the formatted date are kept, so a picked date is stored
                    // the same way as typed input and goes through the same visual transformation.
                    val selectedDate = convertMillisToDate(it)
                        .filter { char -> char.isDigit() }
                        .toString()

                    onStateChange(state.copy(startDate = selectedDate))
                }
            },

            onDismiss = { showStartDatePicker = false }
        )
    }

    if (showEndDatePicker) {
        DatePickerModal(
            onDateSelected = { millis ->
                millis?.let {
                    val selectedDate = convertMillisToDate(it)
                        .filter { char -> char.isDigit() }
                        .toString()
                    // Setting endDate here also restarts the minimum-wage LaunchedEffect above, so
                    // picking an end date can overwrite the salary.
                    onStateChange(state.copy(endDate = selectedDate))
                }
            },
            onDismiss = { showEndDatePicker = false }
        )
    }
}

/**
 * Totals are always shown, while the per-period breakdown is toggled by showDetails. That flag is
 * remembered inside the card, so it resets to hidden whenever the card leaves composition, for
 * example after a failed calculation.
 */
@Composable
fun WeeklyHolidayPayResultCard(result: WeeklyHolidayPayResult) {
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
                text = "HAFTA TATİLİ ÜCRETİ SONUCU",
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.titleMedium
            )

            Divider()

            ResultRow(
                "Toplam Hafta Sayısı:",
                result.numberOfWeeks.toString()
            )

            ResultRow(
                "Toplam Hafta Tatili Günü:",
                "${result.totalWeeklyHolidayDays} Gün"
            )

            // Both monetary totals go through formatCurrency and are shown in bold to set them
            // apart from the counts above.
            ResultRow(
                "Brüt Toplam Ücret:",
                formatCurrency(result.grossTotalWeeklyHolidayPay),

                bold = true
            )

            ResultRow(
                "Net Toplam Ücret:",
                formatCurrency(result.netTotalWeeklyHolidayPay),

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
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Periods are listed in the order held by periodDetails. Each one gets a
                    // divider, its name and three rows, so an empty list shows nothing below the
                    // toggle button.
                    for (detail in result.periodDetails) {
                        Divider(Modifier.padding(vertical = 8.dp))
                        Text(
                            text = detail.periodName,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleSmall
                        )
                        ResultRow("Dönemdeki Hafta:", detail.weeksInPeriod.toString())
                        // guessedSalary is shown beside the period's gross pay, so each period
                        // shows the salary figure next to the pay computed for it.
                        ResultRow("Çıplak brüt ücret:", formatCurrency(detail.guessedSalary))
                        ResultRow("Dönem Brüt Ücret:", formatCurrency(detail.grossPayForPeriod))
                    }
                }

            }
        }
    }
}
