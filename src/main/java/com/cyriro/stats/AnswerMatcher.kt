package com.cyriro.stats

import com.cyriro.model2.AnswerRecord
import com.cyriro.model2.Question2

object AnswerMatcher {

    /** Determines which question corresponds to which AnswerRecord
     * @param questions list of questions
     * @param answerRecords list of answer records
     * @return a map from each question to its matching answer record; questions without one are left out
     */
    fun matchAnswers(
            questions: List<Question2>,
            answerRecords: List<AnswerRecord>): HashMap<Question2, AnswerRecord> {

        // Both inputs empty, or no serial shared, gives an empty map.
        val questionsToAnswerRecords = HashMap<Question2, AnswerRecord>()
        for (question in questions) {
            for (answerRecord in answerRecords) {
                // The first record with a matching serial wins; later duplicates are ignored. Cost
                // is questions times records.
                if (question.serial == answerRecord.questionSerial) {
                    // Questions that are equal as keys collapse into one entry.
                    questionsToAnswerRecords[question] = answerRecord
                    break
                }
            }
        }
        return questionsToAnswerRecords
    }

}
