/*
 * Holds one annual leave calculation: service duration, leave day counts, and gross and net pay.
 */
package com.example.lawsoftmobile

data class AnnualLeavePayResult(
    val serviceDuration: ServiceDuration,
    val totalLeaveDays: Int,
    val usedLeaveDays: Int,
    val remainingLeaveDays: Int,
    val grossPay: Double,
    val netPay: Double
)
