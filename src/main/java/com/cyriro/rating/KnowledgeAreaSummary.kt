/*
 * Holds fixed totals for a knowledge area and collects its question records, keeping each record's
 * exam only once in a set.
 */
package com.cyriro.rating

import com.cyriro.model2.Exam2

class KnowledgeAreaSummary(val knowledgeArea: String, val questionTotal: Int, val correctTotal: Int, val flaggedTotal: Int) {
    val records = mutableListOf<QuestionRecord>()
    val exams = mutableSetOf<Exam2>()

    fun addRecord(questionRecord: QuestionRecord) {
        records.add(questionRecord)
        // Throws if the answer record has no exam.
        exams.add(questionRecord.answerRecord.exam!!)
    }
}
