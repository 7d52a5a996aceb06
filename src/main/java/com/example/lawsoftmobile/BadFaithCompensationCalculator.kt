/*
 * Compose screen that collects an entry date, an exit date and a gross salary, then computes and
 * shows a bad-faith compensation result. Field values and the result live in the caller's
 * BadFaithState and change only through onStateChange with a copied state; picker visibility and
 * the error text are local. An 8-digit exit date triggers an effect that overwrites the salary
 * with getMinimumWage for that date. The calculate button parses and validates the fields, calls
 * calculateBadFaithCompensation and stores the result, which BadFaithResultCard renders.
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

// Kötü Niyet Tazminatı Hesaplama Ekranı
@Composable
fun BadFaithCompensationCalculator(
    state: BadFaithState,
    onStateChange: (BadFaithState) -> Unit,
    onClear: () -> Unit,
    modifier: Modifier = Modifier
) {
    // These flags and the error text are held by remember in this composition rather than in
    // BadFaithState, so onClear cannot reset them; the clear button resets errorMessage itself.
    var showStartDatePicker by remember { mutableStateOf(false) }
    var showEndDatePicker by remember { mutableStateOf(false) }
    var errorMessage by remember { mutableStateOf<String?>(null) }

    // Çıkış tarihi seçildiğinde brüt ücreti otomatik güncelle
    LaunchedEffect(state.endDate) {
        // Keyed on state.endDate, so the effect reruns only when the exit date changes, and acts
        // only once all 8 digits are present.
        if (state.endDate.length == 8) {
            val formattedEndDate = formatDigitsToDate(state.endDate)
            parseDate(formattedEndDate)?.let { exitDate ->
                getMinimumWage(exitDate)?.let { minimumWage ->
                    // Brüt ücreti güncelle
                    if (state.grossSalary != minimumWage.toString()) {
                        // The inequality check skips a state update when the salary already equals
                        // the looked-up wage. Any salary typed by hand is replaced whenever a new
                        // complete exit date arrives.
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

        // Giriş Tarihi Input
        OutlinedTextField(
            value = state.startDate,
            onValueChange = { newDigits ->
                if (newDigits.length <= 8) {
                    // The length check runs before filtering, so input longer than 8 characters is
                    // dropped and the field keeps its old value. Input of 8 or fewer characters
                    // keeps only its digits. The state stores raw digits; DateVisualTransformation
                    // changes only how they are displayed.
                    val cleanDigits = newDigits.filter { it.isDigit() }
                    onStateChange(state.copy(startDate = cleanDigits))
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

        // Çıkış Tarihi Input
        OutlinedTextField(
            value = state.endDate,
            onValueChange = { newDigits ->
                if (newDigits.length <= 8) {
                    // Same rule as the entry date: input over 8 characters is ignored, and shorter
                    // input is reduced to digits before it is stored.
                    val cleanDigits = newDigits.filter { it.isDigit() }
                    onStateChange(state.copy(endDate = cleanDigits))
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

        // Brüt Ücret Input (Otomatik Asgari Ücret)
        OutlinedTextField(
            value = state.grossSalary,
            onValueChange = {
                onStateChange(state.copy(grossSalary = it))
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Brüt Ücret") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
        )



        // Hesaplama ve Temizleme Butonları
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // 1. Temizle Butonu
            OutlinedButton(
                onClick = {
                    onClear()
                    errorMessage = null
                },
                modifier = Modifier
                    .weight(1f)
                    .height(56.dp)
            ) {
                // Clearing is delegated to the caller; this screen only drops its own error
                // message.
                Text("Temizle")
            }

            // 2. Hesapla Butonu
            Button(
                onClick = {
                    try {
                        // Dates are formatted and parsed on every click, even when fewer than 8
                        // digits were typed; a null from parseDate is handled by the check below.
                        val start = parseDate(formatDigitsToDate(state.startDate))
                        val end = parseDate(formatDigitsToDate(state.endDate))
                        val gross = state.grossSalary.replace(",", ".").toDoubleOrNull()

                        // Every failed check also clears state.result, so a result card from an
                        // earlier run is not left next to the error.
                        if (start == null || end == null || gross == null) {
                            errorMessage = "Lütfen tüm alanları doğru formatta doldurunuz."
                            onStateChange(state.copy(result = null))
                            return@Button

                        }
                        // before() is strict, so an exit date equal to the entry date passes this
                        // check.
                        if (end.before(start)) {
                            errorMessage = "Çıkış tarihi giriş tarihinden önce olamaz."
                            onStateChange(state.copy(result = null))
                            return@Button
                        }
                        // Any exception thrown here, or in the parsing above, goes to the catch
                        // block instead of leaving a partial result.
                        val result = calculateBadFaithCompensation(
                            start = start,
                            end = end,
                            grossSalary = gross
                        )
                        onStateChange(state.copy(result = result))
                        errorMessage = null

                    } catch (e: Exception) {
                        // The exception's own message is shown; the fixed Turkish text is used
                        // only when that message is null.
                        errorMessage = e.message ?: "Hesaplama hatası"
                        onStateChange(state.copy(result = null)) // Hata durumunda sonucu sıfırla
                    }
                },
                modifier = Modifier
                    .weight(1f)
                    .height(56.dp)
            ) {
                Text("Hesapla")
            }
        }
        // The error text and the result card are separate: a successful run clears the error, and
        // each failure path clears the result.
        errorMessage?.let {
            Text(
                text = it,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
        state.result?.let { res ->
            BadFaithResultCard(res)

        }
    }

    // Başlangıç Tarihi Seçici
    if (showStartDatePicker) {
        // The picker's millis are written back in the same ddMMyyyy digit form the text field
        // uses, so the field's filters and the exit-date effect see the same input as typed
        // digits. A null selection stores an empty string, which clears the field.
        DatePickerModal(
            onDateSelected = { millis ->
                val dateStr = millis?.let {
                    SimpleDateFormat("ddMMyyyy", Locale.getDefault()).format(it)
                } ?: ""
                onStateChange(state.copy(startDate = dateStr))
            },
            onDismiss = { showStartDatePicker = false }
        )
    }

    // Çıkış Tarihi Seçici
    if (showEndDatePicker) {
        // A date chosen here changes state.endDate, so the LaunchedEffect above also updates the
        // salary.
        DatePickerModal(
            onDateSelected = { millis ->
                val dateStr = millis?.let {
                    SimpleDateFormat("ddMMyyyy", Locale.getDefault()).format(it)
                } ?: ""
                onStateChange(state.copy(endDate = dateStr))
            },
            onDismiss = { showEndDatePicker = false }
        )
    }

}



// Kötü Niyet Tazminatı Sonuç Kartı
@Composable
fun BadFaithResultCard(result: BadFaithResult) {
    // Only displays the values already held in BadFaithResult and does no calculation.
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 4.dp
        ),
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                "KÖTÜ NİYET TAZMİNATI SONUCU",
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.primary
            )
            Divider()

            // serviceDuration is the value calculateDuration returned, and toText turns it into
            // display text.
            ResultRow(label = "Hizmet Süresi:", value = result.serviceDuration.toText())
            ResultRow(label = "İhbar Süresi:", value = "${result.noticePeriodDays} Gün")
            // This row shows totalPenaltyDays, which calculateBadFaithCompensation sets to three
            // times the notice days.
            ResultRow(label = "Tazminat Süresi (3x):", value = "${result.totalPenaltyDays} Gün")
            ResultRow(label = "Esas Ücret:", value = formatCurrency(result.grossSalaryUsed))

            Divider()

            ResultRow(label = "Brüt Tazminat:", value = formatCurrency(result.grossCompensation))
            // The rates in these labels match the constants in calculateBadFaithCompensation; if a
            // rate changes, both places need to change.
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
                // The net amount gets the larger headline style and primary color.
                Text(
                    text = formatCurrency(result.netCompensation),
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.headlineSmall
                )
            }

        }
    }
}

// Kötü Niyet Tazminatı Hesaplama Fonksiyonu
private fun calculateBadFaithCompensation(
    start: Date,
    end: Date,
    grossSalary: Double
): BadFaithResult {

    // The service duration is computed once, feeds noticePeriodDays and is returned for display.
    val duration = calculateDuration(start, end)

    // 1. İhbar Süresi Kademelerini Belirle
    val unpaidNoticeDays = noticePeriodDays(duration)

    // 2. Kötü Niyet Tazminatı Süresini Hesapla (İhbar Süresi x 3)
    val totalPenaltyDays = unpaidNoticeDays * 3

    // 3. Brüt Tazminat Ücretini Hesapla
    val grossCompensation = (grossSalary / 30) * totalPenaltyDays

    // 4. Vergi Kesintilerinin Uygulanması
    val incomeTaxRate = 0.15 // %15 Gelir Vergisi
    // Both taxes are taken from the gross amount and are not compounded. Example: a gross salary
    // of 30000 with 42 notice days gives 126 penalty days and a gross of 1000 × 126 = 126000.
    // Income tax is then 18900, stamp tax is 956.34 and the net is 106143.66.
    val stampTaxRate = 0.00759 // %0.759 Damga Vergisi

    val incomeTax = grossCompensation * incomeTaxRate
    val stampTax = grossCompensation * stampTaxRate

    // 5. Net Ödeme Tutarını Hesapla
    val netCompensation = grossCompensation - incomeTax - stampTax

    // The amounts are returned unrounded; the salary is divided by a fixed 30 days whatever the
    // month's length.
    return BadFaithResult(
        serviceDuration = duration,
        noticePeriodDays = unpaidNoticeDays,
        totalPenaltyDays = totalPenaltyDays,
        grossSalaryUsed = grossSalary,
        grossCompensation = grossCompensation,
        incomeTax = incomeTax,
        stampTax = stampTax,
        netCompensation = netCompensation
    )
}
