/*
 * Collects employment dates in Compose dialogs and computes Turkish labour-law style pay figures
 * from them: severance, annual leave, overtime, public holiday and weekly rest-day pay. Dates
 * typed as DD.MM.YYYY go through parseDate, and spans are measured by calculateDuration, which
 * counts every month as 30 days and every year as 360. Overtime, public holiday and weekly holiday
 * pay share one flow. They scale each minimum-wage period from getMinimumWagePeriods by the ratio
 * of the entered salary to getMinimumWage at the end date, then clip each period to the service
 * range with getOverlap and sum per-period rows into a result with a breakdown. Severance instead
 * caps the salary with getSeveranceCeiling. Every net figure here is the gross amount times the
 * fixed factor 0.71491, except severance, whose net is base pay minus base pay times stampTaxRate.
 */
package com.example.lawsoftmobile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Shows two masked date fields and reports a checked DateRange through onAdd. Pressing the add
 * button calls only onAdd, never onDismiss, so the dialog stays on screen until whoever shows it
 * stops doing so. A failed check leaves the typed text in place and shows one message, which is
 * replaced on the next press.
 */
@Composable
fun AddExclusionPeriodDialog(
    onDismiss: () -> Unit,
    onAdd: (DateRange) -> Unit
) {
    // Each field keeps its own masked text across recompositions; both start empty, so the add
    // button starts disabled.
    var startText by remember { mutableStateOf("") }
    var endText by remember { mutableStateOf("") }
    // A non-null message marks both fields as errors at once and shows the text under them; it is
    // cleared only by a successful add.
    var errorMessage by remember { mutableStateOf<String?>(null) }

    // onDismissRequest fires for the back button or a tap outside the card, and it shares the same
    // callback as the cancel button.
    Dialog(onDismissRequest = onDismiss) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
        ) {
            Column(modifier = Modifier.padding(24.dp)) {
                Text("İstisna Günleri Ekle (İsteğe Bağlı)", style = MaterialTheme.typography.headlineSmall)
                Spacer(modifier = Modifier.height(16.dp))
                Text("Çalışılmayan ücretsiz izin, işsizlik veya diğer istisna dönemlerini ekleyebilirsiniz.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                Spacer(modifier = Modifier.height(24.dp))

                // The mask is rebuilt from the digits alone on every change, so letters, spaces
                // and pasted dots are dropped. A change that would leave more than eight digits is
                // ignored and the old text stays. Example: typing 1, 5, 0, 3 gives "1", "15",
                // "15.0", "15.03", and eight digits give the full ten-character "15.03.2024".
                OutlinedTextField(
                    value = startText,
                    onValueChange = {
                        val cleanInput = it.filter { c -> c.isDigit() }
                        if (cleanInput.length <= 8) {
                            // More than four digits get both dots, three or four get one dot after
                            // the day, and one or two are left bare. Example: "150320" becomes
                            // "15.03.20", and "1503" becomes "15.03".
                            val formatted = when {
                                cleanInput.length > 4 ->
                                    "${cleanInput.substring(0, 2)}." +
                                            "${cleanInput.substring(2, 4)}." +
                                            cleanInput.substring(4)
                                cleanInput.length > 2 ->
                                    "${cleanInput.substring(0, 2)}." +
                                            cleanInput.substring(2)
                                else -> cleanInput
                            }
                            // Because the dots are rederived from the digits, deleting only a dot
                            // leaves the same digits, and the same text comes back. A backspace at
                            // a dot therefore has no visible effect until a digit is removed.
                            startText = formatted
                        }
                    },
                    label = { Text("Başlangıç Tarihi (GG.AA.YYYY)") },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    isError = errorMessage != null
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Same masking as the start field, writing to endText instead.
                OutlinedTextField(
                    value = endText,
                    onValueChange = {
                        val cleanInput = it.filter { c -> c.isDigit() }
                        if (cleanInput.length <= 8) {
                            val formatted = when {
                                cleanInput.length > 4 ->
                                    "${cleanInput.substring(0, 2)}." +
                                            "${cleanInput.substring(2, 4)}." +
                                            cleanInput.substring(4)
                                cleanInput.length > 2 ->
                                    "${cleanInput.substring(0, 2)}." +
                                            cleanInput.substring(2)
                                else -> cleanInput
                            }
                            // The end text gets the same treatment: at most eight digits with dots
                            // after the day and month.
                            endText = formatted
                        }
                    },
                    label = { Text("Bitiş Tarihi (GG.AA.YYYY)") },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    isError = errorMessage != null
                )

                // Error message display
                if (errorMessage != null) {
                    Spacer(modifier = Modifier.height(8.dp))
                    // The delegated state cannot be smart-cast, so the value is read with !!
                    // inside the null check of this same composition.
                    Text(
                        text = errorMessage!!,
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall
                    )
                }

                Spacer(modifier = Modifier.height(24.dp))
                // The buttons sit at the right end of the row, cancel first, then add.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End
                ) {
                    TextButton(onClick = onDismiss) { Text("İptal") }
                    Spacer(modifier = Modifier.width(8.dp))

                    // Both texts are parsed before the checks, and the checks run in a fixed
                    // order: length, then start, then end, then order of the dates. Only the first
                    // failing check sets the message. Example: "31.02.2024" is ten characters but
                    // fails the non-lenient parse, so the start-date message is shown.
                    Button(
                        onClick = {
                            val startDate = parseDate(startText)
                            val endDate = parseDate(endText)

                            when {
                                startText.length < 10 || endText.length < 10 -> {
                                    errorMessage = "Lütfen tarihleri tam giriniz."
                                }
                                // Once the two null branches are passed, the when smart-casts
                                // startDate and endDate to non-null Date, which the comparison and
                                // the DateRange constructor below rely on.
                                startDate == null -> {
                                    errorMessage = "Başlangıç tarihi geçersiz."
                                }
                                endDate == null -> {
                                    errorMessage = "Bitiş tarihi geçersiz."
                                }
                                // before is strict, so equal start and end dates pass and give a
                                // one-day period.
                                endDate.before(startDate) -> {
                                    errorMessage = "Bitiş tarihi başlangıçtan erken olamaz."
                                }
                                else -> {
                                    // The error is cleared before onAdd runs, so the fields lose
                                    // their error colour on a successful add.
                                    errorMessage = null
                                    onAdd(DateRange(startDate, endDate))
                                }
                            }
                        },
                        // Enabled only when both dates are fully typed
                        enabled = startText.length == 10 && endText.length == 10
                    ) {
                        Text("Ekle")
                    }
                }
            }
        }
    }
}

/**
 * Wraps the Material 3 date picker in a dialog with confirm and cancel buttons. Confirm passes
 * selectedDateMillis to onDateSelected and then calls onDismiss, in that order; the value is null
 * when no date was picked.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePickerModal(onDateSelected: (Long?) -> Unit, onDismiss: () -> Unit) {
    // The state has no initial selection, so confirming at once reports null.
    val datePickerState = rememberDatePickerState()

    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                onDateSelected(datePickerState.selectedDateMillis)
                onDismiss()
            }) {
                Text("Tamam")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("İptal")
            }
        }
    ) {
        DatePicker(state = datePickerState)
    }
}

/**
 * Lays out a label on the left and a value on the right of one full-width row. bold switches both
 * texts from bodyMedium to bodyLarge with bold weight. The label always uses the muted
 * onSurfaceVariant colour and the value uses onSurface.
 */
@Composable
fun ResultRow(label: String, value: String, bold: Boolean = false) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Text(label, style = if (bold) MaterialTheme.typography.bodyLarge else MaterialTheme.typography.bodyMedium, fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(value, style = if (bold) MaterialTheme.typography.bodyLarge else MaterialTheme.typography.bodyMedium, fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal, color = MaterialTheme.colorScheme.onSurface)
    }
}

// --- HELPER FUNCTIONS ---

fun formatInputDate(input: String, oldText: String): String {
    // Only the digits of the new input are kept. If the input is not longer than oldText it is
    // treated as a deletion and returned as typed, without reformatting. More than eight digits
    // return oldText unchanged. Otherwise the digits are rebuilt with dots after the second and
    // fourth digit.
    val digits = input.filter { it.isDigit() }

    // Logic to handle deletion (if user pressed backspace)
    if (input.length <= oldText.length) return input

    // User typed a digit
    var formatted = ""

    // Basic Date Mask Logic: DD.MM.YYYY
    if (digits.length > 8) return oldText // Limit max length

    // Example: "150" gives "15.0", and "1503" gives "15.03" with no dot after the final 3.
    for (i in digits.indices) {
        formatted += digits[i]
        // A dot is added only when more digits follow, so "15" stays "15" instead of "15." and the
        // mask never ends in a dot.
        if (i == 1 || i == 3) {
            if (i != digits.length - 1) formatted += "."
        }
    }
    return formatted
}

/**
 * Only input of exactly eight characters is split as DDMMYYYY into "DD.MM.YYYY"; any other length
 * comes back unchanged. The characters are not checked to be digits. Example: "15032024" gives
 * "15.03.2024", and "1503" stays "1503".
 */
fun formatDigitsToDate(digits: String): String {
    if (digits.length != 8) return digits
    val day = digits.substring(0, 2)
    val month = digits.substring(2, 4)
    val year = digits.substring(4, 8)
    return "$day.$month.$year"
}

/**
 * Formats in the device's default time zone and locale. A new SimpleDateFormat is built on every
 * call, so no formatter instance is shared between callers.
 */
fun convertMillisToDate(millis: Long): String {
    val formatter = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
    return formatter.format(Date(millis))
}

/**
 * Subtracts day, month and year fields separately and borrows 30 days or 12 months when a field
 * goes negative. The result ignores real month lengths, and the end day itself is not counted, so
 * equal dates give 0 years, 0 months and 0 days. Example: 15.06.2020 to 10.03.2022 gives day -5,
 * which becomes 25 with month -4; that becomes 8 with year 1, so the result is 1 year, 8 months
 * and 25 days. An end before the start is not clamped and gives negative fields.
 */
fun calculateDuration(start: Date, end: Date): ServiceDuration {
    val cal1 = Calendar.getInstance().apply { time = start }
    val cal2 = Calendar.getInstance().apply { time = end }

    // The +1 on both month values cancels out, so month is the plain difference of the zero-based
    // months.
    var day = cal2.get(Calendar.DAY_OF_MONTH) - cal1.get(Calendar.DAY_OF_MONTH)
    var month = (cal2.get(Calendar.MONTH) + 1) - (cal1.get(Calendar.MONTH) + 1)
    var year = cal2.get(Calendar.YEAR) - cal1.get(Calendar.YEAR)

    // The borrow always adds 30, whatever the length of the month being crossed. Example:
    // 31.01.2020 to 01.03.2020 gives day -30, which becomes 0 with month 1.
    if (day < 0) {
        day += 30
        month--
    }
    if (month < 0) {
        month += 12
        year--
    }
    return ServiceDuration(year, month, day)
}

/**
 * Works in 360-day years and 30-day months. The service and every exclusion are turned into day
 * counts, the exclusions are subtracted, and anything under 360 effective days returns null. The
 * salary is capped by the ceiling for the end date, and pay is years times the wage plus months
 * times a twelfth plus days times a 360th. Example: 5 years, 3 months and 10 days at 30000 under
 * the ceiling gives 150000 + 7500 + 833.33 = 158333.33; with stampTaxRate 0.01 the tax is 1583.33
 * and the net is 156750.00.
 */
fun calculateSeverancePay(
    start: Date,
    end: Date,
    grossSalary: Double,
    excludedPeriods: List<DateRange>,
    stampTaxRate: Double
): CalculationResult? {
    val totalServiceDuration = calculateDuration(start, end)
    // Each excluded period is measured with calculateDuration, so its end day is not counted, and
    // a period whose start equals its end adds 0 days.
    var totalExcludedDays = 0L
    excludedPeriods.forEach { period ->
        val duration = calculateDuration(period.start, period.end)
        // Example: an exclusion of 1 year, 2 months and 5 days adds 360 + 60 + 5 = 425 days.
        totalExcludedDays += (duration.years * 360) + (duration.months * 30) + duration.days
    }
    val totalServiceDays = (totalServiceDuration.years * 360) + (totalServiceDuration.months * 30) + totalServiceDuration.days
    var effectiveDays = totalServiceDays - totalExcludedDays
    // When the exclusions exceed the service, the effective days are floored at 0 rather than
    // going negative.
    if (effectiveDays < 0) effectiveDays = 0
    // Example: 359 effective days returns null, while 360 days, one 360-day year, goes on to a
    // result.
    if (effectiveDays < 360) return null

    // The day totals are split back into years, months and days with the same 360/30 basis.
    // Example: 425 excluded days give 1 year, (425 % 360) / 30 = 2 months and 425 % 30 = 5 days.
    // Taking % 30 of the total matches taking it of the remainder because 360 is a multiple of 30.
    val excludedDuration = ServiceDuration((totalExcludedDays / 360).toInt(), ((totalExcludedDays % 360) / 30).toInt(), (totalExcludedDays % 30).toInt())
    val effectiveDuration = ServiceDuration((effectiveDays / 360).toInt(), ((effectiveDays % 360) / 30).toInt(), (effectiveDays % 30).toInt())
    // The ceiling is chosen by the end date only, not by the start date or the excluded periods.
    val ceiling = getSeveranceCeiling(end)
    // appliedCeiling is the smaller of the salary and the ceiling, and isCapped is true only when
    // the salary is strictly above the ceiling; a salary equal to it is not marked as capped.
    val appliedCeiling = if (grossSalary > ceiling) ceiling else grossSalary
    val isCapped = grossSalary > ceiling

    // Example: 2 years and 6 months at an applied wage of 12000 give 24000 + 6 × 1000 = 30000.
    val basePay = (effectiveDuration.years * appliedCeiling) +
            (effectiveDuration.months * appliedCeiling / 12.0) +
            (effectiveDuration.days * appliedCeiling / 360.0)

    val tax = basePay * stampTaxRate
    // The result is built positionally in this order: total, excluded and effective durations,
    // then the applied ceiling, the ceiling, the capped flag, base pay, tax and net. Any
    // reordering of CalculationResult's parameters must be mirrored here.
    return CalculationResult(totalServiceDuration, excludedDuration, effectiveDuration, appliedCeiling, ceiling, isCapped, basePay, tax, basePay - tax)
}
/**
 * Sums a leave entitlement for each completed year of service, subtracts the leave already used
 * and pays the rest at a 30-day daily rate. Example: 7 full years with no birth date and no
 * underground work give 5 × 14 + 2 × 20 = 110 days. With 30 days used, 80 remain; at a salary of
 * 30000 the daily wage is 1000, so gross is 80000 and net is 80000 × 0.71491 = 57192.80.
 */
fun calculateAnnualLeavePay(
    startDate: Date,
    endDate: Date,
    birthDate: Date?,
    isUndergroundWorker: Boolean,
    usedLeaveDays: Int,
    grossSalary: Double,
    isStandardAnnualLeave: Boolean = false
): AnnualLeavePayResult? {

    // Calculate Duration & Rights
    val duration = calculateDuration(startDate, endDate)
    // Only whole years count, so months and days beyond the last anniversary add no leave.
    val years = duration.years

    // Rule: Eligible after 1 full year.
    if (years < 1) return null

    var calendarEntitlement = 0

    // Helper to get accurate date for leave step-up
    val calStart = Calendar.getInstance().apply { time = startDate }

    // Calculate Calendar Entitlement based on Job Tenure (Steps)

    for (y in 1..years) {
        // Date reflecting the end of this specific year block
        val tempCal = (calStart.clone() as Calendar).apply { add(Calendar.YEAR, y) }
        // The block date is the y-th anniversary of the start date, and the worker's age for that
        // year's leave is measured on that day.
        val currentBlockDate = tempCal.time

        // Age at the time of this leave year
        var ageAtThatTime = 0
        if (birthDate != null) {
            // Age comes from calculateDuration, so it is whole years with the 30-day borrow.
            // Example: born 10.05.1975, anniversary 01.03.2025 gives day 21, month 9 and year 49,
            // so the age is 49 and the age floor does not apply.
            val d = calculateDuration(birthDate, currentBlockDate)
            ageAtThatTime = d.years
        }

        // Base Entitlement for this year
        var leaveAtThatTime = when {
            // Years 1 to 5 give 14 days, years 6 to 14 give 20 and year 15 onward gives 26; the
            // step is judged by the year number y, not by total tenure.
            y <= 5 -> 14
            y < 15 -> 20
            else -> 26
        }

        // Workers aged 18 or younger, or 50 and older, get at least 20 days
        // unless the standard leave toggle is on or the birth date is unknown.
        if (!isStandardAnnualLeave && birthDate != null &&
            (ageAtThatTime <= 18 || ageAtThatTime >= 50) && leaveAtThatTime < 20
        ) {
            // The age floor only lifts years below 20 and is applied before the underground bonus,
            // so an underground worker on the floor gets 24. The check on birthDate keeps the
            // default age of 0 from counting as 18 or younger.
            leaveAtThatTime = 20
        }

        // Underground worker gets +4
        if (isUndergroundWorker) leaveAtThatTime += 4

        // Each year's figure is added to the running total after the age floor and the underground
        // bonus have been applied to it.
        calendarEntitlement += leaveAtThatTime
    }

    // Remaining Balance
    // If usage > entitlement, balance is 0 (Workers don't owe days back).
    var remaining = calendarEntitlement - usedLeaveDays
    if (remaining < 0) remaining = 0

    // Financial Calculation (30-day month standard)
    // Daily Wage = Gross / 30
    val dailyWage = grossSalary / 30.0
    // Example: a salary of 45000 gives a daily wage of 1500, and 12 remaining days give 18000
    // gross.
    val grossTotal = dailyWage * remaining

    // The net figure is the gross times the fixed factor 0.71491, the same factor the other
    // calculators here use.
    val netTotal = grossTotal * 0.71491

    return AnnualLeavePayResult(
        serviceDuration = duration,
        totalLeaveDays = calendarEntitlement,
        usedLeaveDays = usedLeaveDays,
        remainingLeaveDays = remaining,
        grossPay = grossTotal,
        netPay = netTotal
    )
}
/**
 * Counts the weeks each minimum-wage period overlaps the service, rounding partial weeks up and
 * capping full-year periods at 52 weeks and half-year periods at 26. Each week pays
 * weeklyOvertimeHours at 1.5 times an hourly rate of the scaled monthly wage divided by 225. The
 * periods and rows come out newest first, as getMinimumWagePeriods orders them. Example: a scaled
 * wage of 22500 gives 100 an hour and 150 for overtime; 5 hours a week over 26 weeks is 130 hours,
 * or 19500.
 */
fun calculateOvertimePay(
    startDate: Date,
    endDate: Date,
    manualSalary: Double,
    weeklyOvertimeHours: Double
): OvertimePayResult {
    // With no table entry for the end date's year, the salary itself is used as the reference,
    // which makes the ratio 1.0 and leaves every period at its table wage. Example: a salary of
    // 40005 with a 2024 end date (20002.50) gives a ratio of 2.0, so the July–December 2023 period
    // is valued at 26829.
    val minWageGross = getMinimumWage(endDate) ?: manualSalary
    // A reference wage of 0 or below would make the division meaningless, so the ratio falls back
    // to 1.0; this is reached when the fallback salary is 0 or negative.
    val wageRatio = if (minWageGross > 0) manualSalary / minWageGross else 1.0

    val periods = getMinimumWagePeriods()
    val serviceRange = DateRange(startDate, endDate)

    var totalClaimHours = 0.0
    var totalGross = 0.0
    val breakdownList = mutableListOf<OvertimePeriodDetail>()

    for ((range, minWage) in periods) {
        // Periods that do not overlap the service are skipped and leave no breakdown row.
        val overlap = getOverlap(range, serviceRange) ?: continue

        // The scaled monthly minimum wage for the period.
        val adjustedMonthlyWage = minWage * wageRatio

        // 1. Takvim günü farkını bul (Mantıksal başlangıç/bitiş)
        val diffInMillies = overlap.end.time - overlap.start.time
        // The +1 counts both ends of the overlap. TimeUnit.convert truncates, so only whole days
        // of the millisecond difference are counted. Example: 01.01.2024 to 31.12.2024 is 365 days
        // apart and counts as 366.
        val diffInDays = TimeUnit.DAYS.convert(diffInMillies, TimeUnit.MILLISECONDS) + 1

        // 2. Haftaya çevir
        var weeksPerPeriod = (diffInDays / 7).toInt()
        // Any leftover day makes a full extra week. Example: 10 days give 1 week and a remainder
        // of 3, so 2 weeks; 366 days give 53, which the cap below cuts to 52.
        if (diffInDays % 7 > 0) {
            weeksPerPeriod++
        }

        // 3. KATEGORİZASYON (6 ve 12 aylık takvim dilimlerini yakala)
        // Ücret döneminin başlangıç ve bitişinin hangi ay dilimine ait olduğunu bul
        val calRangeStart = Calendar.getInstance().apply { time = range.start }
        val calRangeEnd = Calendar.getInstance().apply { time = range.end }

        // The test looks at the wage period, not at the overlap, so a partial overlap inside a
        // full-year period is also a 12-month period; the cap only bites above 52 weeks.
        var is12Months = calRangeStart.get(Calendar.DAY_OF_YEAR) == 1 && calRangeEnd.get(Calendar.DAY_OF_YEAR) >= 365
        if (is12Months && weeksPerPeriod > 52) weeksPerPeriod = 52 // A full-year period counts at most 52 weeks

        // A January–December period matches neither flag, because each half-year flag checks both
        // its start month and its end month.
        var is6MonthsFirst = calRangeStart.get(Calendar.MONTH) == Calendar.JANUARY && calRangeEnd.get(Calendar.MONTH) == Calendar.JUNE
        var is6MonthsSecond = calRangeStart.get(Calendar.MONTH) == Calendar.JULY && calRangeEnd.get(Calendar.MONTH) == Calendar.DECEMBER

        // Example: 01.07.2023 to 31.12.2023 is 184 days, which rounds up to 27 weeks and is capped
        // to 26.
        if (!is12Months && (is6MonthsFirst || is6MonthsSecond) && weeksPerPeriod > 26) {
            weeksPerPeriod = 26
        }

        if (weeksPerPeriod > 0) {
            // Example: a scaled monthly wage of 33750 gives an hourly wage of 150 and an overtime
            // rate of 225.
            val hourlyWage = adjustedMonthlyWage / 225.0
            val overtimeRate = hourlyWage * 1.5
            val claim = weeklyOvertimeHours * weeksPerPeriod
            val pay = claim * overtimeRate
            totalClaimHours += claim
            totalGross += pay
            // Each row is labelled with the overlap dates rather than the whole wage period, so a
            // partial first or last period shows only the served part.
            breakdownList.add(
                OvertimePeriodDetail(
                    periodName = "${convertMillisToDate(overlap.start.time)} - ${convertMillisToDate(overlap.end.time)}",
                    weeksInPeriod = weeksPerPeriod,
                    guessedSalary = adjustedMonthlyWage,
                    baseHourlyRate = hourlyWage,
                    increasedHourlyRate = overtimeRate,
                    totalOvertimeHoursInPeriod = claim,
                    grossPayForPeriod = pay
                )
            )
        }
    }

    // Gross and claimed hours are plain sums over the rows; net uses the same 0.71491 factor.
    return OvertimePayResult(totalClaimHours, totalGross, totalGross * 0.71491, breakdownList)
}

/**
 * Looks up the ceiling by the year of the date and, for most years, by whether the month is before
 * July.
 */
fun getSeveranceCeiling(date: Date): Double {
    val cal = Calendar.getInstance().apply { time = date }
    val year = cal.get(Calendar.YEAR)
    val month = cal.get(Calendar.MONTH)
    // Calendar months are zero-based, so month >= 6 means July onward; for 2015, >= 8 is
    // September. Any year not listed, earlier or later, gets 53919.68.
    return when (year) {
        // 2009, 2014, 2024 and 2026 have one figure for the whole year.
        2009 -> 2365.16
        2010 -> if (month >= 6) 2517.01 else 2427.03
        2011 -> if (month >= 6) 2731.85 else 2623.23
        2012 -> if (month >= 6) 3033.98 else 2917.27
        2013 -> if (month >= 6) 3254.44 else 3129.25
        2014 -> 3438.22
        // 2015 has three steps: January to June, July and August, and September to December.
        2015 -> if (month >= 8) 3828.37 else if (month >= 6) 3709.98 else 3541.37
        2016 -> if (month >= 6) 4297.21 else 4092.53
        2017 -> if (month >= 6) 4732.48 else 4426.16
        2018 -> if (month >= 6) 5434.42 else 5001.76
        2019 -> if (month >= 6) 6379.86 else 6017.0
        2020 -> if (month >= 6) 7117.17 else 6730.15
        2021 -> if (month >= 6) 8284.51 else 7638.96
        2022 -> if (month >= 6) 15371.40 else 10848.59
        2023 -> if (month >= 6) 23489.83 else 19982.83
        2024 -> 35058.58
        2025 -> if (month >= 6) 53919.68 else 46655.43
        2026 -> 64948.77
        else -> 53919.68
    }
}

/**
 * Formats with the Turkish currency formatter, so the symbol, grouping and decimal separators
 * follow the tr-TR locale whatever the device locale is. A new formatter is made on every call.
 */
fun formatCurrency(amount: Double): String {
    return NumberFormat.getCurrencyInstance(Locale("tr", "TR")).format(amount)
}

/**
 * Returns the table wage for the date's year, choosing the second-half figure from July onward
 * where a year has two. Years outside 2003–2026 give null, which the callers replace with the
 * entered salary. Years with a single figure, such as 2016 to 2021, return it for every month.
 */
fun getMinimumWage(date: Date): Double? {
    val cal = Calendar.getInstance().apply { time = date }
    val year = cal.get(Calendar.YEAR)
    val month = cal.get(Calendar.MONTH)
    return when (year) {
        2003 -> 306.0
        2004 -> if (month >= 6) 444.15 else 423.0
        2005 -> 488.70
        2006 -> 531.0
        2007 -> if (month >= 6) 585.0 else 562.5
        2008 -> if (month >= 6) 638.70 else 608.40
        2009 -> if (month >= 6) 693.0 else 666.0
        2010 -> if (month >= 6) 760.50 else 729.0
        2011 -> if (month >= 6) 837.00 else 796.50
        2012 -> if (month >= 6) 940.50 else 886.50
        2013 -> if (month >= 6) 1021.50 else 978.60
        2014 -> if (month >= 6) 1134.0 else 1071.0
        2015 -> if (month >= 6) 1273.50 else 1201.50
        2016 -> 1647.0
        2017 -> 1777.50
        2018 -> 2029.50
        2019 -> 2558.40
        2020 -> 2943.0
        2021 -> 3577.50
        2022 -> if (month >= 6) 6471.0 else 5004.0
        2023 -> if (month >= 6) 13414.50 else 10008.0
        2024 -> 20002.50
        2025 -> 26005.50
        2026 -> 33030.0
        else -> null
    }
}

fun getMinimumWagePeriods(): Map<DateRange, Double> {
    // Calendar months are zero-based, so set(2026, 0, 1) is 1 January and 11 is December. clear()
    // first makes each bound midnight, like the parsed dates, and the whole map is rebuilt on every
    // call. mapOf keeps this order, so callers walk the periods newest first and their breakdown
    // lists come out in that order. Years before 2005 have no period here and add nothing to any
    // total.
    return mapOf(
        DateRange(Calendar.getInstance().apply { clear(); set(2026, 0, 1) }.time, Calendar.getInstance().apply { clear(); set(2026, 11, 31) }.time) to 33030.0, // Brüt

        DateRange(Calendar.getInstance().apply { clear(); set(2025, 0, 1) }.time, Calendar.getInstance().apply { clear(); set(2025, 11, 31) }.time) to 26005.50, // Brüt

        DateRange(Calendar.getInstance().apply { clear(); set(2024, 0, 1) }.time, Calendar.getInstance().apply { clear(); set(2024, 11, 31) }.time) to 20002.50, // Brüt

        DateRange(Calendar.getInstance().apply { clear(); set(2023, 6, 1) }.time, Calendar.getInstance().apply { clear(); set(2023, 11, 31) }.time) to 13414.50, // Brüt

        DateRange(Calendar.getInstance().apply { clear(); set(2023, 0, 1) }.time, Calendar.getInstance().apply { clear(); set(2023, 5, 30) }.time) to 10008.0, // Brüt

        DateRange(Calendar.getInstance().apply { clear(); set(2022, 6, 1) }.time, Calendar.getInstance().apply { clear(); set(2022, 11, 31) }.time) to 6471.0, // Brüt

        DateRange(Calendar.getInstance().apply { clear(); set(2022, 0, 1) }.time, Calendar.getInstance().apply { clear(); set(2022, 5, 30) }.time) to 5004.0, // Brüt

        DateRange(Calendar.getInstance().apply { clear(); set(2021, 0, 1) }.time, Calendar.getInstance().apply { clear(); set(2021, 11, 31) }.time) to 3577.50, // Brüt

        DateRange(Calendar.getInstance().apply { clear(); set(2020, 0, 1) }.time, Calendar.getInstance().apply { clear(); set(2020, 11, 31) }.time) to 2943.0, // Brüt

        DateRange(Calendar.getInstance().apply { clear(); set(2019, 0, 1) }.time, Calendar.getInstance().apply { clear(); set(2019, 11, 31) }.time) to 2558.40, // Brüt

        DateRange(Calendar.getInstance().apply { clear(); set(2018, 0, 1) }.time, Calendar.getInstance().apply { clear(); set(2018, 11, 31) }.time) to 2029.50, // Brüt

        DateRange(Calendar.getInstance().apply { clear(); set(2017, 0, 1) }.time, Calendar.getInstance().apply { clear(); set(2017, 11, 31) }.time) to 1777.50, // Brüt

        DateRange(Calendar.getInstance().apply { clear(); set(2016, 0, 1) }.time, Calendar.getInstance().apply { clear(); set(2016, 11, 31) }.time) to 1647.0, // Brüt

        DateRange(Calendar.getInstance().apply { clear(); set(2015, 6, 1) }.time, Calendar.getInstance().apply { clear(); set(2015, 11, 31) }.time) to 1273.50, // Brüt

        DateRange(Calendar.getInstance().apply { clear(); set(2015, 0, 1) }.time, Calendar.getInstance().apply { clear(); set(2015, 5, 30) }.time) to 1201.50, // Brüt

        DateRange(Calendar.getInstance().apply { clear(); set(2014, 6, 1) }.time, Calendar.getInstance().apply { clear(); set(2014, 11, 31) }.time) to 1134.0, // Brüt

        DateRange(Calendar.getInstance().apply { clear(); set(2014, 0, 1) }.time, Calendar.getInstance().apply { clear(); set(2014, 5, 30) }.time) to 1071.0, // Brüt

        DateRange(Calendar.getInstance().apply { clear(); set(2013, 6, 1) }.time, Calendar.getInstance().apply { clear(); set(2013, 11, 31) }.time) to 1021.50, // Brüt

        DateRange(Calendar.getInstance().apply { clear(); set(2013, 0, 1) }.time, Calendar.getInstance().apply { clear(); set(2013, 5, 30) }.time) to 978.60, // Brüt

        DateRange(Calendar.getInstance().apply { clear(); set(2012, 6, 1) }.time, Calendar.getInstance().apply { clear(); set(2012, 11, 31) }.time) to 940.50, // Brüt

        DateRange(Calendar.getInstance().apply { clear(); set(2012, 0, 1) }.time, Calendar.getInstance().apply { clear(); set(2012, 5, 30) }.time) to 886.50, // Brüt

        DateRange(Calendar.getInstance().apply { clear(); set(2011, 6, 1) }.time, Calendar.getInstance().apply { clear(); set(2011, 11, 31) }.time) to 837.0, // Brüt

        DateRange(Calendar.getInstance().apply { clear(); set(2011, 0, 1) }.time, Calendar.getInstance().apply { clear(); set(2011, 5, 30) }.time) to 796.50, // Brüt

        DateRange(Calendar.getInstance().apply { clear(); set(2010, 6, 1) }.time, Calendar.getInstance().apply { clear(); set(2010, 11, 31) }.time) to 760.50, // Brüt

        DateRange(Calendar.getInstance().apply { clear(); set(2010, 0, 1) }.time, Calendar.getInstance().apply { clear(); set(2010, 5, 30) }.time) to 729.0, // Brüt

        DateRange(Calendar.getInstance().apply { clear(); set(2009, 6, 1) }.time, Calendar.getInstance().apply { clear(); set(2009, 11, 31) }.time) to 693.0, // Brüt

        DateRange(Calendar.getInstance().apply { clear(); set(2009, 0, 1) }.time, Calendar.getInstance().apply { clear(); set(2009, 5, 30) }.time) to 666.0, // Brüt

        DateRange(Calendar.getInstance().apply { clear(); set(2008, 6, 1) }.time, Calendar.getInstance().apply { clear(); set(2008, 11, 31) }.time) to 638.70, // Brüt

        DateRange(Calendar.getInstance().apply { clear(); set(2008, 0, 1) }.time, Calendar.getInstance().apply { clear(); set(2008, 5, 30) }.time) to 608.40, // Brüt

        DateRange(Calendar.getInstance().apply { clear(); set(2007, 6, 1) }.time, Calendar.getInstance().apply { clear(); set(2007, 11, 31) }.time) to 585.0, // Brüt

        DateRange(Calendar.getInstance().apply { clear(); set(2007, 0, 1) }.time, Calendar.getInstance().apply { clear(); set(2007, 5, 30) }.time) to 562.5, // Brüt

        DateRange(Calendar.getInstance().apply { clear(); set(2006, 0, 1) }.time, Calendar.getInstance().apply { clear(); set(2006, 11, 31) }.time) to 531.0, // Brüt

        DateRange(Calendar.getInstance().apply { clear(); set(2005, 0, 1) }.time, Calendar.getInstance().apply { clear(); set(2005, 11, 31) }.time) to 488.70 // Brüt
    )
}

// Public holidays per year with their pay factor (0.5 for half days);
// each year's list is de-duplicated by date and sorted by date.
val ubgtDays: Map<Int, List<UbgtDay>> = mapOf(
    2010 to listOf(
        UbgtDay(LocalDate.of(2010, 1, 1), 1.0),
        UbgtDay(LocalDate.of(2010, 4, 23), 1.0),
        UbgtDay(LocalDate.of(2010, 5, 1), 1.0),
        UbgtDay(LocalDate.of(2010, 5, 19), 1.0),
        UbgtDay(LocalDate.of(2010, 9, 8), 0.5),
        UbgtDay(LocalDate.of(2010, 9, 9), 1.0),
        UbgtDay(LocalDate.of(2010, 9, 10), 1.0),
        UbgtDay(LocalDate.of(2010, 9, 11), 1.0),
        UbgtDay(LocalDate.of(2010, 11, 15), 0.5),
        UbgtDay(LocalDate.of(2010, 11, 16), 1.0),
        UbgtDay(LocalDate.of(2010, 11, 17), 1.0),
        UbgtDay(LocalDate.of(2010, 11, 18), 1.0),
        UbgtDay(LocalDate.of(2010, 11, 19), 1.0),
        UbgtDay(LocalDate.of(2010, 8, 30), 1.0),
        UbgtDay(LocalDate.of(2010, 10, 28), 0.5),
        UbgtDay(LocalDate.of(2010, 10, 29), 1.0)
    ),
    2011 to listOf(
        UbgtDay(LocalDate.of(2011, 1, 1), 1.0),
        UbgtDay(LocalDate.of(2011, 4, 23), 1.0),
        UbgtDay(LocalDate.of(2011, 5, 1), 1.0),
        UbgtDay(LocalDate.of(2011, 5, 19), 1.0),
        UbgtDay(LocalDate.of(2011, 8, 29), 0.5),
        UbgtDay(LocalDate.of(2011, 8, 30), 1.0),
        UbgtDay(LocalDate.of(2011, 8, 31), 1.0),
        UbgtDay(LocalDate.of(2011, 9, 1), 1.0),
        UbgtDay(LocalDate.of(2011, 11, 5), 0.5),
        UbgtDay(LocalDate.of(2011, 11, 6), 1.0),
        UbgtDay(LocalDate.of(2011, 11, 7), 1.0),
        UbgtDay(LocalDate.of(2011, 11, 8), 1.0),
        UbgtDay(LocalDate.of(2011, 11, 9), 1.0),
        UbgtDay(LocalDate.of(2011, 10, 28), 0.5),
        UbgtDay(LocalDate.of(2011, 10, 29), 1.0)
    ),
    2012 to listOf(
        UbgtDay(LocalDate.of(2012, 1, 1), 1.0),
        UbgtDay(LocalDate.of(2012, 4, 23), 1.0),
        UbgtDay(LocalDate.of(2012, 5, 1), 1.0),
        UbgtDay(LocalDate.of(2012, 5, 19), 1.0),
        UbgtDay(LocalDate.of(2012, 8, 18), 0.5),
        UbgtDay(LocalDate.of(2012, 8, 19), 1.0),
        UbgtDay(LocalDate.of(2012, 8, 20), 1.0),
        UbgtDay(LocalDate.of(2012, 8, 21), 1.0),
        UbgtDay(LocalDate.of(2012, 10, 24), 0.5),
        UbgtDay(LocalDate.of(2012, 10, 25), 1.0),
        UbgtDay(LocalDate.of(2012, 10, 26), 1.0),
        UbgtDay(LocalDate.of(2012, 10, 27), 1.0),
        UbgtDay(LocalDate.of(2012, 10, 28), 1.0),
        UbgtDay(LocalDate.of(2012, 8, 30), 1.0),
        UbgtDay(LocalDate.of(2012, 10, 29), 1.0)
    ),
    2013 to listOf(
        UbgtDay(LocalDate.of(2013, 1, 1), 1.0),
        UbgtDay(LocalDate.of(2013, 4, 23), 1.0),
        UbgtDay(LocalDate.of(2013, 5, 1), 1.0),
        UbgtDay(LocalDate.of(2013, 5, 19), 1.0),
        UbgtDay(LocalDate.of(2013, 8, 7), 0.5),
        UbgtDay(LocalDate.of(2013, 8, 8), 1.0),
        UbgtDay(LocalDate.of(2013, 8, 9), 1.0),
        UbgtDay(LocalDate.of(2013, 8, 10), 1.0),
        UbgtDay(LocalDate.of(2013, 10, 14), 0.5),
        UbgtDay(LocalDate.of(2013, 10, 15), 1.0),
        UbgtDay(LocalDate.of(2013, 10, 16), 1.0),
        UbgtDay(LocalDate.of(2013, 10, 17), 1.0),
        UbgtDay(LocalDate.of(2013, 10, 18), 1.0),
        UbgtDay(LocalDate.of(2013, 8, 30), 1.0),
        UbgtDay(LocalDate.of(2013, 10, 28), 0.5),
        UbgtDay(LocalDate.of(2013, 10, 29), 1.0)
    ),
    2014 to listOf(
        UbgtDay(LocalDate.of(2014, 1, 1), 1.0),
        UbgtDay(LocalDate.of(2014, 4, 23), 1.0),
        UbgtDay(LocalDate.of(2014, 5, 1), 1.0),
        UbgtDay(LocalDate.of(2014, 5, 19), 1.0),
        UbgtDay(LocalDate.of(2014, 7, 27), 0.5),
        UbgtDay(LocalDate.of(2014, 7, 28), 1.0),
        UbgtDay(LocalDate.of(2014, 7, 29), 1.0),
        UbgtDay(LocalDate.of(2014, 7, 30), 1.0),
        UbgtDay(LocalDate.of(2014, 10, 3), 0.5),
        UbgtDay(LocalDate.of(2014, 10, 4), 1.0),
        UbgtDay(LocalDate.of(2014, 10, 5), 1.0),
        UbgtDay(LocalDate.of(2014, 10, 6), 1.0),
        UbgtDay(LocalDate.of(2014, 10, 7), 1.0),
        UbgtDay(LocalDate.of(2014, 8, 30), 1.0),
        UbgtDay(LocalDate.of(2014, 10, 28), 0.5),
        UbgtDay(LocalDate.of(2014, 10, 29), 1.0)
    ),
    2015 to listOf(
        UbgtDay(LocalDate.of(2015, 1, 1), 1.0),
        UbgtDay(LocalDate.of(2015, 4, 23), 1.0),
        UbgtDay(LocalDate.of(2015, 5, 1), 1.0),
        UbgtDay(LocalDate.of(2015, 5, 19), 1.0),
        UbgtDay(LocalDate.of(2015, 7, 16), 0.5),
        UbgtDay(LocalDate.of(2015, 7, 17), 1.0),
        UbgtDay(LocalDate.of(2015, 7, 18), 1.0),
        UbgtDay(LocalDate.of(2015, 7, 19), 1.0),
        UbgtDay(LocalDate.of(2015, 9, 23), 0.5),
        UbgtDay(LocalDate.of(2015, 9, 24), 1.0),
        UbgtDay(LocalDate.of(2015, 9, 25), 1.0),
        UbgtDay(LocalDate.of(2015, 9, 26), 1.0),
        UbgtDay(LocalDate.of(2015, 9, 27), 1.0),
        UbgtDay(LocalDate.of(2015, 8, 30), 1.0),
        UbgtDay(LocalDate.of(2015, 10, 28), 0.5),
        UbgtDay(LocalDate.of(2015, 10, 29), 1.0)
    ),
    2016 to listOf(
        UbgtDay(LocalDate.of(2016, 1, 1), 1.0),
        UbgtDay(LocalDate.of(2016, 4, 23), 1.0),
        UbgtDay(LocalDate.of(2016, 5, 1), 1.0),
        UbgtDay(LocalDate.of(2016, 5, 19), 1.0),
        UbgtDay(LocalDate.of(2016, 7, 4), 0.5),
        UbgtDay(LocalDate.of(2016, 7, 5), 1.0),
        UbgtDay(LocalDate.of(2016, 7, 6), 1.0),
        UbgtDay(LocalDate.of(2016, 7, 7), 1.0),
        UbgtDay(LocalDate.of(2016, 9, 11), 0.5),
        UbgtDay(LocalDate.of(2016, 9, 12), 1.0),
        UbgtDay(LocalDate.of(2016, 9, 13), 1.0),
        UbgtDay(LocalDate.of(2016, 9, 14), 1.0),
        UbgtDay(LocalDate.of(2016, 9, 15), 1.0),
        UbgtDay(LocalDate.of(2016, 10, 28), 0.5),
        UbgtDay(LocalDate.of(2016, 8, 30), 1.0),
        UbgtDay(LocalDate.of(2016, 10, 29), 1.0)
    ),
    2017 to listOf(
        UbgtDay(LocalDate.of(2017, 1, 1), 1.0),
        UbgtDay(LocalDate.of(2017, 4, 23), 1.0),
        UbgtDay(LocalDate.of(2017, 5, 1), 1.0),
        UbgtDay(LocalDate.of(2017, 5, 19), 1.0),
        UbgtDay(LocalDate.of(2017, 6, 24), 0.5),
        UbgtDay(LocalDate.of(2017, 6, 25), 1.0),
        UbgtDay(LocalDate.of(2017, 6, 26), 1.0),
        UbgtDay(LocalDate.of(2017, 6, 27), 1.0),
        UbgtDay(LocalDate.of(2017, 8, 30), 1.0),
        UbgtDay(LocalDate.of(2017, 8, 31), 0.5),
        UbgtDay(LocalDate.of(2017, 9, 1), 1.0),
        UbgtDay(LocalDate.of(2017, 9, 2), 1.0),
        UbgtDay(LocalDate.of(2017, 9, 3), 1.0),
        UbgtDay(LocalDate.of(2017, 9, 4), 1.0),
        UbgtDay(LocalDate.of(2017, 7, 15), 1.0),
        UbgtDay(LocalDate.of(2017, 10, 28), 0.5),
        UbgtDay(LocalDate.of(2017, 10, 29), 1.0)
    ),
    2018 to listOf(
        UbgtDay(LocalDate.of(2018, 1, 1), 1.0),
        UbgtDay(LocalDate.of(2018, 4, 23), 1.0),
        UbgtDay(LocalDate.of(2018, 5, 1), 1.0),
        UbgtDay(LocalDate.of(2018, 5, 19), 1.0),
        UbgtDay(LocalDate.of(2018, 6, 14), 0.5),
        UbgtDay(LocalDate.of(2018, 6, 15), 1.0),
        UbgtDay(LocalDate.of(2018, 6, 16), 1.0),
        UbgtDay(LocalDate.of(2018, 6, 17), 1.0),
        UbgtDay(LocalDate.of(2018, 8, 20), 0.5),
        UbgtDay(LocalDate.of(2018, 8, 21), 1.0),
        UbgtDay(LocalDate.of(2018, 8, 22), 1.0),
        UbgtDay(LocalDate.of(2018, 8, 23), 1.0),
        UbgtDay(LocalDate.of(2018, 8, 24), 1.0),
        UbgtDay(LocalDate.of(2018, 7, 15), 1.0),
        UbgtDay(LocalDate.of(2018, 8, 30), 1.0),
        UbgtDay(LocalDate.of(2018, 10, 28), 0.5),
        UbgtDay(LocalDate.of(2018, 10, 29), 1.0)
    ),
    2019 to listOf(
        UbgtDay(LocalDate.of(2019, 1, 1), 1.0),
        UbgtDay(LocalDate.of(2019, 4, 23), 1.0),
        UbgtDay(LocalDate.of(2019, 5, 1), 1.0),
        UbgtDay(LocalDate.of(2019, 5, 19), 1.0),
        UbgtDay(LocalDate.of(2019, 6, 3), 0.5),
        UbgtDay(LocalDate.of(2019, 6, 4), 1.0),
        UbgtDay(LocalDate.of(2019, 6, 5), 1.0),
        UbgtDay(LocalDate.of(2019, 6, 6), 1.0),
        UbgtDay(LocalDate.of(2019, 8, 10), 0.5),
        UbgtDay(LocalDate.of(2019, 8, 11), 1.0),
        UbgtDay(LocalDate.of(2019, 8, 12), 1.0),
        UbgtDay(LocalDate.of(2019, 8, 13), 1.0),
        UbgtDay(LocalDate.of(2019, 8, 14), 1.0),
        UbgtDay(LocalDate.of(2019, 7, 15), 1.0),
        UbgtDay(LocalDate.of(2019, 8, 30), 1.0),
        UbgtDay(LocalDate.of(2019, 10, 28), 0.5),
        UbgtDay(LocalDate.of(2019, 10, 29), 1.0)
    ),
    2020 to listOf(
        UbgtDay(LocalDate.of(2020, 1, 1), 1.0),
        UbgtDay(LocalDate.of(2020, 4, 23), 1.0),
        UbgtDay(LocalDate.of(2020, 5, 1), 1.0),
        UbgtDay(LocalDate.of(2020, 5, 19), 1.0),
        UbgtDay(LocalDate.of(2020, 5, 23), 0.5),
        UbgtDay(LocalDate.of(2020, 5, 24), 1.0),
        UbgtDay(LocalDate.of(2020, 5, 25), 1.0),
        UbgtDay(LocalDate.of(2020, 5, 26), 1.0),
        UbgtDay(LocalDate.of(2020, 7, 30), 0.5),
        UbgtDay(LocalDate.of(2020, 7, 31), 1.0),
        UbgtDay(LocalDate.of(2020, 8, 1), 1.0),
        UbgtDay(LocalDate.of(2020, 8, 2), 1.0),
        UbgtDay(LocalDate.of(2020, 8, 3), 1.0),
        UbgtDay(LocalDate.of(2020, 7, 15), 1.0),
        UbgtDay(LocalDate.of(2020, 8, 30), 1.0),
        UbgtDay(LocalDate.of(2020, 10, 28), 0.5),
        UbgtDay(LocalDate.of(2020, 10, 29), 1.0)
    ),
    2021 to listOf(
        UbgtDay(LocalDate.of(2021, 1, 1), 1.0),
        UbgtDay(LocalDate.of(2021, 4, 23), 1.0),
        UbgtDay(LocalDate.of(2021, 5, 1), 1.0),
        UbgtDay(LocalDate.of(2021, 5, 19), 1.0),
        UbgtDay(LocalDate.of(2021, 5, 12), 0.5),
        UbgtDay(LocalDate.of(2021, 5, 13), 1.0),
        UbgtDay(LocalDate.of(2021, 5, 14), 1.0),
        UbgtDay(LocalDate.of(2021, 5, 15), 1.0),
        UbgtDay(LocalDate.of(2021, 7, 19), 0.5),
        UbgtDay(LocalDate.of(2021, 7, 20), 1.0),
        UbgtDay(LocalDate.of(2021, 7, 21), 1.0),
        UbgtDay(LocalDate.of(2021, 7, 22), 1.0),
        UbgtDay(LocalDate.of(2021, 7, 23), 1.0),
        UbgtDay(LocalDate.of(2021, 7, 15), 1.0),
        UbgtDay(LocalDate.of(2021, 8, 30), 1.0),
        UbgtDay(LocalDate.of(2021, 10, 28), 0.5),
        UbgtDay(LocalDate.of(2021, 10, 29), 1.0)
    ),
    2022 to listOf(
        UbgtDay(LocalDate.of(2022, 1, 1), 1.0),
        UbgtDay(LocalDate.of(2022, 4, 23), 1.0),
        UbgtDay(LocalDate.of(2022, 5, 1), 1.0),
        UbgtDay(LocalDate.of(2022, 5, 19), 1.0),
        UbgtDay(LocalDate.of(2022, 5, 1), 0.5),
        UbgtDay(LocalDate.of(2022, 5, 2), 1.0),
        UbgtDay(LocalDate.of(2022, 5, 3), 1.0),
        UbgtDay(LocalDate.of(2022, 5, 4), 1.0),
        UbgtDay(LocalDate.of(2022, 7, 8), 0.5),
        UbgtDay(LocalDate.of(2022, 7, 9), 1.0),
        UbgtDay(LocalDate.of(2022, 7, 10), 1.0),
        UbgtDay(LocalDate.of(2022, 7, 11), 1.0),
        UbgtDay(LocalDate.of(2022, 7, 12), 1.0),
        UbgtDay(LocalDate.of(2022, 7, 15), 1.0),
        UbgtDay(LocalDate.of(2022, 8, 30), 1.0),
        UbgtDay(LocalDate.of(2022, 10, 28), 0.5),
        UbgtDay(LocalDate.of(2022, 10, 29), 1.0)
    ),
    2023 to listOf(
        UbgtDay(LocalDate.of(2023, 1, 1), 1.0),
        UbgtDay(LocalDate.of(2023, 4, 20), 0.5),
        UbgtDay(LocalDate.of(2023, 4, 21), 1.0),
        UbgtDay(LocalDate.of(2023, 4, 22), 1.0),
        UbgtDay(LocalDate.of(2023, 4, 23), 1.0),
        UbgtDay(LocalDate.of(2023, 5, 1), 1.0),
        UbgtDay(LocalDate.of(2023, 5, 19), 1.0),
        UbgtDay(LocalDate.of(2023, 6, 27), 0.5),
        UbgtDay(LocalDate.of(2023, 6, 28), 1.0),
        UbgtDay(LocalDate.of(2023, 6, 29), 1.0),
        UbgtDay(LocalDate.of(2023, 6, 30), 1.0),
        UbgtDay(LocalDate.of(2023, 7, 1), 1.0),
        UbgtDay(LocalDate.of(2023, 7, 15), 1.0),
        UbgtDay(LocalDate.of(2023, 8, 30), 1.0),
        UbgtDay(LocalDate.of(2023, 10, 28), 0.5),
        UbgtDay(LocalDate.of(2023, 10, 29), 1.0)
    ),
    2024 to listOf(
        UbgtDay(LocalDate.of(2024, 1, 1), 1.0),
        UbgtDay(LocalDate.of(2024, 4, 9), 0.5),
        UbgtDay(LocalDate.of(2024, 4, 10), 1.0),
        UbgtDay(LocalDate.of(2024, 4, 11), 1.0),
        UbgtDay(LocalDate.of(2024, 4, 12), 1.0),
        UbgtDay(LocalDate.of(2024, 4, 23), 1.0),
        UbgtDay(LocalDate.of(2024, 5, 1), 1.0),
        UbgtDay(LocalDate.of(2024, 5, 19), 1.0),
        UbgtDay(LocalDate.of(2024, 6, 15), 0.5),
        UbgtDay(LocalDate.of(2024, 6, 16), 1.0),
        UbgtDay(LocalDate.of(2024, 6, 17), 1.0),
        UbgtDay(LocalDate.of(2024, 6, 18), 1.0),
        UbgtDay(LocalDate.of(2024, 6, 19), 1.0),
        UbgtDay(LocalDate.of(2024, 7, 15), 1.0),
        UbgtDay(LocalDate.of(2024, 8, 30), 1.0),
        UbgtDay(LocalDate.of(2024, 10, 28), 0.5),
        UbgtDay(LocalDate.of(2024, 10, 29), 1.0)
    ),
    2025 to listOf(
        UbgtDay(LocalDate.of(2025, 1, 1), 1.0),
        UbgtDay(LocalDate.of(2025, 3, 29), 0.5),
        UbgtDay(LocalDate.of(2025, 3, 30), 1.0),
        UbgtDay(LocalDate.of(2025, 3, 31), 1.0),
        UbgtDay(LocalDate.of(2025, 4, 1), 1.0),
        UbgtDay(LocalDate.of(2025, 4, 23), 1.0),
        UbgtDay(LocalDate.of(2025, 5, 1), 1.0),
        UbgtDay(LocalDate.of(2025, 5, 19), 1.0),
        UbgtDay(LocalDate.of(2025, 6, 5), 0.5),
        UbgtDay(LocalDate.of(2025, 6, 6), 1.0),
        UbgtDay(LocalDate.of(2025, 6, 7), 1.0),
        UbgtDay(LocalDate.of(2025, 6, 8), 1.0),
        UbgtDay(LocalDate.of(2025, 6, 9), 1.0),
        UbgtDay(LocalDate.of(2025, 7, 15), 1.0),
        UbgtDay(LocalDate.of(2025, 8, 30), 1.0),
        UbgtDay(LocalDate.of(2025, 10, 28), 0.5),
        UbgtDay(LocalDate.of(2025, 10, 29), 1.0)
    ),
    2026 to listOf(
        UbgtDay(LocalDate.of(2026, 1, 1), 1.0),
        UbgtDay(LocalDate.of(2026, 3, 19), 0.5),
        UbgtDay(LocalDate.of(2026, 3, 20), 1.0),
        UbgtDay(LocalDate.of(2026, 3, 21), 1.0),
        UbgtDay(LocalDate.of(2026, 3, 22), 1.0),
        UbgtDay(LocalDate.of(2026, 4, 23), 1.0),
        UbgtDay(LocalDate.of(2026, 5, 1), 1.0),
        UbgtDay(LocalDate.of(2026, 5, 19), 1.0),
        UbgtDay(LocalDate.of(2026, 5, 26), 0.5),
        UbgtDay(LocalDate.of(2026, 5, 27), 1.0),
        UbgtDay(LocalDate.of(2026, 5, 28), 1.0),
        UbgtDay(LocalDate.of(2026, 5, 29), 1.0),
        UbgtDay(LocalDate.of(2026, 5, 30), 1.0),
        UbgtDay(LocalDate.of(2026, 7, 15), 1.0),
        UbgtDay(LocalDate.of(2026, 8, 30), 1.0),
        UbgtDay(LocalDate.of(2026, 10, 28), 0.5),
        UbgtDay(LocalDate.of(2026, 10, 29), 1.0)
    ),
    2027 to listOf(
        UbgtDay(LocalDate.of(2027, 1, 1), 1.0),
        UbgtDay(LocalDate.of(2027, 3, 8), 0.5),
        UbgtDay(LocalDate.of(2027, 3, 9), 1.0),
        UbgtDay(LocalDate.of(2027, 3, 10), 1.0),
        UbgtDay(LocalDate.of(2027, 3, 11), 1.0),
        UbgtDay(LocalDate.of(2027, 4, 23), 1.0),
        UbgtDay(LocalDate.of(2027, 5, 1), 1.0),
        UbgtDay(LocalDate.of(2027, 5, 15), 0.5),
        UbgtDay(LocalDate.of(2027, 5, 16), 1.0),
        UbgtDay(LocalDate.of(2027, 5, 17), 1.0),
        UbgtDay(LocalDate.of(2027, 5, 18), 1.0),
        UbgtDay(LocalDate.of(2027, 5, 19), 1.0),
        UbgtDay(LocalDate.of(2027, 7, 15), 1.0),
        UbgtDay(LocalDate.of(2027, 8, 30), 1.0),
        UbgtDay(LocalDate.of(2027, 10, 28), 0.5),
        UbgtDay(LocalDate.of(2027, 10, 29), 1.0)
    ),
    2028 to listOf(
        UbgtDay(LocalDate.of(2028, 1, 1), 1.0),
        UbgtDay(LocalDate.of(2028, 2, 26), 0.5),
        UbgtDay(LocalDate.of(2028, 2, 27), 1.0),
        UbgtDay(LocalDate.of(2028, 2, 28), 1.0),
        UbgtDay(LocalDate.of(2028, 2, 29), 1.0),
        UbgtDay(LocalDate.of(2028, 4, 23), 1.0),
        UbgtDay(LocalDate.of(2028, 5, 1), 1.0),
        UbgtDay(LocalDate.of(2028, 5, 19), 1.0),
        UbgtDay(LocalDate.of(2028, 5, 4), 0.5),
        UbgtDay(LocalDate.of(2028, 5, 5), 1.0),
        UbgtDay(LocalDate.of(2028, 5, 6), 1.0),
        UbgtDay(LocalDate.of(2028, 5, 7), 1.0),
        UbgtDay(LocalDate.of(2028, 5, 8), 1.0),
        UbgtDay(LocalDate.of(2028, 7, 15), 1.0),
        UbgtDay(LocalDate.of(2028, 8, 30), 1.0),
        UbgtDay(LocalDate.of(2028, 10, 28), 0.5),
        UbgtDay(LocalDate.of(2028, 10, 29), 1.0)
    ),
    2029 to listOf(
        UbgtDay(LocalDate.of(2029, 1, 1), 1.0),
        UbgtDay(LocalDate.of(2029, 2, 14), 0.5),
        UbgtDay(LocalDate.of(2029, 2, 15), 1.0),
        UbgtDay(LocalDate.of(2029, 2, 16), 1.0),
        UbgtDay(LocalDate.of(2029, 2, 17), 1.0),
        UbgtDay(LocalDate.of(2029, 4, 23), 1.0),
        UbgtDay(LocalDate.of(2029, 4, 24), 1.0),
        UbgtDay(LocalDate.of(2029, 4, 25), 1.0),
        UbgtDay(LocalDate.of(2029, 4, 26), 1.0),
        UbgtDay(LocalDate.of(2029, 4, 27), 1.0),
        UbgtDay(LocalDate.of(2029, 5, 1), 1.0),
        UbgtDay(LocalDate.of(2029, 5, 19), 1.0),
        UbgtDay(LocalDate.of(2029, 7, 15), 1.0),
        UbgtDay(LocalDate.of(2029, 8, 30), 1.0),
        UbgtDay(LocalDate.of(2029, 10, 28), 0.5),
        UbgtDay(LocalDate.of(2029, 10, 29), 1.0)
    ),
    2030 to listOf(
        UbgtDay(LocalDate.of(2030, 1, 1), 1.0),
        UbgtDay(LocalDate.of(2030, 2, 3), 0.5),
        UbgtDay(LocalDate.of(2030, 2, 4), 1.0),
        UbgtDay(LocalDate.of(2030, 2, 5), 1.0),
        UbgtDay(LocalDate.of(2030, 2, 6), 1.0),
        UbgtDay(LocalDate.of(2030, 4, 12), 0.5),
        UbgtDay(LocalDate.of(2030, 4, 13), 1.0),
        UbgtDay(LocalDate.of(2030, 4, 14), 1.0),
        UbgtDay(LocalDate.of(2030, 4, 15), 1.0),
        UbgtDay(LocalDate.of(2030, 4, 16), 1.0),
        UbgtDay(LocalDate.of(2030, 4, 23), 1.0),
        UbgtDay(LocalDate.of(2030, 5, 1), 1.0),
        UbgtDay(LocalDate.of(2030, 5, 19), 1.0),
        UbgtDay(LocalDate.of(2030, 7, 15), 1.0),
        UbgtDay(LocalDate.of(2030, 8, 30), 1.0),
        UbgtDay(LocalDate.of(2030, 10, 28), 0.5),
        UbgtDay(LocalDate.of(2030, 10, 29), 1.0)
    )
).mapValues { (_, days) -> days.distinctBy { it.date }.sortedBy { it.date } }

/**
 * Converts the date to a LocalDate in the system time zone and returns the factor stored for that
 * day: 1.0 for a full holiday, 0.5 for a half day and 0.0 for any other day. Example: 01.05.2022
 * is listed twice in the table, but distinctBy keeps the first entry, so the factor is 1.0.
 */
fun getPublicHolidayFactor(date: Date): Double {
    val localDate = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
    val year = localDate.year
    // Years with no list in ubgtDays, before 2010 or after 2030, give 0.0 for every day.
    val holidays = ubgtDays[year] ?: return 0.0
    // The list is searched in order by exact date, and a missing date gives 0.0.
    return holidays.find { it.date == localDate }?.factor ?: 0.0
}

/**
 * Sums the holiday factors of each served day within each minimum-wage period and pays them at a
 * thirtieth of the scaled monthly wage. Example: all of 2024 served holds fourteen full days and
 * three half days, or 15.5 factor days; at a scaled wage of 30000 that pays 15500 gross.
 */
fun calculatePublicHolidayPay(
    startDate: Date,
    endDate: Date,
    manualSalary: Double
): PublicHolidayPayResult {
    // Only a start after the end is caught here. Equal dates pass and then find no overlap in
    // getOverlap, so they also end with all totals at zero.
    if (startDate.after(endDate)) return PublicHolidayPayResult(0.0, 0.0, 0.0, emptyList())

    // The ratio is found the same way as for overtime: the salary over the end date's table wage,
    // or 1.0 when no table entry exists.
    val minWageGross = getMinimumWage(endDate) ?: manualSalary
    val wageRatio = if (minWageGross > 0) manualSalary / minWageGross else 1.0

    val allPeriods = getMinimumWagePeriods()

    val serviceRange = DateRange(startDate, endDate)
    val breakdownList = mutableListOf<PublicHolidayPeriodDetail>()
    var totalAmount = 0.0

    for ((range, minWageGrossValue) in allPeriods) {
        val overlap = getOverlap(range, serviceRange) ?: continue

        val adjustedGrossMonthly = minWageGrossValue * wageRatio

        // Scan days in this overlap period
        val calStart = Calendar.getInstance().apply { time = overlap.start }
        val calEnd = Calendar.getInstance().apply { time = overlap.end }

        var totalPeriodDaysFactor = 0.0

        // Iterate day by day within the specific period
        var currentCal = calStart.clone() as Calendar

        // after is strict, so the loop also visits the overlap's last day; both ends are counted.
        while (!currentCal.after(calEnd)) {
            // Days in years without a holiday list add 0, so service before 2005 or in years
            // missing from ubgtDays brings nothing.
            val factor = getPublicHolidayFactor(currentCal.time)
            totalPeriodDaysFactor += factor
            // Calendar rolls the month and the year over on its own, so the walk crosses month
            // ends without special cases.
            currentCal.add(Calendar.DAY_OF_MONTH, 1)
        }

        // Periods with no holiday leave no breakdown row, so totalDays only sums periods that
        // paid.
        if (totalPeriodDaysFactor > 0) {
            // The daily amount is the scaled monthly wage over 30. Example: 30000 gives 1000, and
            // 3.5 holiday days give 3500.
            val scaledDaily = adjustedGrossMonthly / 30.0
            val daysFactorAmount = scaledDaily * totalPeriodDaysFactor

            totalAmount += daysFactorAmount

            // The label uses the overlap dates, matching the days that were scanned.
            val periodStr = "${convertMillisToDate(overlap.start.time)} - ${convertMillisToDate(overlap.end.time)}"

            breakdownList.add(
                PublicHolidayPeriodDetail(
                    periodName = periodStr,
                    daysInPeriod = totalPeriodDaysFactor,
                    guessedSalary = adjustedGrossMonthly,
                    dailyUbgtRate = scaledDaily,
                    grossPayForPeriod = daysFactorAmount,
                    netPayForPeriod = daysFactorAmount * 0.71491
                )
            )
        }
    }

    return PublicHolidayPayResult(
        totalDays = breakdownList.sumOf { it.daysInPeriod },
        totalGrossPay = totalAmount,
        totalNetPay = totalAmount * 0.71491,
        periodDetails = breakdownList
    )
}

/**
 * Uses the same week count and caps as the overtime calculation, paying each week one rest day at
 * 1.5 times a thirtieth of the scaled monthly wage. Example: a scaled wage of 30000 over a 26-week
 * half-year pays 1000 × 1.5 × 26 = 39000.
 */
fun calculateWeeklyHolidayPay(
    startDate: Date,
    endDate: Date,
    manualSalary: Double
): WeeklyHolidayPayResult {
    // When the end year has no table wage, the salary becomes the reference and the ratio is 1.0,
    // just as in the overtime calculation.
    val minWageGross = getMinimumWage(endDate) ?: manualSalary
    val wageRatio = if (minWageGross > 0) manualSalary / minWageGross else 1.0

    val periods = getMinimumWagePeriods()
    val serviceRange = DateRange(startDate, endDate)

    // Hizmet süresini asgari ücret değişim tarihlerine göre parçalara ayır.

    var totalHolidays = 0
    var totalGrossPay = 0.0
    val breakdownList = mutableListOf<PeriodDetail>()

    for ((range, minWageGrossValue) in periods) {
        // Servis süresi ile bu dönemin (range) çakışmasını bul
        val overlap = getOverlap(range, serviceRange) ?: continue

        val adjustedWageGross = minWageGrossValue * wageRatio

        // 1. Takvim günü farkını bul (Mantıksal başlangıç/bitiş)
        val diffInMillies = overlap.end.time - overlap.start.time
        // Both ends of the overlap are counted, so a 01.07 to 31.12 overlap is 184 days.
        val diffInDays = TimeUnit.DAYS.convert(diffInMillies, TimeUnit.MILLISECONDS) + 1

        // 2. Haftaya çevir
        var weeksPerPeriod = (diffInDays / 7).toInt()
        // A partial week is rounded up to a whole one. Example: 184 days are 26 weeks and 2 days,
        // so 27, which the half-year cap below cuts back to 26.
        if (diffInDays % 7 > 0) {
            weeksPerPeriod++
        }

        // 3. KATEGORİZASYON (6 ve 12 aylık takvim dilimlerini yakala)
        // Ücret döneminin başlangıç ve bitişinin hangi ay dilimine ait olduğunu bul
        val calRangeStart = Calendar.getInstance().apply { time = range.start }
        val calRangeEnd = Calendar.getInstance().apply { time = range.end }

        // A period running from the first day of the year to at least day 365 counts as a full
        // year and is capped at 52 weeks.
        var is12Months = calRangeStart.get(Calendar.DAY_OF_YEAR) == 1 && calRangeEnd.get(Calendar.DAY_OF_YEAR) >= 365
        if (is12Months && weeksPerPeriod > 52) weeksPerPeriod = 52 // A full-year period counts at most 52 weeks

        var is6MonthsFirst = calRangeStart.get(Calendar.MONTH) == Calendar.JANUARY && calRangeEnd.get(Calendar.MONTH) == Calendar.JUNE
        var is6MonthsSecond = calRangeStart.get(Calendar.MONTH) == Calendar.JULY && calRangeEnd.get(Calendar.MONTH) == Calendar.DECEMBER

        // Eğer 1-12 ayları dilimi değilse ama 1-6 veya 7-12 ayları dilimiyse:
        if (!is12Months && (is6MonthsFirst || is6MonthsSecond)) {
            // Half-year periods are capped at 26 weeks; other periods have no cap.
            if (weeksPerPeriod > 26) weeksPerPeriod = 26
        }

        if (weeksPerPeriod > 0) {
            // Rest-day pay = (monthly wage / 30) x 1.5 x weeks
            val payPeriod = adjustedWageGross / 30.0 * 1.5 * weeksPerPeriod

            // One rest day is counted per week, so the holiday total is the sum of the capped
            // weeks.
            totalHolidays += weeksPerPeriod
            totalGrossPay += payPeriod

            val periodStr = "${convertMillisToDate(overlap.start.time)} - ${convertMillisToDate(overlap.end.time)}"
            breakdownList.add(
                PeriodDetail(periodStr, weeksPerPeriod, adjustedWageGross, payPeriod)
            )
        }
    }

    // Net uses the same 0.71491 factor as the other calculators.
    val netPay = totalGrossPay * 0.71491

    // numberOfWeeks and totalWeeklyHolidayDays both carry the total week count, one holiday a week.
    return WeeklyHolidayPayResult(
        numberOfWeeks = totalHolidays,
        totalWeeklyHolidayDays = totalHolidays,
        grossTotalWeeklyHolidayPay = totalGrossPay,
        netTotalWeeklyHolidayPay = netPay,
        periodDetails = breakdownList
    )
}

/**
 * Parses "dd.MM.yyyy" strictly and turns any failure into null. Because leniency is off,
 * impossible dates such as 31.02.2024 fail instead of rolling into March. DateFormat.parse reads
 * from the start of the text and may stop before the end, which is why the dialog first requires
 * all ten characters.
 */
fun parseDate(dateStr: String): Date? {
    return try {
        // A new formatter is built on every call, so no formatter instance is shared between
        // callers.
        val sdf = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        sdf.isLenient = false
        sdf.parse(dateStr)
    } catch (e: Exception) {
        // Any exception, including the ParseException thrown for bad text, gives null.
        null
    }
}

/**
 * Returns the shared part of two ranges: the later start and the earlier end. Because the test is
 * strictly before, ranges that only touch at one instant return null. Example: service from
 * 15.03.2024 to 10.08.2024 against the 2024 period gives 15.03.2024 to 10.08.2024, while service
 * ending on 01.01.2024 gives no overlap with the 2024 period.
 */
fun getOverlap(range1: DateRange, range2: DateRange): DateRange? {
    // When both starts are equal, range2's start is taken, which is the same instant.
    val maxStart = if (range1.start.after(range2.start)) range1.start else range2.start
    val minEnd = if (range1.end.before(range2.end)) range1.end else range2.end
    return if (maxStart.before(minEnd)) DateRange(maxStart, minEnd) else null
}
