/*
 * Lists the knowledge area of each question in exam order, keeping duplicates.
 */
package com.cyriro.util

import com.cyriro.model2.InProgressExam

object ExamTopics {
    @JvmStatic
    fun examTopicNames(exam: InProgressExam): List<String> =
            exam.questions.map { it.question.knowledgeArea }
}
