package com.cyriro.migration;

import com.cyriro.App;
import com.cyriro.data.CyriRoPreferences;
import com.cyriro.data.DatabaseHelper;
import com.cyriro.data.DateUtils;
import com.cyriro.data.model.Exam;
import com.cyriro.data.model.QuestionOfTheDay;

import java.util.List;

public class MigrationUtils {

    /**
     * True whenever the prefs hold a first launch date.
     */
    public static boolean needsMigration() {
        return App.Companion.getInstance().getPrefs().hasFirstLaunchDate();
    }

    /**
     * Ends the migration: records the current time as the unlock discount date and drops the first
     * launch date, so needsMigration() no longer holds.
     */
    public static void migrate() {
        App.Companion.getInstance().getPrefs().setUnlockDiscountDate(DateUtils.Companion.now());
        App.Companion.getInstance().getPrefs().removeValue(CyriRoPreferences.Keys.getFirstLaunchDateKey());
    }

    @Deprecated
    public static List<QuestionOfTheDay> getQuestionsOfTheDay(DatabaseHelper dbHelper) {
        return dbHelper.getQuestionOfTheDayDao().queryForAll();
    }

    /**
     * Loads every exam row in one query.
     */
    public static List<Exam> getExams(DatabaseHelper dbHelper) {
        return dbHelper.getExamDao().queryForAll();
    }
}
