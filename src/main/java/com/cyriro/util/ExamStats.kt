/*
 * Works out and formats exam results: score ratios through ScoreFormat, percentage text, exam
 * dates, remaining time, and tallies of answer records per knowledge area. Tally derives its score
 * the same way calculateScore does.
 */
package com.cyriro.util

import com.cyriro.model2.Exam2
import com.cyriro.model2.InProgressExam
import com.cyriro.rating.QuestionRecord
import java.text.DateFormat
import java.util.concurrent.TimeUnit

object ExamStats {

    @JvmStatic
    fun formatExamDate(exam: Exam2): String {
        // Uses a medium date and a short time in the default locale. A null examDate gives "N/A".
        return if (exam.examDate != null) {
            DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(exam.examDate)
        } else {
            "N/A"
        }
    }

    @JvmStatic
    fun calculateScore(exam: Exam2): Float {
        // For example, 15 correct and 5 wrong give 15 / 20 = 0.75. No answered questions give 0.
        val total = exam.examQuestionsCorrect + exam.examQuestionsWrong
        return ScoreFormat.ratio(total, exam.examQuestionsCorrect)
    }

    @JvmStatic
    fun formatScore(exam: Exam2): String {
        return ScoreFormat.formatPercent(calculateScore(exam))
    }

    @JvmStatic
    fun formatRemaining(exam: InProgressExam, offset: Long): String {
        return formatMinutesSeconds(exam.durationSeconds + offset)
    }

    @JvmStatic
    fun formatMinutesSeconds(seconds: Long): String {
        // For example, 125 seconds gives 2 minutes with 5 left over, printed as "2:05".
        val minutes = TimeUnit.SECONDS.toMinutes(seconds)
        val remaining = seconds - minutes * DateUtils.secondsPerMinute
        return String.format("%d:%02d", minutes, remaining)
    }

    @JvmStatic
    fun tallyByArea(exam: Exam2, records: List<QuestionRecord>, knowledgeArea: String): Tally {
        var correct = 0
        var incorrect = 0

        val examRecords = records.filter {
            // Keeps only records that are in this knowledge area and whose exam equals the given
            // exam.
            it.metric.knowledgeArea == knowledgeArea && it.answerRecord.exam == exam
        }

        for (record in examRecords) {
            if (record.answerRecord.isCorrectAnswer) {
                correct++
            } else {
                incorrect++
            }
        }

        return Tally(correct, incorrect)
    }

    class Tally(val correct: Int, val incorrect: Int) {
        val score: Float
            get() = ScoreFormat.ratio(correct + incorrect, correct)
    }
}
