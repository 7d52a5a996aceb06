/*
 * Keeps the start date, end date and gross salary as unparsed strings, plus a nullable result.
 */
package com.example.lawsoftmobile

data class BadFaithState(
    val startDate: String = "",
    val endDate: String = "",
    val grossSalary: String = "",
    val result: BadFaithResult? = null
)
