package com.example.lawsoftmobile

/**
 * One row per period; daysInPeriod is a Double, so partial days fit.
 */
data class PublicHolidayPeriodDetail(
    val periodName: String, // Dönem adı
    val daysInPeriod: Double, // Bu dönemdeki çalışma günü
    val guessedSalary: Double, // O dönem için hesaplanan maaş
    val dailyUbgtRate: Double, // O dönem için hesaplanan günlük UBGT
    val grossPayForPeriod: Double, // Bu dönemdeki toplam brüt UBGT
    val netPayForPeriod: Double // Bu dönemdeki toplam net UBGT
)
