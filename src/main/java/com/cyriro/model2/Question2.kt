/*
 * Builds a locally pinned Parse object of class Question from a QuestionBank.QuestionItem and
 * exposes its fields read-only. createQuery reads only from the Question pin. The constructor
 * copies each item field under its own key, turns the numeric special and archived values into
 * booleans, gathers the accepted distractors into one list and wraps the images in a
 * QuestionImage2.
 */
package com.cyriro.model2

import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseQuery
import com.cyriro.cloud.QuestionBank
import com.cyriro.util.ListUtils
import com.lanvivex.parse.ParseExtensions

@ParseClassName("Question")
class Question2() : ParseObject() {

    companion object {

        fun createQuery(): ParseQuery<Question2> {
            val query = ParseQuery.getQuery<Question2>("Question")
            query.fromPin("Question")
            return query
        }

    }

    constructor(item: QuestionBank.QuestionItem) : this() {
        put("serial", item.serial)
        put("type", item.type)
        // Any nonzero special marks the question free, so 0 means not free and 1 or 2 both mean
        // free.
        put("free", item.special != 0)
        put("knowledgeArea", item.knowledgeArea)
        put("subCategory", item.subCategory)
        put("question", item.question)
        put("answer", item.answer)
        put("explanation", item.explanation)

        // Optional keys are written only when present, so the nullable getters below read them
        // back as absent.
        if (item.passage != null) {
            put("passage", item.passage)
        }
        if (item.reference != null) {
            put("reference", item.reference)
        }

        // Entries rejected by addIfNotEmpty are skipped and the rest keep their order, so
        // positions shift: with distractor2 rejected, distractor3 lands at index 1.
        val distractors = ArrayList<String>()
        ListUtils.addIfNotEmpty(distractors, item.distractor1)
        ListUtils.addIfNotEmpty(distractors, item.distractor2)
        ListUtils.addIfNotEmpty(distractors, item.distractor3)
        ListUtils.addIfNotEmpty(distractors, item.distractor4)
        ListUtils.addIfNotEmpty(distractors, item.distractor5)
        ListUtils.addIfNotEmpty(distractors, item.distractor6)
        put("distractors", distractors)

        // When the item has no archived value the key stays unset, and isArchived then reads
        // false, since getBoolean returns false for a missing key.
        if (item.archived != null) {
            put("archived", item.archived != 0)
        }

        // Copied to a local val so that the null check smart-casts it for the QuestionImage2
        // constructor.
        val images = item.images
        if (images != null) {
            put("images", QuestionImage2(images))
        }
    }

    val serial: String
        get() = getString("serial")

    val isFree: Boolean
        get() = getBoolean("free")

    val knowledgeArea: String
        get() = getString("knowledgeArea")

    val question: String
        get() = getString("question")

    val answer: String
        get() = getString("answer")

    val explanation: String
        get() = getString("explanation")

    val passage: String?
        get() = ParseExtensions.getString(this, "passage")

    val reference: String?
        get() = ParseExtensions.getString(this, "reference")

    val distractors: List<String>
        get() = ParseExtensions.getList(this, "distractors")

    val isArchived: Boolean
        get() = getBoolean("archived")

    val images: QuestionImage2?
        get() = ParseExtensions.getObject<QuestionImage2>(this, "images")

}
