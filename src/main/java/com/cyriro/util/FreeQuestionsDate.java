/*
 * Reads a date string stored in shared preferences under "finishedFreeQuestionsDate" and tells
 * whether it lies on another calendar day than now, in the device's default time zone.
 */
package com.cyriro.util;

import com.cyriro.App;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * Reads the legacy stored date at which the free questions were finished.
 */
@Deprecated
public class FreeQuestionsDate {

    private static Date getFinishedFreeQuestionsDate() {
        Date date = null;
        String finishedFreeQuestionsDateStr = App.Companion.getInstance().getPrefs().getString("finishedFreeQuestionsDate", null);
        if (finishedFreeQuestionsDateStr != null) {
            // Locale.US keeps day and month names parsed in English, matching text shaped like
            // Date.toString() output.
            SimpleDateFormat format = new SimpleDateFormat("EE MMM dd HH:mm:ss z yyyy", Locale.US);
            try {
                date = format.parse(finishedFreeQuestionsDateStr);
            } catch (ParseException e) {
                // Unparseable text is logged and treated as absent, so the method returns null.
                Timber.e(e);
            }
        }
        return date;
    }

    public static Boolean wasFinishedBeforeToday() {
        boolean finishedBeforeToday = false;
        Date date = getFinishedFreeQuestionsDate();
        if (date != null) {
            Calendar today = Calendar.getInstance();
            Calendar then = Calendar.getInstance();
            then.setTime(date);
            // True if the stored year is earlier or the day of year differs; for example, day 40
            // checked on day 41 of the same year gives true.
            finishedBeforeToday = then.get(Calendar.YEAR) < today.get(Calendar.YEAR) || today.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR);
        }
        return finishedBeforeToday;
    }
}
