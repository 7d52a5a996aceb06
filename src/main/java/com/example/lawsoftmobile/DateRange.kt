/*
 * Pairs a start and end Date; nothing checks their order.
 */
package com.example.lawsoftmobile

import java.util.Date

data class DateRange(val start: Date, val end: Date)
