/*
 * Builds a Compose form that takes a date range and a gross salary, computes pay with
 * calculatePublicHolidayPay and shows the outcome in a result card. Field values and the result
 * live in the caller's PublicHolidayPayState, and every edit goes back through onStateChange.
 * Picker visibility, the error text and the details toggle are local remembered state. Dates are
 * stored as up to eight bare digits and become dates through formatDigitsToDate and then
 * parseDate, both for the salary pre-fill and when calculating. Completing the end date looks up
 * getMinimumWage and writes that wage into the salary field.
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun PublicHolidayPayCalculator(
    state: PublicHolidayPayState,
    onStateChange: (PublicHolidayPayState) -> Unit,
    onClear: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Picker flags and the error text are remembered locally rather than held in the hoisted
    // state, so onClear cannot reset the error and the button handlers below manage it themselves.
    var showStartDatePicker by remember { mutableStateOf(false) }
    var showEndDatePicker by remember { mutableStateOf(false) }
    var errorMessage by remember { mutableStateOf<String?>(null) }

    // Pre-fill the gross salary with the minimum wage valid at the end date
    LaunchedEffect(state.endDate) {
        // The effect runs again each time endDate changes, and only a full eight-digit value is
        // tried, so partial typing does nothing. Because the salary is overwritten whenever the
        // looked-up wage differs, a salary typed earlier is replaced once the end date is
        // completed or changed. Edits made after that stay until endDate changes again.
        if (state.endDate.length == 8) {
            val endDateStr = formatDigitsToDate(state.endDate)
            val endDateObj = parseDate(endDateStr)
            // When parseDate yields null, or no wage is found, the salary is left as it is.
            if (endDateObj != null) {
                val minWage = getMinimumWage(endDateObj)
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
        Text("Hesaplamak istediğiniz tarih aralığını giriniz", style = MaterialTheme.typography.bodyLarge)
        OutlinedTextField(
            value = state.startDate,
            onValueChange = {
                if (it.length <= 8) {
                    // The length check runs on the raw text before non-digits are dropped, so the
                    // stored startDate never exceeds eight digits. An edit longer than eight
                    // characters is ignored entirely: pasting 01.02.2024, which is ten characters,
                    // leaves the field unchanged.
                    onStateChange(state.copy(startDate = it.filter { char -> char.isDigit() }))
                }
            },
            label = { Text("Başlangıç Tarihi") },
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            visualTransformation = DateVisualTransformation(),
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
            onValueChange = {
                if (it.length <= 8) {
                    // The same digit rule applies as for the start date, and each accepted change
                    // here also restarts the salary pre-fill effect above.
                    onStateChange(state.copy(endDate = it.filter { char -> char.isDigit() }))
                }
            },
            label = { Text("Bitiş Tarihi") },
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            visualTransformation = DateVisualTransformation(),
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
            label = { Text("Çıplak Brüt Ücret (Asgari Ücret)") },
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // onClear comes from the caller, and errorMessage is cleared here because it lives
            // only in this composable.
            OutlinedButton(
                onClick = {
                    onClear()
                    errorMessage = null
                },
                modifier = Modifier
                    .weight(1f)
                    .height(56.dp)
            ) { Text("TEMİZLE", textAlign = TextAlign.Center) }
            Button(
                onClick = {
                    val startDate = parseDate(formatDigitsToDate(state.startDate))
                    val endDate = parseDate(formatDigitsToDate(state.endDate))
                    val salary = state.grossSalary.toDoubleOrNull()

                    if (startDate != null && endDate != null && salary != null) {
                        // The before check is strict, so equal start and end dates are accepted
                        // and passed to the calculation.
                        if (endDate.before(startDate)) {
                            errorMessage = "Bitiş tarihi başlangıç tarihinden önce olamaz."
                            // The old result is cleared along with setting the error, so a stale
                            // card is not shown beside the message.
                            onStateChange(state.copy(result = null))
                        } else {
                            // On success the result is stored in the hoisted state, so the card
                            // below stays for as long as the caller keeps that state.
                            onStateChange(state.copy(result = calculatePublicHolidayPay(startDate, endDate, salary)))
                            errorMessage = null
                        }
                    } else {
                        errorMessage = "Lütfen tüm alanları doğru formatta doldurunuz."
                        onStateChange(state.copy(result = null))
                    }
                },
                modifier = Modifier
                    .weight(1f)
                    .height(56.dp)
            ) {
                Text(
                    "HESAPLA",
                    textAlign = TextAlign.Center
                )
            }
        }

        // This text is shown only while errorMessage is non-null.
        errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyLarge) }

        state.result?.let { PublicHolidayPayResultCard(it) }
    }

    // The pickers are placed after the Column. Each is composed only while its flag is true, and
    // onDismiss resets the flag. A null selection leaves the date unchanged.
    if (showStartDatePicker) {
        DatePickerModal(
            onDateSelected = {
                it?.let { millis ->
                    val selectedDateStr = convertMillisToDate(millis)
                    // The converted date string is reduced to digits, so it is stored in the same
                    // digit-only form as typed input.
                    onStateChange(state.copy(startDate = selectedDateStr.filter { c -> c.isDigit() }))
                }
            },
            onDismiss = { showStartDatePicker = false }
        )
    }
    if (showEndDatePicker) {
        DatePickerModal(
            onDateSelected = {
                it?.let { millis ->
                    val selectedDateStr = convertMillisToDate(millis)
                    // Setting endDate from the picker also triggers the minimum-wage pre-fill
                    // effect.
                    onStateChange(state.copy(endDate = selectedDateStr.filter { c -> c.isDigit() }))
                }
            },
            onDismiss = { showEndDatePicker = false }
        )
    }
}

/**
 * Shows the totals of a PublicHolidayPayResult and, when the button is toggled, one block per
 * entry in periodDetails, keeping the open or closed state in a remembered flag that starts
 * closed.
 */
@Composable
fun PublicHolidayPayResultCard(result: PublicHolidayPayResult) {
    var showDetails by remember { mutableStateOf(false) }
    Card(modifier = Modifier.fillMaxWidth(), elevation = CardDefaults.cardElevation(4.dp)) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
            Text("UBGT ÜCRETİ HESAPLAMA SONUCU", style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.primary)
            Divider()
            ResultRow("Toplam UBGT Günü:", "${result.totalDays} Gün")
            ResultRow("Brüt Toplam Ücret:", formatCurrency(result.totalGrossPay), bold = true)
            ResultRow("Net Toplam Ücret:", formatCurrency(result.totalNetPay), bold = true)
            Spacer(Modifier.height(8.dp))
            OutlinedButton(onClick = { showDetails = !showDetails }, modifier = Modifier.fillMaxWidth()) {
                Text(if (showDetails) "Detayları Gizle" else "Detayları Göster")
            }

            if (showDetails) {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // Each period gets a divider, its name and five rows, so an empty
                    // periodDetails shows nothing under the button.
                    result.periodDetails.forEach { detail ->
                        Divider(modifier = Modifier.padding(vertical = 8.dp))
                        Text(detail.periodName, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
                        ResultRow("Çıplak brüt ücret:", formatCurrency(detail.guessedSalary))
                        ResultRow("UBGT Gün Sayısı:", "${detail.daysInPeriod} Gün")
                        ResultRow("Günlük UBGT Ücreti:", formatCurrency(detail.dailyUbgtRate))
                        ResultRow("Dönem Brüt UBGT Ücreti:", formatCurrency(detail.grossPayForPeriod))
                        ResultRow("Dönem Net UBGT Ücreti:", formatCurrency(detail.netPayForPeriod))
                    }
                }
            }
        }
    }
}
