/*
 * Holds a duration in years, months and days and formats it as labelled text.
 */
package com.example.lawsoftmobile

data class ServiceDuration(val years: Int, val months: Int, val days: Int) {
    fun toText(): String {
        val parts = mutableListOf<String>()
        if (years > 0) parts.add("$years Yıl")
        if (months > 0) parts.add("$months Ay")
        if (days > 0) parts.add("$days Gün")
        // Zero or negative parts are dropped, and if none remain the text is "0 Gün"; 1, 0, 5
        // gives "1 Yıl 5 Gün".
        return if (parts.isEmpty()) "0 Gün" else parts.joinToString(" ")
    }
}
