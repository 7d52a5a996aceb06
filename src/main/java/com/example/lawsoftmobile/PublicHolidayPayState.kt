package com.example.lawsoftmobile

data class PublicHolidayPayState(
    val startDate: String = "",
    val endDate: String = "",
    val grossSalary: String = "", // KULLANICI İÇİN: Brüt maaşın.
    val result: PublicHolidayPayResult? = null
)
