/*
 * Loads and answers the question of the day. When today's question was already answered, or a
 * non-premium user has reached the brand limit, the empty view shows without any fetch. Otherwise
 * the question is fetched in the background and shown in a child QuestionFragment in answering
 * mode. One button first submits the chosen answer; once submission succeeds, it toggles the
 * explanation of the question, which is then shown again in complete mode.
 */
package com.cyriro.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import butterknife.BindView
import com.cyriro.App
import com.cyriro.R
import com.cyriro.activity.PracticeActivity
import com.cyriro.activity.QuestionOfTheDayHistoryActivity
import com.cyriro.adapter.AnswerAdapter
import com.cyriro.analytics.AnalyticsTracker
import com.cyriro.model2.Question2
import com.cyriro.util.PremiumManager
import com.cyriro.util.StreakUtils
import com.parse.ParseUser
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.Optional
import java.util.Random

/**
 * The question of the day: one a day, and, unless the user is premium, no more than the brand's
 * limit in all. Once it is answered the result shows, and its explanation on asking; until the
 * next day there is none.
 */
class QuestionOfTheDayFragment : BaseFragment(), AnswerAdapter.OnAnswerSelectedListener {

    companion object QuestionOfTheDayFactory {
        fun create(): QuestionOfTheDayFragment = QuestionOfTheDayFragment()
    }

    @BindView(R.id.root) lateinit var root: ViewGroup
    @BindView(R.id.root_empty) lateinit var rootEmpty: ViewGroup
    @BindView(R.id.progress) lateinit var progress: ProgressBar
    @BindView(R.id.showExplanationButton) lateinit var buttonSubmitShowExplanation: Button

    /**
     * The question, the chosen answer and submitted make up the screen's state: the button works
     * from submitted, and showFragment works from the question and the answer.
     */
    private var question: Question2? = null
    private var answer: String? = null
    private var submitted = false
    /**
     * A single Random, kept for the fragment's lifetime, is handed to every question page it
     * creates.
     */
    private val random = Random()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_question_of_the_day, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buttonSubmitShowExplanation.setOnClickListener { onSubmitShowExplanationClicked() }
        val metadata = App.instance.cyriRo.currentUserAppMetadata!!
        // For example, a non-premium user with 3 attempts and a limit of 3 has reached the limit;
        // premium users are never limited. The brand must set qotdLimit, because of the non-null
        // assertion.
        val limitReached = !PremiumManager.isPremiumUser && metadata.attemptedQotDAnswers >= App.instance.brandConfig.qotdLimit!!
        if (StreakUtils.isAnsweredToday(metadata) || limitReached) {
            showQuestion(Optional.empty())
            return
        }
        // An empty Optional, meaning no question today, also ends in the empty view.
        App.instance.cyriRo.fetchQuestionOfTheDay()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle<Optional<Question2>>())
                .subscribe({ showQuestion(it) }, { Timber.e(it) })
    }

    private fun showQuestion(question: Optional<Question2>) {
        progress.visibility = View.GONE
        root.visibility = if (question.isPresent) View.VISIBLE else View.GONE
        rootEmpty.visibility = if (question.isPresent) View.GONE else View.VISIBLE
        if (!question.isPresent) return
        this.question = question.get()
        buttonSubmitShowExplanation.setText(R.string.qotd_submit)
        // The submit button stays disabled until onAnswerSelected reports a choice.
        buttonSubmitShowExplanation.isEnabled = false
        showFragment(QuestionFragment.QuestionMode.IS_ANSWERING)
    }

    private fun showFragment(mode: QuestionFragment.QuestionMode) {
        childFragmentManager.beginTransaction()
                .replace(R.id.question_container, QuestionFragment.create(question!!, mode, answer, null, random))
                .commitNow()
    }

    override fun onAnswerSelected(question: Question2, answer: String) {
        this.answer = answer
        buttonSubmitShowExplanation.isEnabled = true
    }

    private fun onSubmitShowExplanationClicked() {
        // After a successful submit, the same button only toggles the explanation of the shown
        // page.
        if (submitted) {
            (childFragmentManager.findFragmentById(R.id.question_container) as QuestionFragment).toggleExplanation()
            return
        }
        // Disabled while the request runs, so the answer cannot be sent twice.
        buttonSubmitShowExplanation.isEnabled = false
        progress.visibility = View.VISIBLE
        App.instance.cyriRo.answerQuestionOfTheDay(question!!, answer!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle<Boolean>())
                .subscribe({
                    AnalyticsTracker.createTracker(context!!, ParseUser.getCurrentUser()?.objectId).trackQuestionAttempt()
                    submitted = true
                    progress.visibility = View.GONE
                    buttonSubmitShowExplanation.isEnabled = true
                    buttonSubmitShowExplanation.setText(R.string.qotd_show_explanation)
                    // The stored answer is passed on, so the complete page marks the user's
                    // choice.
                    showFragment(QuestionFragment.QuestionMode.IS_COMPLETE)
                }, {
                    Timber.e(it)
                    progress.visibility = View.GONE
                    buttonSubmitShowExplanation.isEnabled = true
                })
    }

    /**
     * Moves the host's pager to its first page; the host must be a PracticeActivity.
     */
    fun onPracticeClicked() {
        (baseActivity as PracticeActivity).viewPager.currentItem = 0
    }

    fun onQotdHistoryClicked() {
        startActivity(QuestionOfTheDayHistoryActivity.newIntent(context!!))
    }
}
