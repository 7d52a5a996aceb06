package com.example.lawsoftmobile

/**
 * Represents the state of the Notice Pay calculator screen.
 */
data class NoticePayState(
    val startDate: String = "",
    val endDate: String = "",
    val grossSalary: String = "",
    val result: NoticePayResult? = null
)
