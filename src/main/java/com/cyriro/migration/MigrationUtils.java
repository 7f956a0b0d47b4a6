package com.cyriro.migration;

import com.cyriro.App;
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
     * Only records the current time as the unlock discount date.
     */
    public static void migrate() {
        App.Companion.getInstance().getPrefs().setUnlockDiscountDate(DateUtils.Companion.now());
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
