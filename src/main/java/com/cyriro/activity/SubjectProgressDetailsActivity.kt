/*
 * Shows statistics for one knowledge area, named by the subject extra. initialize chains
 * refreshQuestionCache, then questionCounts for the subject with the premium flag, then
 * fetchSubjects to find that subject's summary. It hands the pair to loadStatistics with the
 * refresh layout. The callback fills the counts, animates the three gauges as shares of the total,
 * averages the area's score over the summary's exams and builds an ExamAdapter. Clicking an exam
 * opens ExamSubjectActivity for that exam and the same subject.
 */
package com.cyriro.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.cyriro.App
import com.cyriro.R
import com.cyriro.adapter.ExamAdapter
import com.cyriro.model2.Exam2
import com.cyriro.util.ExamStats
import com.cyriro.util.GaugeAnimator
import com.cyriro.util.PremiumManager
import com.cyriro.util.ScoreFormat

/**
 * One knowledge area: its remaining, attempted and correct questions with gauges, the exams that
 * had it with the average score in it, and those exams; an exam opens its questions in the area.
 */
class SubjectProgressDetailsActivity : BaseActivity(), ExamAdapter.ExamClickListener {

    companion object {
        private const val EXTRA_SUBJECT = "subject"

        fun newIntent(context: Context, subject: String): Intent =
                Intent(context, SubjectProgressDetailsActivity::class.java).putExtra(EXTRA_SUBJECT, subject)
    }

    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.swipe_refresh_layout) lateinit var swipeRefreshLayout: SwipeRefreshLayout
    @BindView(R.id.text_subject) lateinit var textSubject: TextView
    @BindView(R.id.text_remaining) lateinit var textRemaining: TextView
    @BindView(R.id.text_attempted) lateinit var textAttempted: TextView
    @BindView(R.id.text_correct) lateinit var textCorrect: TextView
    @BindView(R.id.totalQuestionsGauge) lateinit var totalQuestionsGauge: View
    @BindView(R.id.attemptedQuestionsGauge) lateinit var attemptedQuestionsGauge: View
    @BindView(R.id.correctQuestionsGauge) lateinit var correctQuestionsGauge: View
    @BindView(R.id.text_exams_taken) lateinit var textExamsTaken: TextView
    @BindView(R.id.text_average_score) lateinit var textAverageScore: TextView
    @BindView(R.id.list) lateinit var list: RecyclerView

    private var unbinder: Unbinder? = null
    /**
     * Set from the intent in initialize and used by the statistics callback and by onExamClicked.
     */
    private lateinit var subject: String

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_subject_progress_details)
        unbinder = ButterKnife.bind(this)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        // subject is non-null, so a missing extra fails here.
        subject = intent.getStringExtra(EXTRA_SUBJECT)
        textSubject.text = subject
        list.layoutManager = LinearLayoutManager(this)
        val cyriRo = App.instance.cyriRo
        val work = cyriRo.refreshQuestionCache()
                .andThen(cyriRo.questionCounts(PremiumManager.isPremiumUser, subject))
                .flatMap { counts -> cyriRo.fetchSubjects().map { Pair(counts, it.first { summary -> summary.knowledgeArea == subject }) } }
        loadStatistics(swipeRefreshLayout, work) { (counts, summary) ->
            textRemaining.text = counts.remaining.toString()
            textAttempted.text = counts.attempted.toString()
            textCorrect.text = counts.correct.toString()
            // Each gauge is drawn against counts.total, so with 50 remaining of 200 the remaining
            // gauge covers a quarter of its track.
            GaugeAnimator.animateShare(totalQuestionsGauge, counts.remaining, counts.total, 0)
            GaugeAnimator.animateShare(attemptedQuestionsGauge, counts.attempted, counts.total, 100)
            GaugeAnimator.animateShare(correctQuestionsGauge, counts.correct, counts.total, 200)
            textExamsTaken.text = summary.exams.size.toString()
            // Each exam is tallied for this subject only and the scores are averaged, so scores 60
            // and 80 give 70; with no exams Kotlin's average returns NaN.
            val average = summary.exams.map { ExamStats.tallyByArea(it, summary.records, subject).score }.average()
            textAverageScore.text = ScoreFormat.formatPercent(average.toFloat())
            // A new adapter is built on every load with the summary's records and subject, then
            // given the exams.
            list.adapter = ExamAdapter(summary.records, subject, this).apply { setExams(summary.exams) }
        }
    }

    override fun onDestroy() {
        unbinder?.unbind()
        super.onDestroy()
    }

    override fun onExamClicked(exam: Exam2) {
        // The subject goes along so the exam's questions are shown for this area.
        startActivity(ExamSubjectActivity.newIntent(this, exam, subject))
    }
}
