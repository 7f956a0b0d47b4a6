/*
 * Loads the pinned exam in progress or, when there is none, creates one from the settings extra
 * plus the flagged-only and exam-mode preferences, then pages through its questions. Answers and
 * flags are pinned on each change. The clock counts whole seconds since its last start and adds
 * them to durationSeconds each time it stops, so time survives leaving the screen. The exam is
 * null until loading ends and again while a submit is in flight, and the handlers return early
 * then. A failed submit restores the exam and restarts the clock; success opens the review by the
 * result's examDate.
 */
package com.cyriro.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.cyriro.App
import com.cyriro.R
import com.cyriro.adapter.AnswerAdapter
import com.cyriro.adapter.QuestionAdapter
import com.cyriro.adapter.QuestionPagerAdapter
import com.cyriro.adapter.SelectableAnswerAdapter
import com.cyriro.analytics.AnalyticsTracker
import com.cyriro.fragment.QuestionFragment
import com.cyriro.model2.InProgressExam
import com.cyriro.model2.InProgressExamQuestion
import com.cyriro.model2.Question2
import com.cyriro.settings.QuizSettings
import com.cyriro.util.ExamStats
import com.cyriro.util.RecordMapper
import com.cyriro.util.ToolbarUtils
import com.parse.ParseUser
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.HashSet
import java.util.Random

/**
 * Takes an exam: the one left in progress, else a new one made from the settings. The exam in
 * progress, with its answers, flags and time, stays pinned until it is submitted; then its results
 * are saved and reviewed.
 */
class ExamActivity : BaseActivity(), AnswerAdapter.OnAnswerSelectedListener,
        SelectableAnswerAdapter.OnAnswerAddedListener {

    companion object {
        private const val EXTRA_SETTINGS = "settings"

        fun newIntent(context: Context, settings: QuizSettings): Intent =
                Intent(context, ExamActivity::class.java).putExtra(EXTRA_SETTINGS, settings)
    }

    @BindView(R.id.root) lateinit var root: ViewGroup
    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.examTimerTextView) lateinit var textExamTimer: TextView
    @BindView(R.id.icon_pause) lateinit var iconPause: ImageView
    @BindView(R.id.progressBar) lateinit var progressBar: View
    @BindView(R.id.view_pager_questions) lateinit var viewPager: ViewPager
    @BindView(R.id.prevButton) lateinit var buttonPrev: LinearLayout
    @BindView(R.id.nextButton) lateinit var buttonNext: LinearLayout
    @BindView(R.id.nextButtonTextView) lateinit var textNext: TextView
    @BindView(R.id.flagQuestionButton) lateinit var buttonFlagQuestion: Button
    @BindView(R.id.showExplanationButton) lateinit var buttonShowExplanation: Button

    private lateinit var unbinder: Unbinder
    private lateinit var adapter: QuestionPagerAdapter
    private var exam: InProgressExam? = null
    /** The answers picked so far of each question, when they are picked one after another. */
    private val selectedAnswers = HashMap<String, HashSet<String>>()

    /**
     * Created on the main thread, so tick runs there and may touch the views.
     */
    private val timer = Handler()
    private var timerRunning = false
    /**
     * Measured with elapsedRealtime, so changes to the wall clock do not affect the exam time.
     */
    private var resumedAt = 0L
    private val tick = object : Runnable {
        override fun run() {
            // The pinned duration plus the live seconds gives the remaining time. The exam!! holds
            // because tick is posted only after show and is removed before the exam is cleared.
            textExamTimer.text = ExamStats.formatRemaining(exam!!, secondsSinceResumed())
            // Reposts itself every second until removeCallbacks stops it.
            timer.postDelayed(this, 1000)
        }
    }

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_exam)
        unbinder = ButterKnife.bind(this)
        toolbar.setTitle(R.string.exam_title)
        toolbar.menu.add(R.string.exam_overview).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        toolbar.setOnMenuItemClickListener { showOverview(); true }
        iconPause.setOnClickListener { pause() }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showPosition()
        })

        val cyriRo = App.instance.cyriRo
        val prefs = App.instance.prefs
        cyriRo.fetchInProgressExam()
                .flatMap {
                    // An exam already in progress is resumed, whatever settings this intent
                    // carries.
                    if (it.isPresent) Single.just(it.get())
                    else cyriRo.createInProgressExam(intent.getSerializableExtra(EXTRA_SETTINGS) as QuizSettings,
                            prefs.isExamFlaggedQuestionsOnly(), prefs.examMode)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle<InProgressExam>())
                .subscribe({ show(it) }, {
                    Timber.e(it)
                    // Any failure while fetching or creating, not only an empty question pool,
                    // shows this message and closes the screen.
                    Toast.makeText(this, R.string.create_exam_no_questions, Toast.LENGTH_LONG).show()
                    finish()
                })
    }

    private fun show(exam: InProgressExam) {
        this.exam = exam
        progressBar.visibility = View.GONE
        // The exam mode is the index of its question mode.
        val mode = QuestionFragment.QuestionMode.values()[exam.examMode]
        // Each question gets its own set of picked answers, keyed by serial and made the first
        // time it is asked for.
        adapter = QuestionPagerAdapter(supportFragmentManager, exam.questions, mode, Random()) {
            selectedAnswers.getOrPut(it.question.serial) { HashSet() }
        }
        viewPager.adapter = adapter
        // Resumes on the first unanswered question rather than on the first question.
        viewPager.currentItem = exam.getFirstUnansweredIndex()
        showPosition()
        startTimer()
    }

    override fun onResume() {
        super.onResume()
        // Before loading finishes the exam is null, so show starts the clock instead of onResume.
        if (exam != null) startTimer()
    }

    override fun onPause() {
        stopTimer()
        super.onPause()
    }

    override fun onDestroy() {
        timer.removeCallbacks(tick)
        if (::unbinder.isInitialized) unbinder.unbind()
        super.onDestroy()
    }

    /**
     * Integer division drops the fraction, so 2.9 s counts as 2; each stop loses less than a
     * second.
     */
    private fun secondsSinceResumed() = (SystemClock.elapsedRealtime() - resumedAt) / 1000

    private fun startTimer() {
        // The guard keeps tick from being posted twice, which would double the updates.
        if (timerRunning) return
        timerRunning = true
        resumedAt = SystemClock.elapsedRealtime()
        timer.post(tick)
    }

    /** Stops the clock and keeps the time spent so far with the exam in progress. */
    private fun stopTimer() {
        val exam = exam ?: return
        // The guard keeps the same stretch from being added twice, for example on pause and then
        // onPause.
        if (!timerRunning) return
        timerRunning = false
        timer.removeCallbacks(tick)
        exam.durationSeconds = exam.durationSeconds + secondsSinceResumed()
        // Pinning keeps the elapsed time in the local datastore with the rest of the exam.
        exam.pin("InProgressExam")
    }

    private fun pause() {
        if (exam == null) return
        stopTimer()
        // The dialog cannot be cancelled, so the clock restarts only through Resume. Leave closes
        // the screen with the exam still pinned.
        AlertDialog.Builder(this)
                .setTitle(R.string.exam_paused)
                .setCancelable(false)
                .setPositiveButton(R.string.exam_resume) { _, _ -> startTimer() }
                .setNegativeButton(R.string.exam_leave) { _, _ -> finish() }
                .show()
    }

    private fun showPosition() {
        val exam = exam ?: return
        val position = viewPager.currentItem
        buttonPrev.visibility = if (position > 0) View.VISIBLE else View.INVISIBLE
        // On the last page the next button reads Submit.
        textNext.setText(if (position < exam.questions.size - 1) R.string.exam_next else R.string.exam_submit)
        buttonFlagQuestion.setText(if (exam.questions[position].isFlagged) R.string.exam_unflag else R.string.exam_flag)
        // The position is shown one-based, for example 1 of 40.
        ToolbarUtils.setSubtitle(toolbar, getString(R.string.exam_position, position + 1, exam.questions.size))
    }

    private fun showOverview() {
        val exam = exam ?: return
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        val dialog = AlertDialog.Builder(this).setTitle(R.string.exam_overview).setView(list).show()
        // Tapping an entry jumps to that page and closes the dialog.
        list.adapter = QuestionAdapter(RecordMapper.mapQuestions(exam.questions), false, viewPager.currentItem) {
            viewPager.currentItem = it
            dialog.dismiss()
        }
    }

    override fun onAnswerSelected(question: Question2, answer: String) {
        val exam = exam ?: return
        // first throws if no question in the exam has this serial.
        saveAnswer(exam.questions.first { it.question.serial == question.serial }, answer)
    }

    override fun onAnswerAdded(answer: String, selectedAnswers: HashSet<String>) {
        // The answer belongs to the question on the current page.
        val examQuestion = exam?.questions?.get(viewPager.currentItem) ?: return
        // The first answer picked is the one that counts.
        if (examQuestion.answer == null) saveAnswer(examQuestion, answer)
    }

    private fun saveAnswer(examQuestion: InProgressExamQuestion, answer: String) {
        // Picking again replaces the earlier answer.
        examQuestion.answer = answer
        examQuestion.pin("InProgressExam")
    }

    fun onPreviousClicked() {
        if (viewPager.currentItem > 0) viewPager.currentItem = viewPager.currentItem - 1
    }

    fun onNextClicked() {
        val exam = exam ?: return
        when {
            viewPager.currentItem < exam.questions.size - 1 -> viewPager.currentItem = viewPager.currentItem + 1
            // With every question answered the exam submits at once; otherwise the user is asked
            // to submit anyway or go to the first unanswered question.
            exam.allQuestionsAnswered() -> submit()
            else -> AlertDialog.Builder(this)
                    .setMessage(R.string.exam_unanswered)
                    .setPositiveButton(R.string.exam_submit) { _, _ -> submit() }
                    .setNegativeButton(R.string.exam_go_to_unanswered) { _, _ ->
                        viewPager.currentItem = exam.getFirstUnansweredIndex()
                    }
                    .show()
        }
    }

    fun onFlagQuestionClicked() {
        val exam = exam ?: return
        val examQuestion = exam.questions[viewPager.currentItem]
        // Toggles the flag, pins it, and refreshes the button text through showPosition.
        examQuestion.isFlagged = !examQuestion.isFlagged
        examQuestion.pin("InProgressExam")
        showPosition()
    }

    fun onShowExplanationClicked() {
        // Does nothing when no fragment is current.
        adapter.currentFragment?.toggleExplanation()
    }

    private fun submit() {
        val exam = exam ?: return
        // Stopping first folds the time up to now into durationSeconds before it is submitted.
        stopTimer()
        // Clearing the exam makes the handlers and onResume ignore it while the submit runs.
        this.exam = null
        progressBar.visibility = View.VISIBLE
        App.instance.cyriRo.submitExam(exam, exam.durationSeconds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe({
                    AnalyticsTracker.createTracker(this, ParseUser.getCurrentUser()?.objectId).trackExamSubmission()
                    startActivity(ReviewExamActivity.newIntent(this, it.examDate))
                    finish()
                }, {
                    Timber.e(it)
                    // On failure the exam is put back and the clock restarted, so the user can
                    // carry on or submit again.
                    this.exam = exam
                    progressBar.visibility = View.GONE
                    startTimer()
                    Toast.makeText(this, R.string.exam_submit_failed, Toast.LENGTH_LONG).show()
                })
    }
}
