/*
 * Tracks one user's history with one question for one exam type as a Parse object of class
 * TEPQuestionMetrics. It records how often the question was seen, whether it was viewed, flagged,
 * answered, answered correctly or used as question of the day, and the question's knowledge area
 * and its free and archived marks. Most setters return this so calls can be chained, but
 * setFlagged, setQotdDate, setAnswered, setAnsweredCorrectly and incrementExperienceCount return
 * nothing and must end a chain. createQuery filters on the user and examType keys that setUser and
 * setExamType write.
 */
package com.cyriro.model2

import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseQuery
import com.lanvivex.parse.ParseExtensions
import java.util.Date

@ParseClassName("TEPQuestionMetrics")
class QuestionMetrics : ParseObject() {

    companion object {

        fun createQuery(user: User, examType: String): ParseQuery<QuestionMetrics> {
            val query = ParseQuery.getQuery<QuestionMetrics>("TEPQuestionMetrics")
            query.whereEqualTo("user", user)
            query.whereEqualTo("examType", examType)
            return query
        }

    }

    val questionSerial: String
        get() = getString("questionSerial")

    fun setQuestionSerial(questionSerial: String): QuestionMetrics {
        put("questionSerial", questionSerial)
        return this
    }

    /**
     * getInt gives 0 when the key is missing, so a metric whose count was never set sorts after
     * any metric with a positive count in DescendingExperienceComparator.
     */
    val experienceCount: Int
        get() = getInt("experienceCount")

    /**
     * Stores the count outright; incrementExperienceCount adds to the stored count instead.
     */
    fun setExperienceCount(experienceCount: Int): QuestionMetrics {
        put("experienceCount", experienceCount)
        return this
    }

    // Adds the given amount to the stored count
    fun incrementExperienceCount(experienceCount: Int) {
        increment("experienceCount", experienceCount)
    }

    fun setUser(user: User): QuestionMetrics {
        put("user", user)
        return this
    }

    fun setExamType(examType: String): QuestionMetrics {
        put("examType", examType)
        return this
    }

    val knowledgeArea: String
        get() = getString("knowledgeArea")

    fun setKnowledgeArea(knowledgeArea: String): QuestionMetrics {
        put("knowledgeArea", knowledgeArea)
        return this
    }

    /**
     * The stored key is hasViewed even though the property is isViewed, so queries must use
     * hasViewed.
     */
    val isViewed: Boolean
        get() = getBoolean("hasViewed")

    fun setHasViewed(hasViewed: Boolean): QuestionMetrics {
        put("hasViewed", hasViewed)
        return this
    }

    /**
     * An unset flag reads false, because getBoolean returns false for a missing key; the same
     * holds for every Boolean getter here.
     */
    val isFlagged: Boolean
        get() = getBoolean("isFlagged")

    fun setFlagged(flagged: Boolean) {
        put("isFlagged", flagged)
    }

    val isQotdAttempted: Boolean
        get() = getBoolean("isQotdAttempted")

    fun setQotdAttempted(qotdAttempted: Boolean): QuestionMetrics {
        put("isQotdAttempted", qotdAttempted)
        return this
    }

    val isFree: Boolean
        get() = getBoolean("isFree")

    fun setFree(free: Boolean): QuestionMetrics {
        put("isFree", free)
        return this
    }

    fun setArchived(archived: Boolean): QuestionMetrics {
        put("archived", archived)
        return this
    }

    val qotdDate: Date?
        get() = ParseExtensions.getDate(this, "qotdDate")

    fun setQotdDate(date: Date?) {
        put("qotdDate", date)
    }

    val isAnswered: Boolean
        get() = getBoolean("isAnswered")

    fun setAnswered(answered: Boolean) {
        put("isAnswered", answered)
    }

    val hasAnsweredCorrectly: Boolean
        get() = getBoolean("hasAnsweredCorrectly")

    fun setAnsweredCorrectly(answeredCorrectly: Boolean) {
        put("hasAnsweredCorrectly", answeredCorrectly)
    }

}
