package com.example.lawsoftmobile

// Data class for the final calculation result for WEEKLY Holiday Pay
data class WeeklyHolidayPayResult(
    val numberOfWeeks: Int,
    val totalWeeklyHolidayDays: Int,
    val grossTotalWeeklyHolidayPay: Double,
    val netTotalWeeklyHolidayPay: Double,
    val periodDetails: List<PeriodDetail>
)
