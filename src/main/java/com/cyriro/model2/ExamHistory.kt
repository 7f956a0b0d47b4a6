/*
 * Keeps running totals for one user and app as a Parse object of class TEPExamHistory, which
 * createQuery finds by the user and appId keys that setUser and setAppId write. Two counters grow
 * through increment, while examsTaken and examOverallPercentage are stored outright.
 */
package com.cyriro.model2

import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseQuery

@ParseClassName("TEPExamHistory")
class ExamHistory : ParseObject() {

    companion object {

        fun createQuery(user: User, appId: String): ParseQuery<ExamHistory> {
            val query = ParseQuery.getQuery<ExamHistory>("TEPExamHistory")
            query.whereEqualTo("user", user)
            // Unlike the other record classes, this one is matched on appId rather than examType.
            query.whereEqualTo("appId", appId)
            return query
        }

    }

    // The setter adds the given amount to the stored count
    var questionsAnswered: Int
        get() = getInt("questionsAnswered")
        set(value) = increment("questionsAnswered", value)

    // The setter adds the given amount to the stored count
    var correctAnswers: Int
        get() = getInt("correctAnswers")
        set(value) = increment("correctAnswers", value)

    var examsTaken: Int
        get() = getInt("examsTaken")
        set(value) = put("examsTaken", value)

    /**
     * Once the key is removed, examsTaken reads as 0 again, because getInt returns 0 for a missing
     * key.
     */
    fun clearExamsTaken() {
        remove("examsTaken")
    }

    var examOverallPercentage: Double
        get() = getDouble("examOverallPercentage")
        set(value) = put("examOverallPercentage", value)

    fun setUser(user: User) {
        put("user", user)
    }

    fun setAppId(appId: String) {
        put("appId", appId)
    }

}
