/*
 * Holds a form's start and end date fields, gross salary text, excluded date ranges, a
 * manual-salary flag and an optional result, all empty by default.
 */
package com.example.lawsoftmobile

import androidx.compose.ui.text.input.TextFieldValue

data class SeverancePayState(
    val startDate: TextFieldValue = TextFieldValue(""),
    val endDate: TextFieldValue = TextFieldValue(""),
    val grossSalary: String = "",
    val excludedPeriods: List<DateRange> = emptyList(),
    val isManualSalary: Boolean = false,
    val result: CalculationResult? = null
)
