/*
 * Holds one period's name, week count, guessed salary and gross pay.
 */
package com.example.lawsoftmobile

data class PeriodDetail(
    val periodName: String,
    val weeksInPeriod: Int,
    val guessedSalary: Double,
    val grossPayForPeriod: Double
)
