package com.example.lawsoftmobile

/**
 * Represents the state of the Overtime Calculator screen.
 *
 * @param startDate The start date string.
 * @param endDate The end date string.
 * @param grossSalary The user-entered gross salary.
 * @param weeklyOvertimeHours The user-entered overtime hours worked per week.
 * @param result The calculated result of the overtime calculation, or null if there is none.
 */
data class OvertimePayState(
    val startDate: String = "",
    val endDate: String = "",
    val grossSalary: String = "",
    val weeklyOvertimeHours: String = "",
    val result: OvertimePayResult? = null
)
