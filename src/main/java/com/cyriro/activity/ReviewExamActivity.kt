/*
 * Pages through reviewed answers. initialize reads the exam date extra and fetches all question
 * records off the main thread. It keeps those of that exam or, with no date, the questions of the
 * day, and passes them to show. show stores them in records, sets the timer and score for an exam,
 * builds the pager and picks the start page from the serial or the position extra. records is then
 * shared by showPosition and the button handlers, which keep the previous, next and flag buttons
 * in step with the pager's current item.
 */
package com.cyriro.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.cyriro.App
import com.cyriro.R
import com.cyriro.adapter.ReviewPagerAdapter
import com.cyriro.rating.QuestionRecord
import com.cyriro.util.ExamStats
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.Date
import java.util.Random

/**
 * Reviews the answers of an exam, with its score and time, or the answers to the questions of
 * the day.
 */
class ReviewExamActivity : BaseActivity() {

    companion object {
        private const val EXTRA_EXAM_DATE = "exam_date"
        private const val EXTRA_POSITION = "position"
        private const val EXTRA_SERIAL = "serial"

        /**
         * Reviews the exam taken at the date, or with none the questions of the day, from the
         * question at the position or of the serial.
         */
        fun newIntent(context: Context, examDate: Date?, position: Int = 0, serial: String? = null): Intent =
                Intent(context, ReviewExamActivity::class.java)
                        .putExtra(EXTRA_EXAM_DATE, examDate)
                        .putExtra(EXTRA_POSITION, position)
                        .putExtra(EXTRA_SERIAL, serial)
    }

    @BindView(R.id.root) lateinit var root: ViewGroup
    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.examTimerTextView) lateinit var textExamTimer: TextView
    @BindView(R.id.view_pager_questions) lateinit var viewPager: ViewPager
    @BindView(R.id.prevButton) lateinit var buttonPrev: LinearLayout
    @BindView(R.id.nextButton) lateinit var buttonNext: LinearLayout
    @BindView(R.id.nextButtonTextView) lateinit var textNext: TextView
    @BindView(R.id.flagQuestionButton) lateinit var buttonFlagQuestion: Button
    @BindView(R.id.showExplanationButton) lateinit var buttonShowExplanation: Button

    private lateinit var unbinder: Unbinder
    private var adapter: ReviewPagerAdapter? = null
    private var records: List<QuestionRecord> = emptyList()

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_exam)
        unbinder = ButterKnife.bind(this)
        findViewById<View>(R.id.icon_pause).visibility = View.GONE
        // A null date selects the questions of the day; it also chooses the title here and decides
        // in show whether the timer and score appear.
        val examDate = intent.getSerializableExtra(EXTRA_EXAM_DATE) as Date?
        toolbar.setTitle(if (examDate == null) R.string.qotd_title else R.string.review_title)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Swipes and button clicks both change the page, so the buttons are refreshed on every
            // page selection.
            override fun onPageSelected(position: Int) = showPosition()
        })
        App.instance.cyriRo.fetchQuestionRecords()
                .map { all ->
                    all.filter { if (examDate == null) it.answerRecord.isQotDAnswer else it.answerRecord.exam?.examDate == examDate }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle<List<QuestionRecord>>())
                .subscribe({ show(it, examDate != null) }, { Timber.e(it) })
    }

    private fun show(records: List<QuestionRecord>, isExam: Boolean) {
        this.records = records
        findViewById<View>(R.id.progressBar).visibility = View.GONE
        // After the filter every record belongs to the same exam, so the first one supplies it; an
        // empty list gives null and the timer is hidden.
        val exam = records.firstOrNull()?.answerRecord?.exam
        if (isExam && exam != null) {
            textExamTimer.text = ExamStats.formatMinutesSeconds(exam.examPeriodSecs)
            toolbar.subtitle = getString(R.string.review_score, ExamStats.formatScore(exam))
        } else {
            textExamTimer.visibility = View.GONE
        }
        adapter = ReviewPagerAdapter(supportFragmentManager, records, Random())
        viewPager.adapter = adapter
        val serial = intent.getStringExtra(EXTRA_SERIAL)
        // A serial extra takes precedence over the position extra.
        viewPager.currentItem = if (serial == null) intent.getIntExtra(EXTRA_POSITION, 0) else records.indexOfFirst { it.question.serial == serial }
        showPosition()
    }

    override fun onDestroy() {
        if (::unbinder.isInitialized) unbinder.unbind()
        super.onDestroy()
    }

    private fun showPosition() {
        val position = viewPager.currentItem
        // The page listener can fire before records are loaded or with an empty list, for example
        // position 0 with no records, so the method returns before indexing.
        if (position >= records.size) return
        buttonPrev.visibility = if (position > 0) View.VISIBLE else View.INVISIBLE
        // On the last page the next button reads as done, and onNextClicked then finishes the
        // activity.
        textNext.setText(if (position < records.size - 1) R.string.exam_next else R.string.review_done)
        buttonFlagQuestion.setText(if (records[position].metric.isFlagged) R.string.exam_unflag else R.string.exam_flag)
    }

    fun onPreviousClicked() {
        if (viewPager.currentItem > 0) viewPager.currentItem = viewPager.currentItem - 1
    }

    fun onNextClicked() {
        // Past the last question the review closes instead of paging.
        if (viewPager.currentItem < records.size - 1) viewPager.currentItem = viewPager.currentItem + 1 else finish()
    }

    fun onFlagQuestionClicked() {
        // Nothing happens until records are loaded or if the current page has no record.
        val metric = records.getOrNull(viewPager.currentItem)?.metric ?: return
        metric.setFlagged(!metric.isFlagged)
        // The toggled metric is saved under the QuestionMetrics class name, and showPosition then
        // relabels the flag button.
        App.instance.cyriRo.saveObject("QuestionMetrics", metric)
        showPosition()
    }

    fun onShowExplanationClicked() {
        // Before show builds the adapter this does nothing.
        adapter?.currentFragment?.toggleExplanation()
    }
}
