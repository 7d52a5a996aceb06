/*
 * Holds an overtime calculation's total hours, gross pay and net pay, plus per-period breakdowns.
 */
package com.example.lawsoftmobile

data class OvertimePayResult(
    val totalOvertimeHours: Double,
    val totalGrossPay: Double,
    val totalNetPay: Double,
    val periodDetails: List<OvertimePeriodDetail>
)
