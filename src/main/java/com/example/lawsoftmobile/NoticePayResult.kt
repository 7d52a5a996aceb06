package com.example.lawsoftmobile

/**
 * One finished notice pay (ihbar tazminatı) calculation; both taxes are taken from the gross.
 */
data class NoticePayResult(
    val serviceDuration: ServiceDuration,
    val noticePeriodDays: Int,
    val grossSalaryUsed: Double,
    val grossNoticePay: Double,
    val incomeTax: Double,
    val stampTax: Double,
    val netNoticePay: Double
)
