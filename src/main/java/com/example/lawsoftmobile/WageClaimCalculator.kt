/*
 * Builds a wage claim form in Compose with two date fields, a gross salary field, and buttons that
 * clear the form or calculate. The date fields store up to eight raw digits. All form data lives
 * in the caller's WageClaimState, and every edit goes back through onStateChange as a copied
 * state; picker visibility and the error text stay in local remembered state. Calculate parses the
 * inputs, rejects bad or reversed dates, and passes them to calculateWageClaim. That function
 * counts whole days, derives a daily wage from a 30-day month, and applies net rates depending on
 * where the period falls relative to 1 January 2022. A complete end date also triggers a lookup
 * that can replace the salary field.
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@Composable
fun WageClaimCalculator(
    state: WageClaimState,
    onStateChange: (WageClaimState) -> Unit,
    onClear: () -> Unit,
    modifier: Modifier = Modifier
) {
    // These flags and the error text live only in this composable, not in WageClaimState, so
    // onClear cannot reset them; clearAll nulls the error itself for that reason.
    val showStartDatePicker = remember { mutableStateOf(false) }
    val showEndDatePicker = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }

    // Effect to update the gross salary when the end date changes
    LaunchedEffect(state.endDate) {
        // Runs again on every end-date change but acts only once all eight digits are present and
        // parseDate succeeds; if getMinimumWage returns a value, it overwrites whatever salary was
        // typed.
        if (state.endDate.length == 8) {
            val date = parseDate(formatDigitsToDate(state.endDate))
            if (date != null) {
                getMinimumWage(date)?.let { minimumWage ->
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

        // İşe Başlama Tarihi
        OutlinedTextField(
            value = state.startDate,
            onValueChange = { newDigits ->
                if (newDigits.length <= 8) {
                    // The length test runs on the raw input, so a paste longer than eight
                    // characters is dropped whole; only digits are stored, and separators are left
                    // to the visual transformation.
                    onStateChange(state.copy(startDate = newDigits.filter { it.isDigit() }))
                }
            },
            label = { Text("İşe Başlama Tarihi (GG.AA.YYYY)") },
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            visualTransformation = DateVisualTransformation(),
            trailingIcon = {
                Icon(
                    imageVector = Icons.Default.DateRange,
                    contentDescription = "Tarih Seç",
                    modifier = Modifier.clickable { showStartDatePicker.value = true }
                )
            }
        )

        // İşten Çıkış Tarihi
        OutlinedTextField(
            value = state.endDate,
            onValueChange = { newDigits ->
                if (newDigits.length <= 8) {
                    // Each end-date edit changes state.endDate, which restarts the salary lookup
                    // effect above.
                    onStateChange(state.copy(endDate = newDigits.filter { it.isDigit() }))
                }
            },
            label = { Text("İşten Çıkış Tarihi (GG.AA.YYYY)") },
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            visualTransformation = DateVisualTransformation(),
            trailingIcon = {
                Icon(
                    imageVector = Icons.Default.DateRange,
                    contentDescription = "Tarih Seç",
                    modifier = Modifier.clickable { showEndDatePicker.value = true }
                )
            }
        )

        // Brüt Maaş (TL)
        OutlinedTextField(
            value = state.grossSalary,
            onValueChange = { onStateChange(state.copy(grossSalary = it)) },
            label = { Text("Brüt Maaş (TL)") },
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
        )

        // Hesaplama Butonları
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Form reset is delegated to the caller through onClear; this composable only resets
            // its own error message.
            OutlinedButton(
                onClick = { clearAll(onClear, errorMessage) },
                modifier = Modifier.weight(1f).height(56.dp)
            ) {
                Text("Temizle")
            }

            Button(
                onClick = { calculateClaim(state, onStateChange, errorMessage) },
                modifier = Modifier.weight(1f).height(56.dp),
            ) {
                Text("Hesapla")
            }
        }

        // Hata Mesajı
        errorMessage.value?.let { msg ->
            Text(
                text = msg,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyLarge
            )
        }

        // Sonuç
        state.result?.let {
            // The card appears only after a successful calculation, because every failure path in
            // calculateClaim sets result to null.
            WageClaimResultCard(it)
        }
    }

    // Tarih seçici
    if (showStartDatePicker.value) {
        // Each picker writes into its own field through the matching select helper and hides
        // through the matching dismiss helper.
        DatePickerModal(
            onDateSelected = { startDateSelected(onStateChange, state, it) },
            onDismiss = { dismissStartDatePicker(showStartDatePicker) }
        )
    }
    if (showEndDatePicker.value) {
        DatePickerModal(
            onDateSelected = { endDateSelected(onStateChange, state, it) },
            onDismiss = { dismissEndDatePicker(showEndDatePicker) }
        )
    }
}

// Sonuç Kartı
@Composable
fun WageClaimResultCard(result: WageClaimResult) {
    // Amounts are rendered through formatCurrency, while the day count is printed as a plain
    // integer followed by a unit label.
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
            Text("MAAŞ ALACAĞI SONUCU", style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.primary)
            Divider()

            ResultRow("Ödenmeyen Gün Sayısı:", "${result.unpaidDays} Gün")
            ResultRow("Esas Ücret:", formatCurrency(result.grossSalaryUsed))

            Divider()
            ResultRow("Brüt Maaş Alacağı:", formatCurrency(result.grossClaim))
            Divider(thickness = 2.dp)

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("NET ÖDENECEK:", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                Text(
                    formatCurrency(result.netClaim),
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineSmall
                )
            }
        }
    }
}

// Start date selection logic
fun startDateSelected(onStateChange: (WageClaimState) -> Unit, state: WageClaimState, millis: Long?) {
    // Formats in the default time zone with pattern ddMMyyyy, giving the same eight-digit form the
    // text field stores, e.g. 5 March 2024 becomes 05032024; a null selection clears the field.
    val formattedDate = millis?.let { selectedDateMillis -> SimpleDateFormat("ddMMyyyy", Locale.getDefault()).format(selectedDateMillis) } ?: ""
    onStateChange(state.copy(startDate = formattedDate))
}

// End date selection logic
fun endDateSelected(onStateChange: (WageClaimState) -> Unit, state: WageClaimState, millis: Long?) {
    // Same conversion as for the start date, but written to endDate, which also retriggers the
    // salary lookup effect.
    val formattedDate = millis?.let { selectedDateMillis -> SimpleDateFormat("ddMMyyyy", Locale.getDefault()).format(selectedDateMillis) } ?: ""
    onStateChange(state.copy(endDate = formattedDate))
}

// Tarih seçici kapatma
fun dismissStartDatePicker(showStartDatePicker: MutableState<Boolean>) {
    showStartDatePicker.value = false
}
fun dismissEndDatePicker(showEndDatePicker: MutableState<Boolean>) {
    showEndDatePicker.value = false
}

// Buton işlevleri
fun calculateClaim(
    state: WageClaimState,
    onStateChange: (WageClaimState) -> Unit,
    errorMessage: MutableState<String?>
) {
    try {
        val start = parseDate(formatDigitsToDate(state.startDate))
        val end = parseDate(formatDigitsToDate(state.endDate))
        // Accepts a decimal comma, so 25000,50 parses as 25000.5; any other unparsable text
        // becomes null.
        val gross = state.grossSalary.replace(",", ".").toDoubleOrNull()

        // Any unparsable field stops here with a generic message and clears a previous result so
        // stale figures are not shown.
        if (start == null || end == null || gross == null) {
            errorMessage.value = "Lütfen tüm alanları doğru formatta doldurunuz."
            onStateChange(state.copy(result = null))
            return
        }

        // Equal dates pass this check and produce zero days and a zero claim.
        if (end.before(start)) {
            errorMessage.value = "Bitiş tarihi başlangıç tarihinden önce olamaz."
            onStateChange(state.copy(result = null))
            return
        }

        val calResult = calculateWageClaim(start, end, gross)
        onStateChange(state.copy(result = calResult))
        // The error is cleared only after a successful result has been pushed.
        errorMessage.value = null
    } catch (e: Exception) {
        // Falls back to a fixed message when the exception carries none.
        errorMessage.value = e.message ?: "Hesaplama hatası"
        onStateChange(state.copy(result = null))
    }
}

fun clearAll(onClear: () -> Unit, errorMessage: MutableState<String?>) {
    onClear()
    errorMessage.value = null
}

private fun calculateWageClaim(start: Date, end: Date, grossSalary: Double): WageClaimResult {
    val diff = end.time - start.time
    // Integer division truncates to whole days, e.g. 1 January to 31 January 2024 gives 30; the
    // end day itself is not counted.
    val unpaidDays = (diff / (1000 * 60 * 60 * 24)).toInt()
    // Every month counts as 30 days, so a 30000 salary gives a daily wage of 1000, and the January
    // example a gross claim of 30000.
    val dailyWage = grossSalary / 30.0
    val grossClaim = dailyWage * unpaidDays

    // GSK tarihi (01.01.2022)
    val gskDate = Calendar.getInstance().apply {
        set(2022, Calendar.JANUARY, 1, 0, 0, 0)
        set(Calendar.MILLISECOND, 0)
    }.time

    val netClaim: Double

    // Uses one rate for periods ending before the threshold date and another for periods starting
    // on or after it, and splits periods that span it.
    if (end.before(gskDate)) {
        netClaim = grossClaim * 0.71491
    } else {
        if (start.time >= gskDate.time) {
            // e.g. the 30000 gross claim above yields a net claim of 25500.
            netClaim = grossClaim * 0.85
        } else {
            // Days from start up to the threshold take the first rate and the rest take the
            // second; e.g. 22 December 2021 to 11 January 2022 is 20 days, split 10 and 10, so
            // with a daily wage of 1000 the net is 7149.1 + 8500 = 15649.1.
            val nonGskDays = ((gskDate.time - start.time) / (1000 * 60 * 60 * 24)).toInt()
            val gskDays = unpaidDays - nonGskDays

            val nonGskClaim = nonGskDays * dailyWage
            val gskClaim = gskDays * dailyWage

            netClaim = (nonGskClaim * 0.71491) + (gskClaim * 0.85)
        }
    }

    // grossSalaryUsed echoes the input salary, which may be the value the end-date effect filled
    // in rather than one typed by the user.
    return WageClaimResult(
        unpaidDays = unpaidDays,
        grossSalaryUsed = grossSalary,
        grossClaim = grossClaim,
        netClaim = netClaim
    )
}
