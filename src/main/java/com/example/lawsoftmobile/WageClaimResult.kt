/*
 * Wage claim outcome: unpaid days, salary used, and gross and net claim amounts.
 */
package com.example.lawsoftmobile

data class WageClaimResult(
    val unpaidDays: Int,
    val grossSalaryUsed: Double,
    val grossClaim: Double,
    val netClaim: Double
)
