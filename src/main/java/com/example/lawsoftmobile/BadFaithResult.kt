/*
 * Holds one bad-faith compensation result: service duration, notice and penalty days, salary used,
 * gross amount, income and stamp taxes, and net amount.
 */
package com.example.lawsoftmobile

data class BadFaithResult(
    val serviceDuration: ServiceDuration,
    val noticePeriodDays: Int,
    val totalPenaltyDays: Int,
    val grossSalaryUsed: Double,
    val grossCompensation: Double,
    val incomeTax: Double,
    val stampTax: Double,
    val netCompensation: Double
)
