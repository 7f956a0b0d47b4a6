/*
 * Edits the practice-exam settings stored in the app preferences: knowledge areas, the
 * flagged-only switch and the question count. Each change is written to prefs at once. load reads
 * the questions metadata on an io thread, seeds prefs with every area when none are stored, fills
 * the adapter, and then recounts. countQuestions passes the stored areas and flag to
 * CyriRo.fetchExamQuestions and uses the result size for the text and the seek bar's range.
 * startExam builds QuizSettings from the preferences, so it relies on these writes having
 * happened.
 */
package com.cyriro.fragment

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SwitchCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import butterknife.BindView
import com.cyriro.App
import com.cyriro.R
import com.cyriro.activity.ExamActivity
import com.cyriro.adapter.KnowledgeAreaAdapter
import com.cyriro.model2.Question2
import com.cyriro.settings.QuizSettings
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The settings of a practice exam, kept in the preferences: its knowledge areas, the number of
 * questions and whether only flagged questions are asked; shows how many questions they leave.
 */
class CreateExamDetailedSettingsFragment : BaseFragment(), KnowledgeAreaAdapter.SelectionListener {

    @BindView(R.id.swipe_refresh_layout) lateinit var swipeRefreshLayout: SwipeRefreshLayout
    @BindView(R.id.questionsAvailableTextView) lateinit var textQuestionsAvailable: TextView
    @BindView(R.id.numberOfQuestionsCountTextView) lateinit var textNumberOfQuestions: TextView
    @BindView(R.id.questionCountSlider) lateinit var seekBarQuestionCount: SeekBar
    @BindView(R.id.showFlaggedQuestionsTextView) lateinit var textShowFlaggedQuestions: TextView
    @BindView(R.id.showFlaggedQuestionsSwitch) lateinit var switchShowFlaggedQuestions: SwitchCompat

    private val prefs = App.instance.prefs
    private val adapter = KnowledgeAreaAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_create_exam_detailed_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        swipeRefreshLayout.setOnRefreshListener { load() }
        // The switch is set before its listener is attached, so restoring the stored value neither
        // writes it back nor triggers a recount.
        switchShowFlaggedQuestions.isChecked = prefs.isExamFlaggedQuestionsOnly()
        switchShowFlaggedQuestions.setOnCheckedChangeListener { _, isChecked ->
            prefs.setExamFlaggedQuestionsOnly(isChecked)
            countQuestions()
        }
        seekBarQuestionCount.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                textNumberOfQuestions.text = progress.toString()
                // Because fromUser is not checked, clamping in countQuestions also writes here.
                // With 50 stored and 30 questions available, the bar moves to 30 and the stored
                // count becomes 30.
                prefs.setExamQuestionCount(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        load()
    }

    /** Shows the knowledge areas of the questions, all chosen until the user has chosen some. */
    private fun load() {
        App.instance.cyriRo.fetchQuestionsMetadata()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe({ metadata ->
                    val areas = if (metadata.isPresent) metadata.get().getKnowledgeAreas() else emptyList()
                    // An empty stored selection is replaced by all areas. So if the user deselects
                    // every area, the next load selects them all again.
                    if (prefs.getKnowledgeAreas().isEmpty()) prefs.addKnowledgeAreas(areas)
                    adapter.setItems(areas, prefs.getKnowledgeAreas())
                    countQuestions()
                }, { Timber.e(it) })
    }

    override fun onSelectionChanged(item: String, selected: Boolean) {
        if (selected) prefs.addKnowledgeArea(item) else prefs.removeKnowledgeArea(item)
        countQuestions()
    }

    /** Shows the number of questions the settings leave; an exam has at most that many. */
    private fun countQuestions() {
        // The stored list is never null here, so an empty selection matches no question and the
        // count is 0, not every question.
        App.instance.cyriRo.fetchExamQuestions(prefs.getKnowledgeAreas(), prefs.isExamFlaggedQuestionsOnly())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle<List<Question2>>())
                .subscribe({ questions ->
                    swipeRefreshLayout.isRefreshing = false
                    textQuestionsAvailable.text = getString(R.string.create_exam_available, questions.size)
                    val count = prefs.getExamQuestionCount()
                    // The max is set before the progress, so the progress is clamped to the new
                    // range. For example, with a stored count of 10 and 4 questions, the progress
                    // becomes 4.
                    seekBarQuestionCount.max = questions.size
                    seekBarQuestionCount.progress = Math.min(count, questions.size)
                }, { Timber.e(it) })
    }

    fun startExam() {
        // A progress of 0 means either no question matches the settings or the user slid to zero.
        if (seekBarQuestionCount.progress == 0) {
            Toast.makeText(context, R.string.create_exam_no_questions, Toast.LENGTH_LONG).show()
            return
        }
        // QuizSettings reads the preferences that this screen has just written, not the views.
        startActivity(ExamActivity.newIntent(context!!, QuizSettings.fromPreferences()))
    }
}
