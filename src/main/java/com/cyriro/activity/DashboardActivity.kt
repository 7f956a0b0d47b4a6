/*
 * Shows the home screen once a single chain has run: an optional first step, the user's metadata,
 * the question cache, the question counts and the exam history. The results are combined into one
 * pair and drawn on success. The opening load skips the first step, while a pull runs a statistics
 * sync first. The dismissable cards get their visibility only on the opening load, so a pull does
 * not bring back a card the user closed. The exam-day picker and the intro close button write the
 * metadata back through saveObject. The other taps start other screens.
 */
package com.cyriro.activity

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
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
import com.cyriro.adapter.DashboardAdapter
import com.cyriro.data.CyriRo
import com.cyriro.model2.UserAppMetadata
import com.cyriro.settings.QuizSettings
import com.cyriro.util.DateUtils
import com.cyriro.util.GaugeAnimator
import com.cyriro.util.PremiumManager
import com.cyriro.util.ReminderScheduler
import com.cyriro.util.StreakUtils
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Calendar

/**
 * The home screen: the user's question counts, question of the day and exam day, the calls to
 * action, and the rows that lead to the exam metrics, more practice and the QOTD history.
 */
class DashboardActivity : NavigationActivity(), SwipeRefreshLayout.OnRefreshListener, DashboardAdapter.DashboardListener {

    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.swipe_refresh_layout) lateinit var swipeRefreshLayout: SwipeRefreshLayout
    @BindView(R.id.root) lateinit var root: ViewGroup
    @BindView(R.id.root_intro) lateinit var rootIntro: ViewGroup
    @BindView(R.id.qotdCTAView) lateinit var rootQotdCta: View
    @BindView(R.id.discountCTAView) lateinit var rootDiscountCta: View
    @BindView(R.id.totalQuestionsGauge) lateinit var totalQuestionsGauge: View
    @BindView(R.id.attemptedQuestionsGauge) lateinit var attemptedQuestionsGauge: View
    @BindView(R.id.correctQuestionsGauge) lateinit var correctQuestionsGauge: View
    @BindView(R.id.attemptedCountTextView) lateinit var textAttempted: TextView
    @BindView(R.id.correctCountTextView) lateinit var textCorrect: TextView
    @BindView(R.id.availableCountTextView) lateinit var textRemaining: TextView
    @BindView(R.id.qotdTotalCorrectNumberTextView) lateinit var textQotdTotal: TextView
    @BindView(R.id.QOTDAnsweredRemainingTextView) lateinit var textQotdRemaining: TextView
    @BindView(R.id.daysUntilExamNumberTextView) lateinit var textDaysUntilExam: TextView
    @BindView(R.id.list) lateinit var list: RecyclerView

    private var unbinder: Unbinder? = null
    private lateinit var adapter: DashboardAdapter

    override val navigationItemId: Int
        get() = R.id.navigation_dashboard

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_dashboard)
        unbinder = ButterKnife.bind(this)
        setSupportActionBar(toolbar)
        swipeRefreshLayout.setOnRefreshListener(this)
        // The adapter is built with the premium state at creation; every load then updates it
        // through setUnlocked.
        adapter = DashboardAdapter(PremiumManager.isPremiumUser, this)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // An already-complete first step makes the opening load skip the sync and go straight to
        // the metadata.
        load(Completable.complete(), true)
    }

    override fun onDestroy() {
        unbinder?.unbind()
        super.onDestroy()
    }

    /** Pulling reloads the user's statistics from the server, then the screen. */
    override fun onRefresh() {
        // Passing false keeps any card the user closed hidden after the refresh.
        load(App.instance.cyriRo.syncStatistics(), false)
    }

    /**
     * Runs first, then loads the user's metadata and questions and shows them with the counts and
     * exam metrics; the cards that can be closed are set up only on opening.
     */
    private fun load(first: Completable, opening: Boolean) {
        val cyriRo = App.instance.cyriRo
        // Order matters: the metadata must be observed before currentUserAppMetadata is read
        // below. Single.defer reads the premium state only when that step runs, after the metadata
        // and cache steps, not when the chain is built.
        loadAndShow(first.andThen(cyriRo.observeUserAppMetadata())
                .andThen(cyriRo.refreshQuestionCache())
                .andThen(Single.defer { cyriRo.questionCounts(PremiumManager.isPremiumUser) })
                .flatMap { counts -> cyriRo.fetchExamHistory().map { Pair(counts, it) } }, swipeRefreshLayout) { (counts, history) ->
            val metadata = cyriRo.currentUserAppMetadata!!
            val premium = PremiumManager.isPremiumUser
            if (opening) {
                rootIntro.visibility = if (metadata.shouldShowFirstLaunchMessage) View.VISIBLE else View.GONE
                rootQotdCta.visibility = if (StreakUtils.isAnsweredToday(metadata)) View.GONE else View.VISIBLE
                rootDiscountCta.visibility = if (metadata.discountUpgradeEligible && !premium && !App.instance.brandConfig.noDiscount) View.VISIBLE else View.GONE
            }
            showCounts(counts)
            textQotdTotal.text = metadata.correctQotDAnswers.toString()
            // The qotdLimit must be set in the brand config. Math.max clamps the value at zero, so
            // a limit of 5 with 7 attempted shows 0 remaining, not -2.
            val qotdRemaining = Math.max(0, App.instance.brandConfig.qotdLimit!! - metadata.attemptedQotDAnswers)
            textQotdRemaining.text = getString(R.string.dashboard_qotd_answered_remaining, metadata.attemptedQotDAnswers, qotdRemaining)
            showDaysUntilExam(metadata)
            adapter.setUnlocked(premium)
            // The history is optional; with no exam history yet, null is handed to the adapter.
            adapter.setMetrics(history.orElse(null))
        }
    }

    /** Each gauge's width is its count's share of all the questions. */
    private fun showCounts(counts: CyriRo.QuestionCounts) {
        textAttempted.text = counts.attempted.toString()
        textCorrect.text = counts.correct.toString()
        textRemaining.text = counts.remaining.toString()
        // Every gauge is measured against the same total; for example, 30 remaining out of 120
        // gives a quarter share.
        GaugeAnimator.animateShare(totalQuestionsGauge, counts.remaining, counts.total, 0)
        GaugeAnimator.animateShare(attemptedQuestionsGauge, counts.attempted, counts.total, 100)
        GaugeAnimator.animateShare(correctQuestionsGauge, counts.correct, counts.total, 200)
    }

    private fun showDaysUntilExam(metadata: UserAppMetadata) {
        textDaysUntilExam.text = DateUtils.daysUntil(metadata.scheduledExamDate, false).toString()
    }

    fun onSetExamDayClicked() {
        // Nothing happens until the metadata has loaded.
        val metadata = App.instance.cyriRo.currentUserAppMetadata ?: return
        val calendar = Calendar.getInstance()
        // The picker opens on the saved exam date, or on today when none is set.
        metadata.scheduledExamDate?.let { calendar.time = it }
        val dialog = DatePickerDialog(this, { _, year, month, day ->
            calendar.set(year, month, day)
            metadata.scheduledExamDate = calendar.time
            App.instance.cyriRo.saveObject("UserAppMetadata", metadata)
            // Reminders are rescheduled only after the new date has been saved.
            ReminderScheduler.scheduleRemindersFromStore()
            showDaysUntilExam(metadata)
        }, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
        // Dates before now cannot be picked.
        dialog.datePicker.minDate = System.currentTimeMillis()
        dialog.show()
    }

    fun onIntroCloseButtonClicked() {
        // The card hides even when the metadata is missing; in that case nothing is saved and the
        // card shows again on the next opening.
        rootIntro.visibility = View.GONE
        val metadata = App.instance.cyriRo.currentUserAppMetadata ?: return
        metadata.shouldShowFirstLaunchMessage = false
        App.instance.cyriRo.saveObject("UserAppMetadata", metadata)
    }

    fun onAnswerQotdClicked() {
        startActivity(PracticeActivity.createIntent(this, true))
    }

    fun onQotdCloseButtonClicked() {
        // This hide is not saved, so the next opening load shows the card again if the question of
        // the day is still unanswered.
        rootQotdCta.visibility = View.GONE
    }

    fun onQotdCardClicked() {
        // Same destination as the answer button.
        startActivity(PracticeActivity.createIntent(this, true))
    }

    fun onUpgradeClicked() {
        startActivity(UpgradeActivity.createIntent(this))
    }

    fun onUpgradeCloseButtonClicked() {
        // As with the QOTD card, this hide lasts only until the next opening load.
        rootDiscountCta.visibility = View.GONE
    }

    fun onTakeExamClicked() {
        startActivity(ExamActivity.newIntent(this, QuizSettings.fromPreferences()))
    }

    fun onStartPracticeExamClicked() {
        startActivity(PracticeActivity.createIntent(this, false))
    }

    override fun onExamMetricsClicked() {
        startActivity(Intent(this, ExamHistoryActivity::class.java))
    }

    override fun onUnlockMoreClicked() {
        startActivity(Intent(this, UnlockMoreActivity::class.java))
    }

    override fun onQotdHistoryClicked() {
        startActivity(QuestionOfTheDayHistoryActivity.newIntent(this))
    }
}
