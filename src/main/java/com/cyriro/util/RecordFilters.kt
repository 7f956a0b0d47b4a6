/*
 * Joins question, answer and metric lists into combined records by question serial, then narrows
 * those records by answer outcome, flag, knowledge area or exam. joinRecords produces the records
 * that filterByType and filterByExam consume, and both filters return new lists without changing
 * their input.
 */
package com.cyriro.util

import com.cyriro.model2.AnswerRecord
import com.cyriro.model2.Exam2
import com.cyriro.model2.Question2
import com.cyriro.model2.QuestionMetrics
import com.cyriro.rating.QuestionRecord

object RecordFilters {

    @JvmStatic
    fun joinRecords(
            questions: List<Question2>,
            answerRecords: List<AnswerRecord>,
            questionMetrics: List<QuestionMetrics>): List<QuestionRecord> {
        val joined = ArrayList<QuestionRecord>()
        // Output follows answerRecords order, and each answer yields at most one record, built
        // from the first question and first metric whose serial matches. An answer with no
        // matching question or no matching metric is dropped.
        answerRecords.forEach { answerRecord ->
            val question = questions.firstOrNull { it.serial == answerRecord.questionSerial }
            val metric = questionMetrics.firstOrNull { it.questionSerial == answerRecord.questionSerial }
            if (question != null && metric != null) {
                joined.add(QuestionRecord(question, answerRecord, metric))
            }
        }
        return joined
    }

    @JvmStatic
    fun filterByType(records: List<QuestionRecord>, filterType: FilterType, knowledgeArea: String?): ArrayList<QuestionRecord> {
        val filtered = ArrayList<QuestionRecord>()
        records.forEach { record ->
            if (knowledgeArea != null && knowledgeArea != record.metric.knowledgeArea) {
                return@forEach
            }
            when (filterType) {
                FilterType.ALL -> filtered += record
                FilterType.CORRECT -> if (record.answerRecord.isCorrectAnswer) {
                    filtered += record
                }
                FilterType.INCORRECT -> if (!record.answerRecord.isCorrectAnswer) {
                    filtered += record
                }
                FilterType.FLAGGED -> if (record.metric.isFlagged) {
                    filtered += record
                }
            }
        }
        return filtered
    }

    @JvmStatic
    fun filterByExam(records: List<QuestionRecord>, exam: Exam2): List<QuestionRecord> {
        return records.filter {
            // A record whose exam is null never matches, and a non-null exam is compared with
            // equals.
            it.answerRecord.exam != null && it.answerRecord.exam == exam
        }
    }

    enum class FilterType {
        ALL,
        CORRECT,
        INCORRECT,
        FLAGGED
    }
}
