/*
 * Works out question-of-the-day streak values against the device's current date and calendar.
 */
package com.cyriro.util

import com.cyriro.model2.UserAppMetadata
import com.cyriro.rating.QuestionRecord
import java.util.Calendar
import java.util.Date

object StreakUtils {

    @JvmStatic
    fun isAnsweredToday(metadata: UserAppMetadata): Boolean {
        return metadata.qotdAnswerDate?.let { DateUtils.isSameDay(it, Date()) } ?: false
    }

    @JvmStatic
    fun countStreakDays(records: List<QuestionRecord>): Int {
        var date = Date()
        // Walks back from today one calendar day at a time while some record's qotdDate falls on
        // that day. For example, records for today and yesterday but none for the day before give
        // 2, and no record for today gives 0.
        for (i in 0..records.size) {
            val sameDay = records.firstOrNull {
                it.metric.qotdDate?.let { qotdDate -> DateUtils.isSameDay(qotdDate, date) } ?: false
            }
            if (sameDay == null) {
                return i
            } else {
                val calendar = Calendar.getInstance()
                calendar.time = date
                calendar.add(Calendar.DATE, -1)
                date = calendar.time
            }
        }
        return records.size
    }
}
