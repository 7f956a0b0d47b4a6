/*
 * Migrates the legacy local database on a background thread. Exams are submitted first, then
 * answered questions of the day, and each item posts a progress event to the main thread.
 * Questions are matched to the current question set by serial. When everything is done, the
 * metadata is marked migrated and saved, and the old tables are cleared. On success the launcher
 * starts; on failure a failure event updates the progress text.
 */
package com.cyriro.migration

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.cyriro.App
import com.cyriro.R
import com.cyriro.activity.BaseActivity
import com.cyriro.activity.LaunchActivity
import com.cyriro.data.DatabaseHelper
import com.cyriro.eventbus.postOnMainThread
import com.cyriro.model2.InProgressExam
import com.cyriro.model2.InProgressExamQuestion
import com.cyriro.util.EventBusHelper
import com.cyriro.util.FreeQuestionsDate
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

/**
 * Moves what the legacy database holds into the signed-in user's data: each old exam with its
 * answers is submitted as an exam, each answered question of the day is answered again on its day.
 * Then the old tables are emptied and the migration ends; the launcher takes over.
 */
class MigrationActivity : BaseActivity() {

    @BindView(R.id.root) lateinit var root: ViewGroup
    @BindView(R.id.progress) lateinit var progressBar: MaterialProgressBar
    @BindView(R.id.text_progress) lateinit var textProgress: TextView

    private lateinit var unbinder: Unbinder

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_migration)
        unbinder = ButterKnife.bind(this)
        EventBusHelper.register(this)
        // migrate blocks on each network call, so it runs on the io scheduler, while the follow-up
        // runs on the main thread.
        Completable.fromAction { migrate() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle<Any>())
                .subscribe({
                    startActivity(LaunchActivity.newIntent(this))
                    finish()
                }, {
                    Timber.e(it)
                    EventBus.getDefault().post(MigrationFailure(it))
                })
    }

    override fun onDestroy() {
        EventBusHelper.unregister(this)
        // Checked because the activity can be destroyed before initialize has bound the views.
        if (::unbinder.isInitialized) unbinder.unbind()
        super.onDestroy()
    }

    @Subscribe
    fun onEvent(progress: MigrationProgress) {
        progressBar.isIndeterminate = false
        progressBar.max = progress.total
        progressBar.progress = progress.current
        textProgress.text = getString(R.string.migration_progress, progress.current, progress.total)
    }

    @Subscribe
    fun onEvent(failure: MigrationFailure) {
        textProgress.text = getString(R.string.migration_failed, failure.error.message)
    }

    /** Old questions are found among the user's questions by serial; the others are left out. */
    private fun migrate() {
        val cyriRo = App.instance.cyriRo
        val helper = DatabaseHelper(this)
        // The lookup is keyed by serial; if two questions share a serial, the last one wins.
        val questions = cyriRo.fetchAllQuestions().blockingGet().associateBy { it.serial }
        val exams = MigrationUtils.getExams(helper)
        val questionsOfTheDay = MigrationUtils.getQuestionsOfTheDay(helper)
        // For example, 3 exams and 2 questions of the day give a total of 5; the exams post 1 to
        // 3, and the questions of the day post 4 and 5.
        val total = exams.size + questionsOfTheDay.size
        InProgressExamMigration().run()
        exams.forEachIndexed { i, exam ->
            val inProgressExam = InProgressExam()
            inProgressExam.creationDate = exam.date
            inProgressExam.questions = exam.questions.mapNotNull { old ->
                questions[old.question.serial]?.let { InProgressExamQuestion(it).apply { answer = old.answer } }
            }
            // An exam with no matching questions is skipped, but it still counts toward progress.
            if (inProgressExam.questions.isNotEmpty()) cyriRo.submitExam(inProgressExam, exam.duration, exam.date).blockingGet()
            EventBus.getDefault().postOnMainThread(MigrationProgress(i + 1, total))
        }
        questionsOfTheDay.forEachIndexed { i, old ->
            val question = questions[old.question.serial]
            // Each answer is sent with its original date, so it is recorded for the day it was
            // given.
            if (question != null && old.answer != null) cyriRo.answerQuestionOfTheDay(question, old.answer, old.date).blockingGet()
            EventBus.getDefault().postOnMainThread(MigrationProgress(exams.size + i + 1, total))
        }
        val metadata = cyriRo.currentUserAppMetadata!!
        if (FreeQuestionsDate.wasFinishedBeforeToday()) metadata.experiencedAllFreeQuestions = true
        metadata.isMigrated = true
        cyriRo.saveObject("UserAppMetadata", metadata)
        // Clearing happens only after everything above has succeeded; any exception before this
        // point leaves the old tables as they are.
        helper.clearAllTables()
        helper.close()
        MigrationUtils.migrate()
    }
}
