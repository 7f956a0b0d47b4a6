package com.cyriro.data

import java.util.Date

class DateUtils {
    companion object {
        /** The current date and time. */
        fun now(): Date = Date()
    }
}
