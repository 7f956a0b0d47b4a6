package com.cyriro.util

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object DateUtils {

    val dateTimeFormat = DateFormat.getDateTimeInstance(
            DateFormat.MEDIUM,
            DateFormat.SHORT
    )

    val longDateFormat: DateFormat = SimpleDateFormat(
            "MMMM dd, yyyy",
            Locale.getDefault()
    )

    /**
     * The pattern gives a 12-hour clock with an AM/PM marker, for example "03:07 PM".
     */
    val timeFormat: DateFormat = SimpleDateFormat(
            "hh:mm a",
            Locale.getDefault()
    )

    val secondsPerMinute = 60L

    /**
     * Returns 0 for a null date or a date not in the future. For 30 hours ahead, rounding gives 1
     * and the ceiling gives 2. For 36 hours ahead, both give 2.
     */
    fun daysUntil(date: Date?, round: Boolean?): Long {
        val today = Date()
        val daysLeft: Long

        if (date != null && today.before(date)) {
            val diff = date.time - today.time
            // round is dereferenced only when the date is in the future, so a null round throws
            // only in that case.
            daysLeft = if (round!!) {
                Math.round(diff.toDouble() / TimeUnit.DAYS.toMillis(1))
            } else {
                Math.ceil(diff.toDouble() / TimeUnit.DAYS.toMillis(1)).toLong()
            }
        } else {
            daysLeft = 0
        }

        return daysLeft
    }

    /**
     * Checks whether two [Date]s are on the same day in the default time zone.
     * @param first the first date
     * @param second the second date
     * @return whether the two dates are on the same day in the default time zone
     */
    fun isSameDay(first: Date, second: Date): Boolean {
        val firstCalendar = Calendar.getInstance()
        firstCalendar.time = first

        val secondCalendar = Calendar.getInstance()
        secondCalendar.time = second

        return firstCalendar.get(Calendar.YEAR) == secondCalendar.get(Calendar.YEAR) &&
                firstCalendar.get(Calendar.MONTH) == secondCalendar.get(Calendar.MONTH) &&
                firstCalendar.get(Calendar.DAY_OF_MONTH) == secondCalendar.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * Converts a time with hours and minutes to a time in seconds since 12:00 AM.
     * For example, 10:41 translates to 38460 seconds (10 * 3600 + 41 * 60).
     * @param hours the hour portion of the time
     * @param minutes the minute portion of the time
     * @return a time in seconds since 12:00 AM.
     */
    fun toSeconds(hours: Int, minutes: Int): Long {
        return TimeUnit.HOURS.toSeconds(hours.toLong()) + TimeUnit.MINUTES.toSeconds(minutes.toLong())
    }

    /**
     * Converts a time in seconds since 12:00 AM into a [Date].
     * @param seconds the time in seconds since 12:00 AM
     * @return a [Date] representing seconds past 12:00 AM
     */
    fun dateAtSeconds(seconds: Long): Date {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0) // Start at 12:00 AM exactly
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // Adds to today's date at midnight, so 38460 seconds gives 10:41 today. Values of a day or
        // more roll into later days.
        calendar.add(Calendar.SECOND, seconds.toInt())

        return calendar.time
    }
}
