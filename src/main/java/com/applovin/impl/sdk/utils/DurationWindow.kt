/*
 * isWithinWindow is true only when the timestamp falls on today's date in the default time zone,
 * so 23:59 yesterday fails even one minute later. isValid is the same check.
 */
package com.applovin.impl.sdk.utils

import java.util.Calendar
import unnamed.DurationFormat

fun DurationFormat.Companion.isWithinWindow(timestamp: Long): Boolean {
    val now = Calendar.getInstance()
    val then = Calendar.getInstance().apply { timeInMillis = timestamp }
    return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) &&
        now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)
}

fun DurationFormat.Companion.isValid(timestamp: Long): Boolean = isWithinWindow(timestamp)
