/*
 * Turns stored question records and in-progress exam questions into QuestionFlag values holding
 * the question, its flagged state and whether it was answered correctly.
 */
package com.cyriro.util

import com.cyriro.model2.InProgressExamQuestion
import com.cyriro.rating.QuestionFlag
import com.cyriro.rating.QuestionRecord

object RecordMapper {

    @JvmStatic
    fun mapRecords(records: List<QuestionRecord>): List<QuestionFlag> {
        return records.map { record ->
            QuestionFlag(record.question, record.metric.isFlagged, record.answerRecord.isCorrectAnswer)
        }
    }

    @JvmStatic
    fun mapQuestions(questions: List<InProgressExamQuestion>): List<QuestionFlag> {
        // An unanswered question gets null for correctness, not false.
        return questions.map { question ->
            QuestionFlag(
                question.question,
                question.isFlagged,
                question.answer?.let { QuestionUtils.matchesKey(question.question, it) }
            )
        }
    }

}
