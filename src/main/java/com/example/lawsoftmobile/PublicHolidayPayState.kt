/*
 * Holds dates and salary as text, empty by default, plus an optional result.
 */
package com.example.lawsoftmobile

data class PublicHolidayPayState(
    val startDate: String = "",
    val endDate: String = "",
    val grossSalary: String = "", // Brüt maaş
    val result: PublicHolidayPayResult? = null
)
