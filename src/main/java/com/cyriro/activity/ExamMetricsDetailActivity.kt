/*
 * Reads the exam's objectId from the intent, fetches that exam's records and fills the summary and
 * the knowledge-area list from them; a pull syncs the statistics and fetches again. The show block
 * stores the exam and its records in fields. The retake and area-click handlers read those fields,
 * so they act on whatever the last successful load delivered. The area list keeps one adapter for
 * the screen's whole life and only replaces its subjects on each load.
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
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.cyriro.App
import com.cyriro.R
import com.cyriro.adapter.SubjectAdapter
import com.cyriro.model2.Exam2
import com.cyriro.rating.KnowledgeAreaSummary
import com.cyriro.rating.QuestionRecord
import com.cyriro.settings.QuizSettings
import com.cyriro.stats.StatsCalculator
import com.cyriro.util.ExamStats
import com.cyriro.util.GaugeAnimator
import com.cyriro.util.RecordFilters
import com.cyriro.util.UserFlags

/**
 * One exam: its score, date and time, its correct answers of all with a gauge, and its score in
 * each knowledge area; an area opens the exam's questions in it.
 */
class ExamMetricsDetailActivity : BaseActivity(), SubjectAdapter.OnSubjectSelectedListener {

    companion object {
        /**
         * Shared by newIntent and initialize, so both must use this key.
         */
        private const val EXTRA_EXAM_ID = "examId"

        fun newIntent(context: Context, exam: Exam2): Intent =
                Intent(context, ExamMetricsDetailActivity::class.java).putExtra(EXTRA_EXAM_ID, exam.objectId)
    }

    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.swipe_refresh_layout) lateinit var swipeRefreshLayout: SwipeRefreshLayout
    @BindView(R.id.root) lateinit var root: ViewGroup
    @BindView(R.id.examScoreNumberTextView) lateinit var textExamScore: TextView
    @BindView(R.id.examDateTextView) lateinit var textExamDate: TextView
    @BindView(R.id.timeOnExamNumberTextView) lateinit var textTimeOnExam: TextView
    @BindView(R.id.correctCountTextView) lateinit var textCorrectCount: TextView
    @BindView(R.id.totalCountTextView) lateinit var textTotalCount: TextView
    @BindView(R.id.totalQuestionsGauge) lateinit var totalQuestionsGauge: FrameLayout
    @BindView(R.id.correctQuestionsGauge) lateinit var correctQuestionsGauge: View
    @BindView(R.id.knowledgeAreaList) lateinit var listKnowledgeAreas: RecyclerView

    private var unbinder: Unbinder? = null
    /**
     * Created unlimited with the activity, before the views exist. Each load refills it through
     * setSubjects instead of replacing it.
     */
    private val adapter = SubjectAdapter(false, this)
    /**
     * Set only when a load succeeds. Area rows exist only after that, so onSubjectClick can read
     * it.
     */
    private lateinit var exam: Exam2
    /**
     * Empty until the first load, so a retake before then would start with no question serials.
     */
    private var records: List<QuestionRecord> = emptyList()

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_exam_metrics_detail)
        unbinder = ButterKnife.bind(this)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        listKnowledgeAreas.layoutManager = LinearLayoutManager(this)
        listKnowledgeAreas.adapter = adapter
        loadStatistics(swipeRefreshLayout, App.instance.cyriRo.fetchExamRecords(intent.getStringExtra(EXTRA_EXAM_ID))) { examRecords ->
            exam = examRecords.exam
            // Only correct and wrong answers count. For example, 30 correct and 10 wrong give 40,
            // and the gauge shows 30 of 40.
            val total = exam.examQuestionsCorrect + exam.examQuestionsWrong
            textExamScore.text = ExamStats.formatScore(exam)
            textExamDate.text = ExamStats.formatExamDate(exam)
            textTimeOnExam.text = ExamStats.formatMinutesSeconds(exam.examPeriodSecs)
            textCorrectCount.text = exam.examQuestionsCorrect.toString()
            textTotalCount.text = total.toString()
            GaugeAnimator.animateShare(correctQuestionsGauge, exam.examQuestionsCorrect, total, 0)
            records = examRecords.records
            // Each area's stats from StatsCalculator becomes a summary, together with the number
            // of this exam's records of FLAGGED type in that area's name.
            adapter.setSubjects(StatsCalculator.computeForExam(exam, records).map {
                KnowledgeAreaSummary(it.name, it.questionCount, it.correctCount,
                        RecordFilters.filterByType(records, RecordFilters.FilterType.FLAGGED, it.name).size)
            })
        }
    }

    override fun onDestroy() {
        unbinder?.unbind()
        super.onDestroy()
    }

    /** Takes the exam's questions again. */
    fun onRetakeExamClicked() {
        // The flag is set before the exam screen starts, so it is already in place when that
        // screen opens.
        UserFlags.setRetakingExam(true)
        // The serials keep the order of the exam's records.
        startActivity(ExamActivity.newIntent(this, QuizSettings.fromQuestionSerials(1, records.map { it.question.serial })))
    }

    override fun onSubjectClick(subject: KnowledgeAreaSummary) {
        // Passes the exam and the area's name, and ExamSubjectActivity fetches the records again
        // by the exam's id.
        startActivity(ExamSubjectActivity.newIntent(this, exam, subject.knowledgeArea))
    }

    override fun onSubjectsClick(subjects: List<KnowledgeAreaSummary>) {
    }
}
