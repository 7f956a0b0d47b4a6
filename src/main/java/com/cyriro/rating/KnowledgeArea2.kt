/*
 * Names a knowledge area and carries counters for correct answers and questions that callers can
 * change. Ordering, equality and hashing use only the name, so two areas with the same name but
 * different maps or counts are equal and collide in sets and maps.
 */
package com.cyriro.rating

import com.cyriro.model2.AnswerRecord
import com.cyriro.model2.Question2

class KnowledgeArea2(val name: String, private val questionAnswerMap: HashMap<Question2, AnswerRecord>) : Comparable<KnowledgeArea2> {

    var correctCount = 0
    var questionCount = 0

    override fun compareTo(knowledgeArea: KnowledgeArea2): Int = name.compareTo(knowledgeArea.name)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val otherArea = other as KnowledgeArea2
        return name == otherArea.name
    }

    override fun hashCode(): Int = name.hashCode()
}
