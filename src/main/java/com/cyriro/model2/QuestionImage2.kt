/*
 * Holds the image references of one question in a Parse object of class QuestionImage, which
 * Question2 stores under its images key.
 */
package com.cyriro.model2

import com.parse.ParseClassName
import com.parse.ParseObject
import com.cyriro.cloud.QuestionBank
import com.lanvivex.parse.ParseExtensions

@ParseClassName("QuestionImage")
class QuestionImage2() : ParseObject() {

    companion object {}

    constructor(images: QuestionBank.QuestionItem.QuestionImages) : this() {
        // Each part is written only when present, and a part left out reads back as absent through
        // the nullable getters below.
        if (images.question != null) {
            put("question", images.question)
        }
        if (images.explanation != null) {
            put("explanation", images.explanation)
        }
        if (images.passage != null) {
            put("passage", images.passage)
        }
    }

    val question: String?
        get() = ParseExtensions.getString(this, "question")

    val explanation: String?
        get() = ParseExtensions.getString(this, "explanation")

    val passage: String?
        get() = ParseExtensions.getString(this, "passage")

}
