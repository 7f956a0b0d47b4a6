/*
 * Reads the exam id and area name from the intent, sets the title and links the tabs to the pager,
 * then fetches the exam's records once through loadAndShow with no refresh. From those records it
 * tallies the area's correct and incorrect answers. It also hands the records and the area name to
 * ExamPagerAdapter, which builds the tab pages. The pager gets no adapter until the fetch
 * succeeds; after a failure, which is only logged, it stays without one.
 */
package com.cyriro.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.cyriro.App
import com.cyriro.R
import com.cyriro.adapter.ExamPagerAdapter
import com.cyriro.model2.Exam2
import com.cyriro.util.ExamStats
import com.cyriro.util.GaugeAnimator
import com.cyriro.util.ScoreFormat

/**
 * One knowledge area of one exam: its score, correct answers of all with a gauge, and its
 * questions in tabs: all, correct, incorrect and flagged.
 */
class ExamSubjectActivity : BaseActivity() {

    companion object {
        /**
         * Must match the key the records are fetched by in initialize.
         */
        private const val EXTRA_EXAM_ID = "examId"
        /**
         * The area's name, used as the title, the tally filter and the pager's filter.
         */
        private const val EXTRA_SUBJECT = "subject"

        fun newIntent(context: Context, exam: Exam2, subject: String): Intent =
                Intent(context, ExamSubjectActivity::class.java).putExtra(EXTRA_EXAM_ID, exam.objectId).putExtra(EXTRA_SUBJECT, subject)
    }

    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.root) lateinit var root: ViewGroup
    @BindView(R.id.text_subject_score) lateinit var textSubjectScore: TextView
    @BindView(R.id.text_exam_date) lateinit var textExamDate: TextView
    @BindView(R.id.text_exam_time) lateinit var textExamTime: TextView
    @BindView(R.id.text_correct) lateinit var textCorrect: TextView
    @BindView(R.id.text_total) lateinit var textTotal: TextView
    @BindView(R.id.totalQuestionsGauge) lateinit var totalQuestionsGauge: View
    @BindView(R.id.correctQuestionsGauge) lateinit var correctQuestionsGauge: View
    @BindView(R.id.list) lateinit var list: RecyclerView

    private var unbinder: Unbinder? = null

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_exam_subject)
        unbinder = ButterKnife.bind(this)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        val subject = intent.getStringExtra(EXTRA_SUBJECT)
        toolbar.title = subject
        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        // The tabs are linked before the pager has an adapter; the TabLayout takes up the adapter
        // set later in the load.
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(viewPager)
        loadAndShow(App.instance.cyriRo.fetchExamRecords(intent.getStringExtra(EXTRA_EXAM_ID)), null) { examRecords ->
            val exam = examRecords.exam
            // Counts only this area's records of the exam.
            val tally = ExamStats.tallyByArea(exam, examRecords.records, subject)
            textSubjectScore.text = ScoreFormat.formatPercent(tally.score)
            textExamDate.text = ExamStats.formatExamDate(exam)
            textExamTime.text = ExamStats.formatMinutesSeconds(exam.examPeriodSecs)
            textCorrect.text = tally.correct.toString()
            // For example, 7 correct and 3 incorrect give a total of 10, and the gauge then shows
            // 7 of 10.
            textTotal.text = (tally.correct + tally.incorrect).toString()
            GaugeAnimator.animateShare(correctQuestionsGauge, tally.correct, tally.correct + tally.incorrect, 0)
            // Uses the activity's fragment manager, so the tab fragments live with this screen.
            viewPager.adapter = ExamPagerAdapter(supportFragmentManager, this, examRecords.records, subject)
        }
    }

    override fun onDestroy() {
        unbinder?.unbind()
        super.onDestroy()
    }
}
