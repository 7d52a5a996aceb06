package com.example.lawsoftmobile

// Data class to represent state between screen recompositions
data class WageClaimState(
    val startDate: String = "",
    val endDate: String = "",
    val grossSalary: String = "",
    val result: WageClaimResult? = null
)
