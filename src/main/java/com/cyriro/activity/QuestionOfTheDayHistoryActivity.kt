/*
 * Shows the question-of-the-day history. initialize binds the views and calls load, which fetches
 * every question record and keeps only those answered as a question of the day. It hands them to
 * loadAndShow with the swipe refresh layout, and show then fills the screen. The attempted and
 * correct counts and the percentage come from the current user's app metadata, while the streak
 * and the list come from the filtered records. A pull to refresh runs load again, and tapping a
 * question opens the review of the questions of the day at that position.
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
import com.cyriro.adapter.QuestionOfTheDayAdapter
import com.cyriro.rating.QuestionRecord
import com.cyriro.util.GaugeAnimator
import com.cyriro.util.ScoreFormat
import com.cyriro.util.StreakUtils

/**
 * The user's questions of the day: how many were attempted and answered correctly, the current
 * streak of days, and the questions, each opening its review.
 */
class QuestionOfTheDayHistoryActivity : BaseActivity(), QuestionOfTheDayAdapter.OnQuestionOfTheDayClickListener {

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, QuestionOfTheDayHistoryActivity::class.java)
    }

    @BindView(R.id.root) lateinit var root: ViewGroup
    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.swipe_refresh_layout) lateinit var swipeRefreshLayout: SwipeRefreshLayout
    @BindView(R.id.text_attempted) lateinit var textAttempted: TextView
    @BindView(R.id.text_correct) lateinit var textCorrect: TextView
    @BindView(R.id.text_percent_correct) lateinit var textPercentCorrect: TextView
    @BindView(R.id.text_current_streak) lateinit var textCurrentStreak: TextView
    @BindView(R.id.totalQuestionsGauge) lateinit var totalQuestionsGauge: FrameLayout
    @BindView(R.id.correctQuestionsGauge) lateinit var correctQuestionsGauge: View
    @BindView(R.id.root_questions) lateinit var rootQuestions: ViewGroup
    @BindView(R.id.list) lateinit var listQuestions: RecyclerView

    private lateinit var unbinder: Unbinder
    /**
     * Created once with this activity as its click listener and kept across loads; each show
     * replaces its questions through setQuestions.
     */
    private val adapter = QuestionOfTheDayAdapter(this)

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_question_of_the_day_history)
        unbinder = ButterKnife.bind(this)
        toolbar.setTitle(R.string.qotd_history_title)
        listQuestions.layoutManager = LinearLayoutManager(this)
        listQuestions.adapter = adapter
        // A refresh repeats the same fetch and filter as the first load.
        swipeRefreshLayout.setOnRefreshListener { load() }
        load()
    }

    override fun onDestroy() {
        // If onDestroy runs before initialize has assigned unbinder, reading the lateinit would
        // throw UninitializedPropertyAccessException, so the check guards the unbind.
        if (::unbinder.isInitialized) unbinder.unbind()
        super.onDestroy()
    }

    private fun load() {
        loadAndShow(App.instance.cyriRo.fetchQuestionRecords().map { records -> records.filter { it.answerRecord.isQotDAnswer } },
                swipeRefreshLayout) { show(it) }
    }

    private fun show(records: List<QuestionRecord>) {
        // Throws if the current user has no app metadata when the records arrive.
        val metadata = App.instance.cyriRo.currentUserAppMetadata!!
        // The score scales the gauge width below: with a 400-pixel track and a score of 0.75, the
        // correct gauge animates to 300.
        val score = ScoreFormat.ratio(metadata.attemptedQotDAnswers, metadata.correctQotDAnswers)
        textAttempted.text = metadata.attemptedQotDAnswers.toString()
        textCorrect.text = metadata.correctQotDAnswers.toString()
        textPercentCorrect.text = ScoreFormat.formatPercent(score)
        textCurrentStreak.text = StreakUtils.countStreakDays(records).toString()
        // Posting defers the animation until the track has been laid out; before layout its width
        // is 0 and the gauge would get no width.
        totalQuestionsGauge.post {
            GaugeAnimator.animateGauge(correctQuestionsGauge, (totalQuestionsGauge.width * score).toInt(), 0)
        }
        // With no question of the day answered, the whole question section is hidden rather than
        // showing an empty list.
        rootQuestions.visibility = if (records.isEmpty()) View.GONE else View.VISIBLE
        adapter.setQuestions(records)
    }

    override fun onQuestionOfTheDayClick(position: Int, record: QuestionRecord) {
        // A null exam date makes ReviewExamActivity apply the same isQotDAnswer filter to the same
        // fetch, and it uses this position as its pager index.
        startActivity(ReviewExamActivity.newIntent(this, null, position))
    }
}
