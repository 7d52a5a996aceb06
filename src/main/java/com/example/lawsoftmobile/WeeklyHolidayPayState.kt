/*
 * Holds date and salary inputs as strings, empty by default; result defaults to null.
 */
package com.example.lawsoftmobile

data class WeeklyHolidayPayState(
    val startDate: String = "",
    val endDate: String = "",
    val grossSalary: String = "",
    val result: WeeklyHolidayPayResult? = null
)
