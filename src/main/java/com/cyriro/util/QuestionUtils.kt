/*
 * Static helpers over Question2: they test for a passage or an explanation in text or image form,
 * build the explanation text, check an answer key, shuffle choices and find a question by serial.
 */
package com.cyriro.util

import android.text.TextUtils

import com.cyriro.model2.Question2

import java.util.ArrayList
import java.util.Collections
import java.util.Random

object QuestionUtils {

    @JvmStatic
    fun hasPassage(question: Question2): Boolean {
        return hasPassageText(question) ||
                question.images?.passage != null
    }

    @JvmStatic
    fun hasPassageText(question: Question2): Boolean {
        return !TextUtils.isEmpty(question.passage)
    }

    @JvmStatic
    fun hasBrandedContent(question: Question2, brandConfig: BrandConfig): Boolean {
        return hasBrandedText(question, brandConfig) ||
                question.images?.explanation != null
    }

    @JvmStatic
    fun hasBrandedText(question: Question2, brandConfig: BrandConfig): Boolean {
        val text = getBrandedText(question, brandConfig)
        return text != null && text.isNotEmpty()
    }

    @JvmStatic
    fun getBrandedText(question: Question2, brandConfig: BrandConfig): String? {
        var explanation: String? = question.explanation
        // The reference is appended after a space only when the brand config asks for references
        // and the question has one; otherwise the explanation is returned as is, possibly null.
        if (brandConfig.displayReferences && question.reference != null) {
            explanation += " " + question.reference!!
        }
        return explanation
    }

    @JvmStatic
    fun matchesKey(question: Question2, key: String?): Boolean {
        return question.answer == key
    }

    /**
     * Returns the distractors plus the correct answer in an order set by the given Random, so a
     * seeded Random repeats the same order; distractors [B, C] with answer A give three items.
     */
    @JvmStatic
    fun shuffledChoices(question: Question2, random: Random): ArrayList<String> {
        val choices = ArrayList<String>()
        choices.addAll(question.distractors)
        choices.add(question.answer)
        Collections.shuffle(choices, random)
        return choices
    }

    @JvmStatic
    fun findById(questions: List<Question2>, id: String): Question2? {
        // Returns the first question whose serial equals id, or null when none matches.
        return questions.firstOrNull { it.serial == id }
    }

}
