/*
 * Holds a public holiday pay outcome: total days, gross and net pay, and per-period breakdowns.
 */
package com.example.lawsoftmobile

data class PublicHolidayPayResult(
    val totalDays: Double,
    val totalGrossPay: Double,
    val totalNetPay: Double,
    val periodDetails: List<PublicHolidayPeriodDetail>
)
