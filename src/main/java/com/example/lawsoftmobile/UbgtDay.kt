package com.example.lawsoftmobile

import java.time.LocalDate

/**
 * One public holiday (UBGT) with its pay factor: 1.0 for a whole day, 0.5 for a half day (arife).
 */
data class UbgtDay(val date: LocalDate, val factor: Double)
