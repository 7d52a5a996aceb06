/*
 * Collects employment dates, a birth date, the monthly gross salary and the leave days already
 * used, then computes and shows the remaining annual leave pay. All form values live in the
 * hoisted AnnualLeavePayState, and every edit is sent back through onStateChange as a copied
 * state. Only the date-picker visibility flags and the error text are kept locally. Pressing the
 * calculate button runs calculate(), which parses the digit strings, checks them and stores either
 * a result or null in the state. AnnualLeavePayResultCard then renders whatever result the state
 * holds.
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
import androidx.compose.material3.Checkbox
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
 * Yıllık İzin Ücreti Hesaplama komponenti.
 * 
 * Kullanıcı başlangıç tarihi, bitiş tarihi, doğum tarihi, brüt maaş ve kullanılan izin gününü 
 * girdiğinde kalan yıllık izin ücretini hesaplar.
 * 
 * İşlem Akışı:
 * 1. Tarih seçiciler ile işçinin başlangıç, bitiş ve doğum tarihleri seçilir.
 * 2. Tarihler formatlanır ve hesaplama motoru çağrılır.
 * 3. Hesaplama sonucu (kalan izin, net ücret, hesaplama detayları) ekranda gösterilir.
 * 
 * @param state Araç ekranının hesaplama durumunu tutan `AnnualLeavePayState` state nesnesi.
 * @param onStateChange Kullanıcı bir alanı düzenlediğinde veya sonuç üretildiğinde yeni state'i döndüren callback.
 * @param onClear Tüm form alanlarını ve hesaplama sonuçlarını temizleyen callback'tir.
 * @param modifier Dış Modifier.
 */
@Composable
fun AnnualLeavePayCalculator(
    state: AnnualLeavePayState,
    onStateChange: (AnnualLeavePayState) -> Unit,
    onClear: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Tarih seçicilerin görünürlüğü için lokal state'ler
    var showStartDatePicker by remember { mutableStateOf(false) }
    // Each picker has its own flag, so the three modals open and close independently; a flag is
    // set by its trailing icon and reset only in the modal's onDismiss.
    var showEndDatePicker by remember { mutableStateOf(false) }
    var showBirthDatePicker by remember { mutableStateOf(false) }
    
    // Hesaplama sonucunda oluşabilecek hata mesajı için state
    var errorMessage by remember { mutableStateOf<String?>(null) }

    // Bitiş tarihi (işten ayrılış tarihi) değiştiğinde o tarihteki brüt asgari ücreti otomatik entegre et.
    LaunchedEffect(state.endDate) {
        // Dates are stored as bare digits, so length 8 means a complete day, month and year;
        // partial input is skipped here.
        if (state.endDate.length == 8) {
            // The effect is keyed only on endDate, so the salary is replaced whenever a complete
            // end date maps to a known minimum wage, overwriting any salary typed earlier; later
            // salary edits are kept until the end date changes again.
            parseDate(formatDigitsToDate(state.endDate))?.let { endDate ->
                getMinimumWage(endDate)?.let { minWage ->
                    val minWageStr = minWage.toString()
                    // Skipping an unchanged value avoids pushing an identical state copy back to
                    // the caller.
                    if (state.grossSalary != minWageStr) {
                        onStateChange(state.copy(grossSalary = minWageStr))
                    }
                }
            }
        }
    }

    /**
     * Girilen tarihleri parse eder ve hesaplama fonksiyonunu çağırır.
     */
    fun calculate() {
        // Each raw 8-digit string is first formatted and then parsed; a null from parseDate sends
        // the flow to the generic format error in the final else branch.
        val startDate = parseDate(formatDigitsToDate(state.startDate))
        val endDate = parseDate(formatDigitsToDate(state.endDate))
        // In standard mode the birth date is never parsed, so any value left in that field is
        // ignored.
        val birthDate = if (state.isStandardAnnualLeave) null else parseDate(formatDigitsToDate(state.birthDate))
        val grossSalary = state.grossSalary.toDoubleOrNull()
        // An empty field, or a digit string too long for Int such as "99999999999", gives null
        // from toIntOrNull and falls back to 0 used days.
        val usedLeaveDays = state.usedLeaveDays.toIntOrNull() ?: 0

        // Start date, end date and salary are all required; the birth date is checked separately
        // because standard mode does not need it.
        if (startDate != null && endDate != null && grossSalary != null) {
            // Eğer standart hesaplama yapılmıyorsa ve doğum tarihi boşsa hata ver
            if (!state.isStandardAnnualLeave && birthDate == null) {
                // Every failure path both sets the local message and clears result, so a stale
                // result card never appears next to an error.
                errorMessage = "Lütfen doğum tarihini giriniz veya standart hesaplamayı seçiniz."
                onStateChange(state.copy(result = null))
                return
            }

            // Tarih sıralaması kontrolleri
            if (endDate.before(startDate) || (birthDate != null && endDate.before(birthDate))) {
                // Equal dates pass, because before() is strict; only an end date earlier than the
                // start date or the birth date is rejected.
                errorMessage = "Tarihler hatalı. Lütfen kontrol ediniz."
                onStateChange(state.copy(result = null))
                return
            }

            // Gelen verilerle matematiksel hesaplamayı başlat
            val calculation = calculateAnnualLeavePay(
                startDate = startDate,
                endDate = endDate,
                birthDate = birthDate,
                isUndergroundWorker = state.isUndergroundWorker,
                usedLeaveDays = usedLeaveDays,
                grossSalary = grossSalary,
                isStandardAnnualLeave = state.isStandardAnnualLeave
            )
            
            // A null result from calculateAnnualLeavePay is reported to the user as less than one
            // year of service.
            if (calculation == null) {
                errorMessage = "Hizmet süresi 1 yıldan az olduğu için yıllık izin hakkı bulunmamaktadır."
                onStateChange(state.copy(result = null))
            } else {
                onStateChange(state.copy(result = calculation))
                // A successful run clears any message left from an earlier failed attempt.
                errorMessage = null
            }
        } else {
            // Reached when the start date, end date or salary could not be parsed.
            errorMessage = "Lütfen tüm alanları doğru formatta doldurunuz."
            onStateChange(state.copy(result = null))
        }
    }

    // Ana ekran içeriği
    Column(
        modifier = modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Başlangıç Tarihi Seçici
        OutlinedTextField(
            value = state.startDate,
            onValueChange = { newDigits ->
                if (newDigits.length <= 8) {
                    // The length limit is checked on the raw input before filtering, so any input
                    // longer than 8 characters is dropped and the field keeps its previous value.
                    onStateChange(state.copy(startDate = newDigits.filter { it.isDigit() }))
                }
            },
            label = { Text("Kıdem Başlangıç (İşe Giriş) Tarihi") },
            modifier = Modifier.fillMaxWidth(),
            trailingIcon = {
                Icon(
                    imageVector = Icons.Default.DateRange,
                    contentDescription = "Tarih Seç",
                    modifier = Modifier.clickable { showStartDatePicker = true }
                )
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            visualTransformation = DateVisualTransformation()
        )

        // Bitiş Tarihi Seçici
        OutlinedTextField(
            value = state.endDate,
            onValueChange = { newDigits ->
                if (newDigits.length <= 8) {
                    // A new value here restarts the LaunchedEffect above, which may then overwrite
                    // the gross salary.
                    onStateChange(state.copy(endDate = newDigits.filter { it.isDigit() }))
                }
            },
            label = { Text("Kıdem Bitiş (İşten Ayrılış) Tarihi") },
            modifier = Modifier.fillMaxWidth(),
            trailingIcon = {
                Icon(
                    imageVector = Icons.Default.DateRange,
                    contentDescription = "Tarih Seç",
                    modifier = Modifier.clickable { showEndDatePicker = true }
                )
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            visualTransformation = DateVisualTransformation()
        )

        // Standart Yıllık İzin Seçeneği
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Switching this on disables the birth date field but does not clear it; calculate()
            // simply skips parsing the birth date.
            Checkbox(
                checked = state.isStandardAnnualLeave,
                onCheckedChange = { checked ->
                    onStateChange(state.copy(isStandardAnnualLeave = checked))
                }
            )
            Text(
                text = "Standart Yıllık İzin (Yaş Hesabı Yapma)",
                modifier = Modifier.padding(start = 8.dp)
            )
        }

        // Doğum Tarihi Seçici
        OutlinedTextField(
            value = state.birthDate,
            onValueChange = { newDigits ->
                if (newDigits.length <= 8) {
                    // Same 8-character limit and digit filter as the employment date fields, so
                    // the stored form matches what parseDate expects.
                    onStateChange(state.copy(birthDate = newDigits.filter { it.isDigit() }))
                }
            },
            label = { Text("Doğum Tarihi") },
            modifier = Modifier.fillMaxWidth(),
            enabled = !state.isStandardAnnualLeave,
            trailingIcon = {
                Icon(
                    imageVector = Icons.Default.DateRange,
                    contentDescription = "Tarih Seç",
                    modifier = Modifier.clickable { 
                        // The icon's clickable is separate from the field's enabled flag, so this
                        // check keeps the picker closed while standard mode is on.
                        if (!state.isStandardAnnualLeave) showBirthDatePicker = true 
                    }
                )
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            visualTransformation = DateVisualTransformation()
        )

        // Brüt Maaş Girişi
        OutlinedTextField(
            value = state.grossSalary,
            onValueChange = { onStateChange(state.copy(grossSalary = it)) },
            label = { Text("Aylık Brüt Maaş (TL)") },
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
        )

        // Çalışılan Yıllık Kullanılan İzin Günü Sayısı Girişi
        OutlinedTextField(
            value = state.usedLeaveDays,
            onValueChange = { onStateChange(state.copy(usedLeaveDays = it.filter { char -> char.isDigit() })) },
            label = { Text("Kullanılan Yıllık İzin Günü") },
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        )

        // Yer Altı İşçisi Seçeneği
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This flag is passed unchanged to calculateAnnualLeavePay as isUndergroundWorker.
            Checkbox(
                checked = state.isUndergroundWorker,
                onCheckedChange = { checked ->
                    onStateChange(state.copy(isUndergroundWorker = checked))
                }
            )
            Text(
                text = "Yer Altı İşçisi",
                modifier = Modifier.padding(start = 8.dp)
            )
        }

        // Hesapla ve Sil Butonları Satırı
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Sil Butonu
            OutlinedButton(
                onClick = {
                    onClear()
                    errorMessage = null
                },
                modifier = Modifier
                    .weight(1f)
                    .height(56.dp)
            ) {
                // Clearing resets the hoisted state through onClear and the local error text here;
                // picker flags are left as they are.
                Text("Sil")
            }

            // Hesapla Butonu
            Button(
                onClick = { calculate() },
                modifier = Modifier
                    .weight(1f)
                    .height(56.dp)
            ) {
                // Runs calculate() against the state captured in this composition.
                Text("Hesapla")
            }
        }

        // Hata Mesajı Afişleme Alanı
        errorMessage?.let { msg ->
            Text(
                text = msg,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyLarge
            )
        }

        // Hesaplama Sonuç Kartı
        state.result?.let { result ->
            AnnualLeavePayResultCard(
                result = result,
                grossSalary = state.grossSalary.toDoubleOrNull() ?: 0.0
            )
        }
    }

    // Tarih Seçici Pencereleri (DatePickerModal)
    if (showStartDatePicker) {
        // The modals are placed after the Column rather than inside it; a null selection leaves
        // the stored date unchanged.
        DatePickerModal(
            onDateSelected = { millis ->
                millis?.let {
                    // The formatted date from convertMillisToDate is reduced to digits, so picked
                    // and typed dates share the same 8-digit form.
                    onStateChange(state.copy(startDate = convertMillisToDate(it).filter { char -> char.isDigit() }))
                }
            },
            onDismiss = { showStartDatePicker = false }
        )
    }

    if (showEndDatePicker) {
        // Storing the picked end date restarts the minimum-wage effect in the same way as typing
        // it.
        DatePickerModal(
            onDateSelected = { millis ->
                millis?.let {
                    onStateChange(state.copy(endDate = convertMillisToDate(it).filter { char -> char.isDigit() }))
                }
            },
            onDismiss = { showEndDatePicker = false }
        )
    }

    if (showBirthDatePicker) {
        DatePickerModal(
            onDateSelected = { millis ->
                millis?.let {
                    // This modal can open only when standard mode was off at the moment the icon
                    // was tapped.
                    onStateChange(state.copy(birthDate = convertMillisToDate(it).filter { char -> char.isDigit() }))
                }
            },
            onDismiss = { showBirthDatePicker = false }
        )
    }
}

/**
 * Hesaplama sonuçlarını detaylı bir şekilde gösteren kart bileşeni.
 */
@Composable
fun AnnualLeavePayResultCard(
    result: AnnualLeavePayResult,
    grossSalary: Double
) {
    // Displays the values of an existing result only; nothing is recomputed here.
    Card(
        modifier = Modifier.fillMaxWidth(),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = "YILLIK İZİN ÜCRETİ SONUCU",
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.primary
            )
            Divider()
            
            // The service length text comes from the result's own toText() conversion.
            ResultRow("Hizmet Süresi:", result.serviceDuration.toText())
            ResultRow("Toplam Hak Edilen İzin:", "${result.totalLeaveDays} Gün")
            ResultRow("Kullanılan İzin:", "${result.usedLeaveDays} Gün")
            // The remaining days are shown in bold, being the figure the pay amounts are reported
            // for.
            ResultRow("Kalan İzin Günü:", "${result.remainingLeaveDays} Gün", bold = true)
            Divider()
            // This salary is passed in by the caller, which reads the current field text, or 0.0
            // if unparsable, so it reflects edits made after the last calculation.
            ResultRow("Brüt Ücret:", formatCurrency(grossSalary))
            ResultRow("Brüt Yıllık İzin Ücreti:", formatCurrency(result.grossPay))
            Divider(thickness = 2.dp)
            
            // Net Ücret Satırı
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "NET ÜCRET:",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
                // The net amount is styled larger and in the primary colour, set against its label
                // by SpaceBetween.
                Text(
                    text = formatCurrency(result.netPay),
                    style = MaterialTheme.typography.headlineSmall,
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
