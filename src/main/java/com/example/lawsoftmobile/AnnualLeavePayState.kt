/*
 * Holds the annual leave form's raw text inputs and flags, plus the last computed result, which is
 * null until one exists.
 */
package com.example.lawsoftmobile

data class AnnualLeavePayState(
    val startDate: String = "",
    val endDate: String = "",
    val birthDate: String = "",
    val grossSalary: String = "",
    val usedLeaveDays: String = "",
    val isUndergroundWorker: Boolean = false,
    val isStandardAnnualLeave: Boolean = false,
    val result: AnnualLeavePayResult? = null
)
