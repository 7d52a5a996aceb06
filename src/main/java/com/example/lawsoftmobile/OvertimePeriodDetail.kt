package com.example.lawsoftmobile

/**
 * A data class to hold the detailed breakdown of overtime pay for a period.
 */
data class OvertimePeriodDetail(
    val periodName: String,
    val weeksInPeriod: Int,
    val guessedSalary: Double,
    val baseHourlyRate: Double,
    val increasedHourlyRate: Double,
    val totalOvertimeHoursInPeriod: Double,
    val grossPayForPeriod: Double
)
