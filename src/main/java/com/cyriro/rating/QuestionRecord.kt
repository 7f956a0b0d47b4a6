/*
 * Ties a question to its answer record and metrics, and KnowledgeAreaSummary reads the exam from
 * that answer record.
 */
package com.cyriro.rating

import com.cyriro.model2.AnswerRecord
import com.cyriro.model2.Question2
import com.cyriro.model2.QuestionMetrics

class QuestionRecord(val question: Question2, val answerRecord: AnswerRecord, val metric: QuestionMetrics)
