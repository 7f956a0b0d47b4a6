/*
 * Maps the reminder frequency codes 0 to 3 to display labels from a string array resource, which
 * is loaded once and cached. Each code doubles as its index into that array.
 */
package com.cyriro.model2

import android.content.Context
import com.cyriro.R

/**
 * The frequency of how often a reminder to study is displayed
 */
object ReminderFrequency {

    const val NEVER = 0
    const val DAILY = 1
    const val WEEKLY = 2
    const val MONTHLY = 3

    @JvmStatic
    val indices = intArrayOf(NEVER, DAILY, WEEKLY, MONTHLY)

    private var frequencyLabels: Array<String>? = null

    @JvmStatic
    fun getFrequencyLabel(context: Context, index: Int): String {
        // The array is cached after the first call, so later calls take labels from the first
        // Context's resources.
        if (this.frequencyLabels == null) {
            this.frequencyLabels = context.resources.getStringArray(R.array.reminder_frequency)
        }
        // An index outside the array, such as -1 or 4 with four entries, falls back to the unknown
        // string.
        if (index in 0 until this.frequencyLabels!!.size) {
            return this.frequencyLabels!![index]
        }

        return context.getString(R.string.unknown)
    }

}
