/*
 * Renders a severance-pay form as Compose UI driven by a hoisted SeverancePayState: every edit
 * builds a state.copy and hands it to onStateChange, so the caller owns the data and this code
 * keeps only dialog flags and an error message. Dates are stored as up to eight raw digits and
 * shown through DateVisualTransformation. When manual salary is off, a complete end date fills the
 * gross salary from getMinimumWage. The calculate button parses both dates and the salary, checks
 * their order, then stores calculateSeverancePay's result or an error. Input, excluded-period and
 * result sections are stateless and take values and callbacks from the top composable, while the
 * pickers and the exclusion dialog are drawn after the Column when their flags are set.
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Stateless toward its caller: it never mutates state, it only emits copies, so each callback
 * reads the state of the composition that created it.
 */
@Composable
fun SeverancePayCalculator(
    state: SeverancePayState,
    onStateChange: (SeverancePayState) -> Unit,
    onClear: () -> Unit,
    modifier: Modifier = Modifier
) {
    // These flags are remembered in composition only and are not part of SeverancePayState, so the
    // caller never sees which dialog is open.
    var showStartDatePicker by remember { mutableStateOf(false) }
    var showEndDatePicker by remember { mutableStateOf(false) }
    var showExclusionDialog by remember { mutableStateOf(false) }

    // Null means nothing to show; it is set only by the calculate button and cleared by the clear
    // button or a successful calculation, so editing fields leaves an old message visible.
    var error by remember { mutableStateOf<String?>(null) }

    // Reruns whenever the end-date digits or the manual flag change; the copy it emits changes
    // only grossSalary, which is not a key, so it does not trigger itself again. Turning manual
    // mode off reruns it and overwrites any typed salary.
    LaunchedEffect(state.endDate.text, state.isManualSalary) {
        if (!state.isManualSalary && state.endDate.text.length == 8) {
            // Acts only on a full eight-digit entry such as "31122023"; if parsing or the wage
            // lookup yields null, the salary is left as it is.
            val ddmmyyyy = formatDigitsToDate(state.endDate.text)
            val parsed = parseDate(ddmmyyyy)
            if (parsed != null) {
                val minimumWage = getMinimumWage(parsed)
                if (minimumWage != null) {
                    // isManualSalary stays false here, so later end-date changes keep refilling
                    // the salary.
                    onStateChange(
                        state.copy(grossSalary = minimumWage.toString())
                    )
                }
            }
        }
    }

    Column(
        modifier = modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {

        // Both date handlers keep only digits, capped at eight, and move the cursor to the end;
        // for example, pasting "12.03.2024" stores "12032024". Typing a salary switches manual
        // mode on, which stops the end-date auto-fill above.
        InputSection(
            startDate = state.startDate,
            onStartDateChange = { newValue ->
                val digits = newValue.text.filter { it.isDigit() }.take(8)
                onStateChange(
                    state.copy(
                        startDate = newValue.copy(
                            text = digits,
                            selection = TextRange(digits.length)
                        )
                    )
                )
            },
            endDate = state.endDate,
            onEndDateChange = { newValue ->
                val digits = newValue.text.filter { it.isDigit() }.take(8)
                onStateChange(
                    state.copy(
                        endDate = newValue.copy(
                            text = digits,
                            selection = TextRange(digits.length)
                        )
                    )
                )
            },
            grossSalary = state.grossSalary,
            onGrossSalaryChange = { newSalary ->
                onStateChange(
                    state.copy(
                        grossSalary = newSalary,
                        isManualSalary = true
                    )
                )
            },
            onStartDateClick = { showStartDatePicker = true },
            onEndDateClick = { showEndDatePicker = true },
            isManualSalary = state.isManualSalary,
            onToggleManualSalary = {
                onStateChange(state.copy(isManualSalary = !state.isManualSalary))
            }
        )

        // Removal copies the list and deletes by position, so the index passed back must be within
        // the current excludedPeriods.
        ExcludedPeriodsSection(
            excludedPeriods = state.excludedPeriods,
            onAddClick = { showExclusionDialog = true },
            onRemove = { index ->
                val newList = state.excludedPeriods.toMutableList()
                newList.removeAt(index)
                onStateChange(state.copy(excludedPeriods = newList))
            }
        )

        // The two buttons share the width equally through weight(1f) and have the same fixed
        // height.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The error lives outside SeverancePayState, so clearing must reset it here as well as
            // calling onClear.
            OutlinedButton(
                onClick = {
                    onClear()
                    error = null
                },
                modifier = Modifier
                    .weight(1f)
                    .height(56.dp)
            ) {
                Text("Temizle", style = MaterialTheme.typography.titleMedium)
            }

            // Validation runs in order, first parse, then date order, then calculation, and each
            // failure clears any earlier result so a stale result is never shown beside an error.
            Button(
                onClick = {
                    try {
                        // The stored digits are formatted and then parsed; an incomplete or
                        // invalid entry ends in the null check below.
                        val startDate = parseDate(formatDigitsToDate(state.startDate.text))
                        val endDate = parseDate(formatDigitsToDate(state.endDate.text))
                        // A comma is accepted as the decimal mark: "15000,50" becomes 15000.5.
                        // Input such as "1.000,50" becomes "1.000.50" and gives null.
                        val grossSalaryVal = state.grossSalary.replace(",", ".").toDoubleOrNull()

                        if (startDate == null || endDate == null || grossSalaryVal == null) {
                            error = "Lütfen tüm alanları doğru formatta doldurunuz."
                            onStateChange(state.copy(result = null))
                            return@Button
                        }
                        // Date.before is strict, so equal entry and exit dates pass this check and
                        // reach the calculation.
                        if (endDate.before(startDate)) {
                            error = "Çıkış tarihi giriş tarihinden önce olamaz."
                            onStateChange(state.copy(result = null))
                            return@Button
                        }

                        val calculated = calculateSeverancePay(
                            startDate,
                            endDate,
                            grossSalaryVal,
                            state.excludedPeriods,
                            0.00759
                        )

                        // A null from calculateSeverancePay is reported as not entitled, with a
                        // message saying service is under one year.
                        if (calculated == null) {
                            error = "Hizmet süresi 1 yıldan az olduğu için kıdem tazminatı hak edilmemiştir."
                            onStateChange(state.copy(result = null))
                        } else {
                            onStateChange(state.copy(result = calculated))
                            error = null
                        }

                    } catch (e: Exception) {
                        // Any exception thrown while parsing or calculating is shown as its
                        // message, or a generic text when the message is null.
                        error = e.message ?: "Hesaplama hatası"
                        onStateChange(state.copy(result = null))
                    }
                },
                modifier = Modifier
                    .weight(1f)
                    .height(56.dp)
            ) {
                Text("Hesapla", style = MaterialTheme.typography.titleMedium)
            }
        }

        // Drawn below the buttons for as long as error is non-null.
        error?.let {
            Text(
                text = it,
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.error
            )
        }

        // The result comes from the caller's state, so it stays visible across recompositions
        // until a new calculation or a clear replaces it.
        state.result?.let { res ->
            ResultCard(result = res)
        }
    }

    // The picked millis are formatted to the same eight-digit form as typed input, for example 31
    // Dec 2023 becomes "31122023"; a null selection stores an empty string and clears the field.
    // The flag is reset only through onDismiss.
    if (showStartDatePicker) {
        DatePickerModal(
            onDateSelected = { timeMillis ->
                val ddmmyyyy = timeMillis?.let {
                    val sdf = SimpleDateFormat("ddMMyyyy", Locale.getDefault())
                    sdf.format(it)
                } ?: ""
                onStateChange(
                    state.copy(
                        startDate = TextFieldValue(text = ddmmyyyy, selection = TextRange(ddmmyyyy.length))
                    )
                )
            },
            onDismiss = { showStartDatePicker = false }
        )
    }
    // Setting the end date here also changes state.endDate.text, so the LaunchedEffect reruns and
    // may refill the salary.
    if (showEndDatePicker) {
        DatePickerModal(
            onDateSelected = { timeMillis ->
                val ddmmyyyy = timeMillis?.let {
                    val sdf = SimpleDateFormat("ddMMyyyy", Locale.getDefault())
                    sdf.format(it)
                } ?: ""
                onStateChange(
                    state.copy(
                        endDate = TextFieldValue(text = ddmmyyyy, selection = TextRange(ddmmyyyy.length))
                    )
                )
            },
            onDismiss = { showEndDatePicker = false }
        )
    }

    // onAdd only appends the new range to a new list; the dialog closes only when onDismiss resets
    // the flag.
    if (showExclusionDialog) {
        AddExclusionPeriodDialog(
            onDismiss = { showExclusionDialog = false },
            onAdd = { newRange ->
                onStateChange(
                    state.copy(excludedPeriods = state.excludedPeriods + newRange)
                )
            }
        )
    }
}

/**
 * Holds no state: every value and change is routed to the callbacks supplied by
 * SeverancePayCalculator.
 */
@Composable
fun InputSection(
    startDate: TextFieldValue,
    onStartDateChange: (TextFieldValue) -> Unit,
    endDate: TextFieldValue,
    onEndDateChange: (TextFieldValue) -> Unit,
    grossSalary: String,
    onGrossSalaryChange: (String) -> Unit,
    onStartDateClick: () -> Unit,
    onEndDateClick: () -> Unit,
    isManualSalary: Boolean,
    onToggleManualSalary: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The field stores digits only; DateVisualTransformation changes what is drawn, not the
        // stored text that the parsing code reads.
        OutlinedTextField(
            value = startDate,
            onValueChange = onStartDateChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Giriş Tarihi") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            trailingIcon = {
                IconButton(onClick = onStartDateClick) {
                    Icon(Icons.Default.DateRange, contentDescription = "Select date")
                }
            },
            visualTransformation = DateVisualTransformation()
        )

        OutlinedTextField(
            value = endDate,
            onValueChange = onEndDateChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Çıkış Tarihi") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            trailingIcon = {
                IconButton(onClick = onEndDateClick) {
                    Icon(Icons.Default.DateRange, contentDescription = "Select date")
                }
            },
            visualTransformation = DateVisualTransformation()
        )

        // The switch ignores the checked value it receives and calls the toggle, which flips the
        // flag from the current state.
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Manuel Maaş Girişi",
                modifier = Modifier.weight(1f)
            )
            Switch(
                checked = isManualSalary,
                onCheckedChange = {
                    onToggleManualSalary()
                }
            )
        }

        // Always editable, even in automatic mode; any keystroke goes to onGrossSalaryChange, and
        // the raw text is parsed only when calculating.
        OutlinedTextField(
            value = grossSalary,
            onValueChange = onGrossSalaryChange,
            enabled = true,
            label = { Text("Brüt Maaş") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Lists excluded periods and offers an add button; removal and adding are delegated to the
 * callbacks.
 */
@Composable
private fun ExcludedPeriodsSection(
    excludedPeriods: List<DateRange>,
    onAddClick: () -> Unit,
    onRemove: (Int) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Dışlanacak Süre",
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(modifier = Modifier.height(8.dp))

        // The card is drawn only when at least one period exists, so an empty list shows just the
        // title and the button.
        if (excludedPeriods.isNotEmpty()) {
            Card(modifier = Modifier.fillMaxWidth()) {
                // The value returned by ExcludedPeriodsCardContent is invoked with the Card's
                // ColumnScope as this, so its rows are laid out inside the card.
                ExcludedPeriodsCardContent(
                    excludedPeriods = excludedPeriods,
                    onDeleteClick = onRemove
                )(this)
            }
        }
        Spacer(modifier = Modifier.height(8.dp))

        // Opens the exclusion dialog through onAddClick; the new range is added by the caller's
        // onAdd handler.
        OutlinedButton(
            onClick = onAddClick,
            modifier = Modifier.fillMaxWidth()
        ) {
            Icon(Icons.Default.AddCircle, contentDescription = "Add")
            Spacer(modifier = Modifier.width(4.dp))
            Text("Dışlanacak Süre Ekle")
        }
    }
}

/**
 * Read-only view of a CalculationResult: durations go through toText and amounts through
 * formatCurrency, and nothing is recomputed here.
 */
@Composable
fun ResultCard(result: CalculationResult) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = "HESAPLAMA SONUCU",
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.titleMedium
            )
            Divider()
            ResultRow(label = "Toplam Çalışma Süresi:", value = result.totalDuration.toText())
            ResultRow(label = "Dışlanacak Süre:", value = result.totalExcludedDuration.toText())
            ResultRow(
                label = "Net Çalışma Süresi:",
                value = result.netDuration.toText(),
                bold = true
            )

            Divider()
            ResultRow(label = "Tazminata Esas Ücret:", value = formatCurrency(result.baseSalary))
            // The ceiling note and the ceilingUsed amount appear only when isCeilingApplied is
            // true.
            if (result.isCeilingApplied) {
                Text(
                    "(Kıdem Tazminatı Tavanı Uygulanmıştır: ${formatCurrency(result.ceilingUsed)})",
                    color = MaterialTheme.colorScheme.secondary,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            Divider()
            // Gross amount and stamp tax are shown as separate lines before the emphasised net
            // total below.
            ResultRow(label = "Brüt Kıdem Tazminatı:", value = formatCurrency(result.grossAmount))
            ResultRow(label = "Damga Vergisi Kesintisi:", value = formatCurrency(result.stampTax))
            Divider(thickness = 2.dp)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "NET ÖDENECEK:",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
                // The net payable amount is printed in the primary colour and in bold as the final
                // figure of the card.
                Text(
                    text = formatCurrency(result.netAmount),
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineSmall
                )
            }
        }
    }
}
