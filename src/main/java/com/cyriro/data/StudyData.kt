/*
 * Holds one in-memory snapshot of questions, metrics, exam history, exams, answer records and
 * metadata, each null until assigned or first added to. The add methods create their lists lazily
 * on first use, and clear resets every field to null so later adds start new lists.
 */
package com.cyriro.data

import com.cyriro.model2.AnswerRecord
import com.cyriro.model2.Exam2
import com.cyriro.model2.ExamHistory
import com.cyriro.model2.Question2
import com.cyriro.model2.QuestionMetrics
import com.cyriro.model2.QuestionsMetadata

/** Stores and collects data */
class StudyData {
	var questions: List<Question2>? = null
	var metrics: MutableList<QuestionMetrics>? = null
	var examHistory: ExamHistory? = null
	var exams: MutableList<Exam2>? = null
	var answerRecords: MutableList<AnswerRecord>? = null
	var metadata: QuestionsMetadata? = null

	fun addMetric(metric: QuestionMetrics) {
		addMetrics(listOf(metric))
	}

	/**
	 * Once the list exists, a metric equal to an existing entry replaces it and moves to the end.
	 * Metrics with no equal entry are appended.
	 */
	fun addMetrics(metrics: List<QuestionMetrics>) {
		// The first call copies the given list as is, so duplicates inside it are kept; only later
		// calls check each metric against existing entries with equals.
		if (this.metrics == null) {
			this.metrics = ArrayList(metrics)
		} else {
			metrics.forEach {
				val index = this.metrics!!.indexOf(it)
				if (index != -1) {
					this.metrics!!.removeAt(index)
				}
				this.metrics!!.add(it)
			}
		}
	}

	/**
	 * Exams and answer records are only appended, with no duplicate check, unlike metrics.
	 */
	fun addExam(exam: Exam2) {
		if (exams == null) {
			exams = ArrayList()
		}

		exams?.add(exam)
	}

	fun addAnswerRecord(answerRecord: AnswerRecord) {
		addAnswerRecords(listOf(answerRecord))
	}

	fun addAnswerRecords(answerRecords: List<AnswerRecord>) {
		if (this.answerRecords == null) {
			this.answerRecords = ArrayList()
		}

		this.answerRecords?.addAll(answerRecords)
	}

	fun clear() {
		questions = null
		metrics = null
		examHistory = null
		exams = null
		answerRecords = null
		metadata = null
	}

	companion object
}
