/*
 * Wraps one Question2 inside an in-progress exam, together with the user's answer and a flag.
 * createQuery reads it from the same InProgressExam pin that the exam uses.
 */
package com.cyriro.model2

import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseQuery
import com.lanvivex.parse.ParseExtensions

@ParseClassName("InProgressExamQuestion")
class InProgressExamQuestion() : ParseObject() {

    companion object {

        fun createQuery(): ParseQuery<InProgressExamQuestion> {
            val query = ParseQuery<InProgressExamQuestion>("InProgressExamQuestion")
            query.fromPin("InProgressExam")
            return query
        }

    }

    /**
     * Only this constructor stores the question. After the no-argument constructor, reading
     * question casts null and throws.
     */
    constructor(question: Question2) : this() {
        put("question", question)
    }

    val question: Question2
        get() = get("question") as Question2

    var answer: String?
        get() = ParseExtensions.getString(this, "answer")
        set(value) = put("answer", value)

    var isFlagged: Boolean
        get() = getBoolean("isFlagged")
        set(value) = put("isFlagged", value)

    fun setExamId(value: String) {
        put("examId", value)
    }

}
