/*
 * Builds per-knowledge-area counts of questions and correct answers. computeForExam keeps only
 * records whose answer's exam date equals the given exam's, and computeAll keeps every record.
 * Both pass parallel question and answer lists to computeFromQuestions, which pairs them by serial
 * through AnswerMatcher and groups the results by knowledge area.
 */
package com.cyriro.stats

import com.cyriro.model2.AnswerRecord
import com.cyriro.model2.Exam2
import com.cyriro.model2.Question2
import com.cyriro.rating.KnowledgeArea2
import com.cyriro.rating.QuestionRecord

object StatsCalculator {

    fun computeForExam(exam: Exam2, records: List<QuestionRecord>): List<KnowledgeArea2> {
        val questions = ArrayList<Question2>()
        val answerRecords = ArrayList<AnswerRecord>()
        for (record in records) {
            val ar = record.answerRecord
            val e = ar.exam
            // Records with no exam or no exam date are dropped, so an exam whose own date is null
            // matches nothing and yields an empty list.
            if (e != null && e.examDate != null && e.examDate == exam.examDate) {
                questions.add(record.question)
                answerRecords.add(ar)
            }
        }
        return computeFromQuestions(questions, answerRecords)
    }

    fun computeAll(records: List<QuestionRecord>): List<KnowledgeArea2> {
        val questions = ArrayList<Question2>()
        val answerRecords = ArrayList<AnswerRecord>()
        for (record in records) {
            questions.add(record.question)
            answerRecords.add(record.answerRecord)
        }
        return computeFromQuestions(questions, answerRecords)
    }

    fun computeFromQuestions(
            questions: List<Question2>,
            answerRecords: List<AnswerRecord>): List<KnowledgeArea2> {

        val questionsToAnswerRecords = AnswerMatcher.matchAnswers(questions, answerRecords)
        val knowledgeAreaMap = HashMap<String, KnowledgeArea2>()
        for (question in questions) {
            // An area is created the first time one of its questions appears and is stored under
            // its name for later questions.
            val kArea = knowledgeAreaMap[question.knowledgeArea] ?:
                    KnowledgeArea2(question.knowledgeArea, questionsToAnswerRecords).apply {
                        knowledgeAreaMap[name] = this
                    }
            val answerRecord = questionsToAnswerRecords[question]
            kArea.questionCount += 1
            // Every question needs a record with the same serial, otherwise !! throws. For
            // example, area A with three questions, two answered correctly, ends with
            // questionCount 3 and correctCount 2.
            if (answerRecord!!.isCorrectAnswer) {
                kArea.correctCount += 1
            }
        }
        return ArrayList(knowledgeAreaMap.values)
    }

}
