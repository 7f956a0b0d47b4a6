/*
 * Keeps an unfinished exam in the local Parse datastore, and createQuery reads it only from the
 * InProgressExam pin. Its questions list holds InProgressExamQuestion objects. A question counts
 * as answered once its answer is not null, and each of the progress methods walks that list by
 * this rule.
 */
package com.cyriro.model2

import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseQuery
import java.util.Date

@ParseClassName("InProgressExam")
class InProgressExam : ParseObject() {

    companion object {

        fun createQuery(): ParseQuery<InProgressExam> {
            val query = ParseQuery<InProgressExam>("InProgressExam")
            query.fromPin("InProgressExam")
            return query
        }

    }

    var examMode: Int
        get() = getInt("examMode")
        set(value) = put("examMode", value)

    var durationSeconds: Long
        get() = getLong("durationSeconds")
        set(value) = put("durationSeconds", value)

    var questions: List<InProgressExamQuestion>
        get() = getList("questions")
        set(value) = put("questions", value)

    var creationDate: Date
        get() = getDate("creationDate")
        set(value) = put("creationDate", value)

    var id: String
        get() = getString("id")
        set(value) = put("id", value)

    fun allQuestionsAnswered(): Boolean {
        var allQuestionsAnswered = true
        for (question in questions) {
            if (question.answer == null) {
                allQuestionsAnswered = false
                break
            }
        }
        return allQuestionsAnswered
    }

    /**
     * An empty list reports 100. Otherwise the answered share is truncated, so 2 answered out of 3
     * gives 66.
     */
    fun getProgressPercent(): Int {
        return if (questions.isEmpty()) {
            100
        } else ((countAnswered().toDouble() / questions.size) * 100).toInt()
    }

    fun getFirstUnansweredIndex(): Int {
        for (i in questions.indices) {
            if (questions[i].answer == null) {
                return i
            }
        }
        // Returns 0 both when the first question is unanswered and when every question is
        // answered, so this value alone does not tell the two apart.
        return 0
    }

    private fun countAnswered(): Int {
        var answered = 0
        for (question in questions) {
            answered = if (question.answer != null) answered + 1 else answered
        }
        return answered
    }

}
