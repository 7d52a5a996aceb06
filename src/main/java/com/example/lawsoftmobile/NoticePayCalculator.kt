/*
 * Builds the notice pay (ihbar tazminatı) screen and the calculation behind it. The screen keeps
 * no copy of NoticePayState: every edit builds a new copy and passes it to onStateChange. Only the
 * error text and the date pickers' visibility live in the composition. Hesapla parses the two
 * digit-only dates and the salary, checks them, and calls calculateNoticePay. That function maps
 * the length of service through noticePeriodDays to 14, 28, 42 or 56 days and takes income and
 * stamp tax from the day-based pay. The result is stored in the state and drawn by
 * NoticePayResultCard.
 */
package com.example.lawsoftmobile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// İhbar Tazminatı Hesaplama Ekranı
@Composable
fun NoticePayCalculator(
    state: NoticePayState,
    onStateChange: (NoticePayState) -> Unit,
    onClear: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Each flag shows its DatePickerModal below the column; in this code only the picker's
    // onDismiss sets it back to false.
    var showStartDatePicker by remember { mutableStateOf(false) }
    var showEndDatePicker by remember { mutableStateOf(false) }
    // Local to this composition, so Temizle resets it beside onClear.
    var errorMessage by remember { mutableStateOf<String?>(null) }

    // Çıkış tarihi tamamlandığında brüt ücreti o tarihteki asgari ücretle doldur
    LaunchedEffect(state.endDate) {
        // Runs each time endDate changes, and only a full eight-digit date is tried, so partial
        // typing never touches the salary. Once getMinimumWage finds a value, it replaces whatever
        // salary was typed. The inequality check skips writing a value that is already there.
        if (state.endDate.length == 8) {
            // formatDigitsToDate converts the stored digits into the form parseDate reads. An
            // impossible date such as 31022024 parses to null and is skipped.
            parseDate(formatDigitsToDate(state.endDate))?.let { exitDate ->
                getMinimumWage(exitDate)?.let { minimumWage ->
                    if (state.grossSalary != minimumWage.toString()) {
                        onStateChange(state.copy(grossSalary = minimumWage.toString()))
                    }
                }
            }
        }
    }

    Column(
        modifier = modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Dates are stored as digits only; DateVisualTransformation adds the dots.
        OutlinedTextField(
            value = state.startDate,
            onValueChange = { newDigits ->
                if (newDigits.length <= 8) {
                    // The length check runs on the raw input before non-digits are dropped. A
                    // pasted "01.01.2024" has ten characters, so it is refused whole even though
                    // it holds only eight digits.
                    onStateChange(state.copy(startDate = newDigits.filter { it.isDigit() }))
                }
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Giriş Tarihi") },
            trailingIcon = {
                Icon(
                    imageVector = Icons.Default.DateRange,
                    contentDescription = "Tarih Seç",
                    modifier = Modifier.clickable { showStartDatePicker = true }
                )
            },
            visualTransformation = DateVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        )

        OutlinedTextField(
            value = state.endDate,
            onValueChange = { newDigits ->
                if (newDigits.length <= 8) {
                    // Same rule as the start field; each accepted change here also restarts the
                    // minimum-wage effect above.
                    onStateChange(state.copy(endDate = newDigits.filter { it.isDigit() }))
                }
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Çıkış Tarihi") },
            trailingIcon = {
                Icon(
                    imageVector = Icons.Default.DateRange,
                    contentDescription = "Tarih Seç",
                    modifier = Modifier.clickable { showEndDatePicker = true }
                )
            },
            visualTransformation = DateVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        )

        // Free text with no filtering: it is parsed only when Hesapla is pressed, and the effect
        // above may overwrite it.
        OutlinedTextField(
            value = state.grossSalary,
            onValueChange = { onStateChange(state.copy(grossSalary = it)) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Brüt Ücret") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // onClear resets the shared state, and errorMessage is cleared here because the state
            // does not hold the error text.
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
                    // A decimal comma is read as a dot, as in the other calculators.
                    val gross = state.grossSalary.replace(",", ".").toDoubleOrNull()

                    if (start == null || end == null || gross == null) {
                        // Any field that fails to parse lands here, for example a seven-digit date
                        // or a salary of "abc". The old result is cleared so that no stale card
                        // stays beside the error.
                        errorMessage = "Lütfen tüm alanları doğru formatta doldurunuz."
                        onStateChange(state.copy(result = null))
                    } else if (end.before(start)) {
                        // Equal start and end dates pass this check, because before is strict.
                        errorMessage = "Çıkış tarihi giriş tarihinden önce olamaz."
                        onStateChange(state.copy(result = null))
                    } else {
                        // In every branch Hesapla leaves exactly one of errorMessage and result
                        // set.
                        onStateChange(state.copy(result = calculateNoticePay(start, end, gross)))
                        errorMessage = null
                    }
                },
                modifier = Modifier
                    .weight(1f)
                    .height(56.dp)
            ) {
                Text("Hesapla")
            }
        }

        // Shown between the buttons and the result card. After a Hesapla press only one of the two
        // can appear.
        errorMessage?.let {
            Text(
                text = it,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyLarge
            )
        }

        state.result?.let { NoticePayResultCard(it) }
    }

    if (showStartDatePicker) {
        // The picked day is formatted as ddMMyyyy, the same digit-only form the text field stores.
        // A null selection empties the field.
        DatePickerModal(
            onDateSelected = { millis ->
                val dateStr = millis?.let { SimpleDateFormat("ddMMyyyy", Locale.getDefault()).format(it) } ?: ""
                onStateChange(state.copy(startDate = dateStr))
            },
            onDismiss = { showStartDatePicker = false }
        )
    }

    // Same as the start picker, but it writes endDate, so a picked exit date also triggers the
    // minimum-wage fill.
    if (showEndDatePicker) {
        DatePickerModal(
            onDateSelected = { millis ->
                val dateStr = millis?.let { SimpleDateFormat("ddMMyyyy", Locale.getDefault()).format(it) } ?: ""
                onStateChange(state.copy(endDate = dateStr))
            },
            onDismiss = { showEndDatePicker = false }
        )
    }
}

// İhbar Tazminatı Sonuç Kartı
@Composable
fun NoticePayResultCard(result: NoticePayResult) {
    // Lays out the result from top to bottom: service length and notice days, then the gross pay
    // and both taxes, then the net amount in larger type. Every amount goes through
    // formatCurrency.
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                "İHBAR TAZMİNATI SONUCU",
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.primary
            )
            Divider()

            ResultRow(label = "Hizmet Süresi:", value = result.serviceDuration.toText())
            ResultRow(label = "İhbar Süresi:", value = "${result.noticePeriodDays} Gün")
            ResultRow(label = "Esas Ücret:", value = formatCurrency(result.grossSalaryUsed))

            Divider()

            ResultRow(label = "Brüt İhbar Tazminatı:", value = formatCurrency(result.grossNoticePay))
            // The rates printed in these two labels are the ones fixed in calculateNoticePay, so
            // the labels must change with them.
            ResultRow(label = "Gelir Vergisi (%15):", value = formatCurrency(result.incomeTax))
            ResultRow(label = "Damga Vergisi (%0,759):", value = formatCurrency(result.stampTax))

            Divider(thickness = 2.dp)

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "NET ÖDENECEK:",
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
                Text(
                    text = formatCurrency(result.netNoticePay),
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.headlineSmall
                )
            }
        }
    }
}

/**
 * İhbar süresi: the notice period in days by completed months of service, shared by the notice
 * and bad-faith calculations.
 */
fun noticePeriodDays(duration: ServiceDuration): Int {
    // Days are ignored, so 5 months 29 days still counts as 5 months. Example: 1 year 5 months
    // gives 17 months, which falls in the 28-day tier.
    val totalMonths = duration.years * 12 + duration.months

    // Each bound is exclusive: reaching exactly 6, 18 or 36 completed months moves the service
    // into the next tier.
    return when {
        totalMonths < 6 -> 14
        totalMonths < 18 -> 28
        totalMonths < 36 -> 42
        else -> 56 // 3 yıl ve üzeri
    }
}

// İhbar Tazminatı Hesaplama Fonksiyonu
fun calculateNoticePay(start: Date, end: Date, grossSalary: Double): NoticePayResult {
    // calculateDuration splits the service into years, months and days; only years and months
    // affect the tier.
    val duration = calculateDuration(start, end)
    val noticeDays = noticePeriodDays(duration)

    // Paid at gross / 30 a day; 15% income tax and 0.759% stamp tax are both taken from the
    // gross. Example: 30000 over 2 years gives 42 days, 42000 gross and 35381.22 net.
    val grossNoticePay = (grossSalary / 30) * noticeDays
    val incomeTax = grossNoticePay * 0.15
    val stampTax = grossNoticePay * 0.00759

    // grossSalaryUsed is the salary exactly as entered or filled in, with no cap or adjustment,
    // and every amount is stored so the card can show each step.
    return NoticePayResult(
        serviceDuration = duration,
        noticePeriodDays = noticeDays,
        grossSalaryUsed = grossSalary,
        grossNoticePay = grossNoticePay,
        incomeTax = incomeTax,
        stampTax = stampTax,
        netNoticePay = grossNoticePay - incomeTax - stampTax
    )
}
