/*
 * OrmLite SQLite helper for a question and exam database. On first open it creates seven tables,
 * and it migrates version 1 databases. It hands out cached RuntimeExceptionDaos for questions,
 * exams and question of the day, and it can empty all seven tables. The getters fill the DAO
 * fields lazily, and close resets them, so the next getter call fetches a DAO again.
 */
package com.cyriro.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.cyriro.R;
import com.cyriro.data.model.Exam;
import com.cyriro.data.model.ExamQuestion;
import com.cyriro.data.model.KnowledgeArea;
import com.cyriro.data.model.Question;
import com.cyriro.data.model.QuestionDistractor;
import com.cyriro.data.model.QuestionImage;
import com.cyriro.data.model.QuestionOfTheDay;
import com.cyriro.util.StringResolver;

import java.sql.SQLException;

/**
 * Database helper class used to manage the creation and upgrading of the database. This class also
 * usually provides the DAOs used by the other classes.
 */
@Deprecated
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private RuntimeExceptionDao<Question, Integer> questionDao = null;
    private RuntimeExceptionDao<Exam, Integer> examDao = null;
    private RuntimeExceptionDao<QuestionOfTheDay, Integer> questionOfTheDayDao = null;

    public DatabaseHelper(Context context) {
        // The file name comes from a string resource named db_name and falls back to data.db when
        // that lookup returns null. The schema version is 2, and table config is read from the raw
        // ormlite_config resource.
        super(context, StringResolver.INSTANCE.getStringByName(context, "db_name") == null ? "data.db"
                        : StringResolver.INSTANCE.getStringByName(context, "db_name"),
                null, 2, R.raw.ormlite_config);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // Any SQLException is logged and rethrown unchecked, so a failed table creation stops the
        // database from opening.
        try {
            timber.log.Timber.i("onCreate");
            TableUtils.createTable(connectionSource, KnowledgeArea.class);
            TableUtils.createTable(connectionSource, Question.class);
            TableUtils.createTable(connectionSource, QuestionDistractor.class);
            TableUtils.createTable(connectionSource, QuestionImage.class);
            TableUtils.createTable(connectionSource, Exam.class);
            TableUtils.createTable(connectionSource, ExamQuestion.class);

            TableUtils.createTable(connectionSource, QuestionOfTheDay.class);
        } catch (SQLException e) {
            timber.log.Timber.e(e, "Can't create database");
            throw new RuntimeException(e);
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
        // Version 2 added a question_serial column. Databases older than version 2 get it through
        // ALTER TABLE, and each existing question then copies its old serial into it as text, so
        // an old serial of 42 becomes "42".
        if (oldVersion < 2) {
            getQuestionDao().executeRaw("ALTER TABLE `question` ADD COLUMN question_serial STRING;");
            // Each question is written back through the DAO one at a time. A failing update throws
            // a runtime exception out of onUpgrade.
            for (Question question : getQuestionDao().queryForAll()) {
                question.serial = String.valueOf(question.oldSerial);
                getQuestionDao().update(question);
            }
        }
    }


    @Deprecated
    public RuntimeExceptionDao<Question, Integer> getQuestionDao() {
        // The first call creates the DAO, and later calls return the same one until close clears
        // the field; the other two getters follow the same pattern.
        if (questionDao == null) {
            questionDao = getRuntimeExceptionDao(Question.class);
        }
        return questionDao;
    }

    @Deprecated
    public RuntimeExceptionDao<Exam, Integer> getExamDao() {
        if (examDao == null) {
            examDao = getRuntimeExceptionDao(Exam.class);
        }
        return examDao;
    }

    @Deprecated
    public RuntimeExceptionDao<QuestionOfTheDay, Integer> getQuestionOfTheDayDao() {
        if (questionOfTheDayDao == null) {
            questionOfTheDayDao = getRuntimeExceptionDao(QuestionOfTheDay.class);
        }
        return questionOfTheDayDao;
    }

    /**
     * Each table is cleared by its own call. If one throws, the SQLException reaches the caller,
     * and the tables cleared before it stay empty.
     */
    public void clearAllTables() throws SQLException {
        TableUtils.clearTable(getConnectionSource(), KnowledgeArea.class);
        TableUtils.clearTable(getConnectionSource(), Question.class);
        TableUtils.clearTable(getConnectionSource(), QuestionDistractor.class);
        TableUtils.clearTable(getConnectionSource(), QuestionImage.class);
        TableUtils.clearTable(getConnectionSource(), Exam.class);
        TableUtils.clearTable(getConnectionSource(), ExamQuestion.class);

        TableUtils.clearTable(getConnectionSource(), QuestionOfTheDay.class);
    }

    /**
     * Close the database connections and clear any cached DAOs.
     */
    @Override
    public void close() {
        super.close();
        // Dropping the cached DAOs after super.close makes the next getter call request a new DAO
        // instead of returning the old one.
        questionDao = null;
        examDao = null;
        questionOfTheDayDao = null;
    }
}
