/*
 * Groups the question records that belong to one exam.
 */
package com.cyriro.rating

import com.cyriro.model2.Exam2

class ExamRecords(val exam: Exam2, val records: List<QuestionRecord>)
