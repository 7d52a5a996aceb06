/*
 * Holds service durations (total, excluded and net), base salary, the ceiling and whether it was
 * applied, gross amount, stamp tax and net amount.
 */
package com.example.lawsoftmobile

data class CalculationResult(
    val totalDuration: ServiceDuration,
    val totalExcludedDuration: ServiceDuration,
    val netDuration: ServiceDuration,
    val baseSalary: Double,
    val ceilingUsed: Double,
    val isCeilingApplied: Boolean,
    val grossAmount: Double,
    val stampTax: Double,
    val netAmount: Double
)
