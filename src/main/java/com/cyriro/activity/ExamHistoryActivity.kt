/*
 * Binds the layout, then loads two things through loadStatistics: the exams, sorted with
 * ExamDateComparator, and the exam history, paired once both have arrived. The show block fills
 * the graph, the average, the exam count and the list from that pair. A pull on the refresh layout
 * syncs the statistics and runs the same pair of loads again. Row clicks come back through the
 * PastExamAdapter listener that this activity implements.
 */
package com.cyriro.activity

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
import com.cyriro.adapter.PastExamAdapter
import com.cyriro.model2.Exam2
import com.cyriro.sort.ExamDateComparator
import com.cyriro.util.ExamStats
import com.cyriro.util.ScoreFormat
import com.cyriro.view.ExamMetricsGraphView

/**
 * The user's past exams: a graph of their scores in the order taken, the average score and the
 * number of exams taken, and the exams newest first; a row opens that exam's metrics.
 */
class ExamHistoryActivity : BaseActivity(), PastExamAdapter.PastExamClickListener {

    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.swipe_refresh_layout) lateinit var swipeRefreshLayout: SwipeRefreshLayout
    @BindView(R.id.graphFrameLayout) lateinit var rootGraph: FrameLayout
    @BindView(R.id.examGraphView) lateinit var graphView: ExamMetricsGraphView
    @BindView(R.id.averageScoreNumberTextView) lateinit var textAverageScoreNumber: TextView
    @BindView(R.id.examsTakenCountTextView) lateinit var textExamsTakenCount: TextView
    @BindView(R.id.root_past_exams) lateinit var rootPastExams: ViewGroup
    @BindView(R.id.list) lateinit var list: RecyclerView

    /**
     * Null until initialize binds the views, so onDestroy can skip unbinding when a failed session
     * check kept initialize from running.
     */
    private var unbinder: Unbinder? = null

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_exam_history)
        unbinder = ButterKnife.bind(this)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        list.layoutManager = LinearLayoutManager(this)
        val cyriRo = App.instance.cyriRo
        // The history fetch starts only after the exams arrive, inside flatMap, and the pair
        // carries the sorted exams with the history. A failure in either fetch only gets logged by
        // loadAndShow.
        loadStatistics(swipeRefreshLayout, cyriRo.fetchExams().flatMap { exams -> cyriRo.fetchExamHistory().map { Pair(exams.sortedWith(ExamDateComparator()), it) } }) { (exams, history) ->
            // The graph places its points by its size, so it waits for the layout.
            graphView.post { graphView.setExamScores(exams.reversed().map { (ExamStats.calculateScore(it) * 100).toInt() }) }
            // With no history present, -1 goes to formatPercent as the percentage, and the count
            // below falls back to 0.
            textAverageScoreNumber.text = ScoreFormat.formatPercent(history.map { it.examOverallPercentage.toFloat() }.orElse(-1f))
            textExamsTakenCount.text = history.map { it.examsTaken }.orElse(0).toString()
            // An empty list hides the past exams section, but the adapter is still set.
            rootPastExams.visibility = if (exams.isEmpty()) View.GONE else View.VISIBLE
            // Each load, a refresh included, builds a new adapter, which replaces the rows.
            list.adapter = PastExamAdapter(exams, this)
        }
    }

    /**
     * Unbinds before super so the views are released while the activity still exists.
     */
    override fun onDestroy() {
        unbinder?.unbind()
        super.onDestroy()
    }

    /**
     * The detail screen gets only the exam's objectId and fetches the rest itself.
     */
    override fun onExamClicked(exam: Exam2) {
        startActivity(ExamMetricsDetailActivity.newIntent(this, exam))
    }
}
