/*
 * Maps one user's answer to a question onto a Parse object of class TEPAnswerRecord, with typed
 * accessors over its stored keys. create writes the user and exam type, and createQuery filters on
 * those same two keys, so a record built with create matches a query built from the same user and
 * appId. Setters only change the local object; nothing here saves it.
 */
package com.cyriro.model2

import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseQuery
import com.lanvivex.parse.ParseExtensions

@ParseClassName("TEPAnswerRecord")
class AnswerRecord : ParseObject() {

    companion object {

        fun create(user: User, appId: String): AnswerRecord {
            val answerRecord = AnswerRecord()
            answerRecord.setUser(user)
            answerRecord.setExamType(appId)
            return answerRecord
        }

        fun createQuery(user: User, appId: String): ParseQuery<AnswerRecord> {
            // The appId argument is matched against the examType key, the same key that create
            // fills from its appId.
            val query = ParseQuery.getQuery<AnswerRecord>("TEPAnswerRecord")
            query.whereEqualTo("user", user)
            query.whereEqualTo("examType", appId)
            return query
        }

    }

    var questionSerial: String
        get() = getString("questionSerial")
        set(value) = put("questionSerial", value)

    var exam: Exam2?
        get() {
            return ParseExtensions.getObject<Exam2>(this, "exam")
        }
        set(value) = put("exam", value)

    fun setUser(user: User) {
        put("user", user)
    }

    var selectedAnswerText: String
        get() = getString("selectedAnswerText")
        set(value) = put("selectedAnswerText", value)

    fun setPlainTextAnswer(answer: String) {
        put("plainTextAnswer", answer)
    }

    fun setExamType(examType: String) {
        put("examType", examType)
    }

    fun setArchived(archived: Boolean) {
        put("archived", archived)
    }

    fun setAttemptedAnswers(attemptedAnswers: Int) {
        put("attemptedAnswers", attemptedAnswers)
    }

    /**
     * An unset flag reads as false, since getBoolean returns false for a missing key; the same
     * holds for isCorrectAnswer.
     */
    var isQotDAnswer: Boolean
        get() = getBoolean("isQotDAnswer")
        set(value) = put("isQotDAnswer", value)

    var isCorrectAnswer: Boolean
        get() = getBoolean("isCorrectAnswer")
        set(value) = put("isCorrectAnswer", value)

}
