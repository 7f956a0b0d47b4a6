/*
 * Gives each debug button a handler that does its work through the app's own classes. Most
 * handlers go through show, which runs the work on an io thread and prints the result's toString,
 * or the error, in the text area on the main thread. Only a successful result is passed on to the
 * follow-up step. Blocking calls such as blockingGet and blockingAwait are made only inside show's
 * work, never on the main thread. The rest set the text directly.
 */
package com.cyriro.activity

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.cyriro.App
import com.cyriro.R
import com.cyriro.api.TwitterClientFactory
import com.cyriro.cloud.CloudStorage
import com.cyriro.cloud.VersionUtils
import com.cyriro.network.facebook.FacebookServiceFactory
import com.cyriro.settings.QuizSettings
import com.cyriro.util.HttpClientFactory
import com.cyriro.util.ReminderScheduler
import com.cyriro.util.UserLinker
import com.lanvivex.parse.ParseUserHelper
import com.parse.ParseUser
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.Date

/**
 * Tools for trying the app out: each button does what it says through the app's own classes and
 * prints its result in the text area. Nothing opens this screen; it is started directly.
 */
class DebugActivity : BaseActivity() {

    @BindView(R.id.root) lateinit var root: ViewGroup
    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.text_stuff) lateinit var textStuff: TextView

    private lateinit var unbinder: Unbinder
    /**
     * Read when the activity is constructed, which is after App.onCreate has set the instance.
     */
    private val cyriRo = App.instance.cyriRo

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_debug)
        unbinder = ButterKnife.bind(this)
    }

    override fun onDestroy() {
        // The unbinder is lateinit; the check avoids a throw when the screen is destroyed before
        // initialize bound the views.
        if (::unbinder.isInitialized) unbinder.unbind()
        super.onDestroy()
    }

    /** Runs the work in the background, prints its result (or its error), then hands it on. */
    private fun <T : Any> show(work: () -> T, then: (T) -> Unit = {}) {
        Single.fromCallable(work)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle<T>())
                .subscribe({
                    textStuff.text = it.toString()
                    // The follow-up runs only on success, and after the result has been printed.
                    then(it)
                }, {
                    Timber.e(it)
                    textStuff.text = it.toString()
                })
    }

    private fun done(label: Int): String = getString(R.string.debug_done, getString(label))

    private fun storage(): CloudStorage = CloudStorage.create(this, App.instance.brandConfig)

    /** A value of the current user's sign-in with the given service. */
    private fun authValue(service: String, key: String): String =
            ParseUserHelper.getAuthData(ParseUser.getCurrentUser())[service]?.get(key)
                    ?: throw IllegalStateException(getString(R.string.debug_not_linked, service))

    fun onTakeExam() {
        startActivity(ExamActivity.newIntent(this, QuizSettings.fromPreferences()))
        textStuff.text = done(R.string.debug_take_exam)
    }

    fun onExamOnlyPictures() = show({
        // Only questions that have images are kept, and their serials are handed to the follow-up,
        // which starts an exam made of just those questions.
        cyriRo.fetchAllQuestions().blockingGet().filter { it.images != null }.map { it.serial }
    }) { startActivity(ExamActivity.newIntent(this, QuizSettings.fromQuestionSerials(1, it))) }

    fun onLogMetrics() = show({
        // Each pinned metric becomes one line; the joined text is both logged and shown.
        cyriRo.pinnedMetrics().joinToString("\n") {
            "${it.questionSerial}: answered ${it.isAnswered}, correct ${it.hasAnsweredCorrectly}, " +
                    "flagged ${it.isFlagged}, free ${it.isFree}, seen ${it.experienceCount}"
        }.also { Timber.d(it) }
    })

    fun onClearMemoryCache() = show({
        cyriRo.clearAllData()
        done(R.string.debug_clear_memory_cache)
    })

    fun onPrintUserId() {
        // With no signed-in user this shows empty text.
        textStuff.text = ParseUser.getCurrentUser()?.objectId
    }

    fun onCheckForUpdateInBackground() = show({
        // With no stored questions metadata, the comparison starts from VersionUtils.minVersion.
        // When no manifest entry is newer, the no-update message is shown instead.
        val version = cyriRo.fetchQuestionsMetadata().blockingGet().map { it.getVersion() }.orElse(VersionUtils.minVersion)
        VersionUtils.getLatestNewerEntry(version, storage().fetchManifest().blockingGet().versions)
                ?: getString(R.string.debug_no_update)
    })

    fun onSync() = show({
        cyriRo.syncStatistics().blockingAwait()
        done(R.string.debug_sync)
    })

    fun onGetTwitterName() = show({
        // If the current user is not linked to Twitter, authValue throws, and show prints that
        // error.
        TwitterClientFactory.createApi(HttpClientFactory.createHttpClient().newBuilder())
                .showUser(authValue("twitter", "screen_name")).blockingGet().name
    })

    fun onGetFacebookName() = show({
        FacebookServiceFactory.createService(HttpClientFactory.createHttpClient().newBuilder())
                .getProfile(authValue("facebook", "access_token")).blockingGet().name
    })

    fun onDelete() = show({
        cyriRo.clearDatabase().blockingAwait()
        done(R.string.debug_delete_app_data)
    })

    fun onDeleteUser() = show({
        // Deletes the user on the server first, then logs out locally.
        ParseUser.getCurrentUser().delete()
        UserLinker.logoutUser().blockingAwait()
        done(R.string.debug_delete_user)
    })

    fun onShowAllVersions() = show({ storage().fetchManifest().blockingGet().versions.joinToString("\n\n") })

    /** Makes another question of the day available today. */
    fun onAddQotd() = show({
        // Throws if the metadata has not loaded; show prints the exception.
        val metadata = cyriRo.currentUserAppMetadata!!
        // Clearing the answer date and saving it lets fetchQuestionOfTheDay return a question
        // again today. An empty string is shown when none comes back.
        metadata.clearQotdAnswerDate()
        cyriRo.saveObject("UserAppMetadata", metadata)
        cyriRo.fetchQuestionOfTheDay().blockingGet().map { it.serial }.orElse("")
    })

    fun onClearUser() = show({
        UserLinker.logoutUser().blockingAwait()
        done(R.string.debug_clear_user)
    })

    fun onTriggerDiscountPricing() {
        // 60 * 1000 ms puts the discount date one minute from now, so the promotion reminder fires
        // soon.
        val date = Date(System.currentTimeMillis() + 60 * 1000)
        App.instance.prefs.unlockDiscountDate = date
        ReminderScheduler.schedulePromotionReminder()
        textStuff.text = date.toString()
    }
}
