/*
 * Holds one exam attempt as a Parse object of class TEPExam: the user and exam type that
 * createQuery filters on, plus its date, start date, length in seconds, mode and correct and wrong
 * counts. Values go in under string keys through put and come back through the typed Parse
 * getters.
 */
package com.cyriro.model2

import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseQuery
import com.lanvivex.parse.ParseExtensions
import java.util.Date

@ParseClassName("TEPExam")
class Exam2 : ParseObject() {

    companion object {

        fun createQuery(user: User, appId: String): ParseQuery<Exam2> {
            val query = ParseQuery.getQuery<Exam2>("TEPExam")
            query.whereEqualTo("user", user)
            query.whereEqualTo("examType", appId)
            return query
        }

    }

    fun setUser(user: User) {
        put("user", user)
    }

    /**
     * Read through ParseExtensions and typed nullable, while the start date has only a setter and
     * is never read here.
     */
    var examDate: Date?
        get() = ParseExtensions.getDate(this, "examDate")
        set(value) = put("examDate", value)

    fun setExamStartDate(examDate: Date) {
        put("examStartDate", examDate)
    }

    var examPeriodSecs: Long
        get() = getLong("examPeriodSecs")
        set(value) = put("examPeriodSecs", value)

    /**
     * getInt gives 0 for a missing key, so an exam without scores reads as zero correct and zero
     * wrong.
     */
    var examQuestionsCorrect: Int
        get() = getInt("examQuestionsCorrect")
        set(value) = put("examQuestionsCorrect", value)

    var examQuestionsWrong: Int
        get() = getInt("examQuestionsWrong")
        set(value) = put("examQuestionsWrong", value)

    fun setExamType(examType: String) {
        put("examType", examType)
    }

    var examMode: Int
        get() = getInt("examMode")
        set(value) = put("examMode", value)

}
