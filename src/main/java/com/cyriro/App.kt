/*
 * Sets up the process-wide state at start: logging, the default font, preferences, the brand
 * settings, the Parse model classes and connection, the remote switches and the CyriRo data
 * object. The instance is published before anything else, so App.instance can be reached during
 * start-up. In a ProcessPhoenix restart process, setup stops right after that. There prefs,
 * brandConfig, config and cyriRo are never set, and reading them throws. The model subclasses are
 * registered before Parse.initialize is called.
 */
package com.cyriro

import android.app.Application
import com.cyriro.data.CyriRo
import com.cyriro.data.CyriRoPreferences
import com.cyriro.model2.AnswerRecord
import com.cyriro.model2.Exam2
import com.cyriro.model2.ExamHistory
import com.cyriro.model2.InProgressExam
import com.cyriro.model2.InProgressExamQuestion
import com.cyriro.model2.Question2
import com.cyriro.model2.QuestionImage2
import com.cyriro.model2.QuestionMetrics
import com.cyriro.model2.QuestionsMetadata
import com.cyriro.model2.User
import com.cyriro.model2.UserAppMetadata
import com.cyriro.rx.ErrorLoggingSubscriber
import com.cyriro.util.BrandConfig
import com.jakewharton.processphoenix.ProcessPhoenix
import com.parse.Parse
import com.parse.ParseObject
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import uk.co.chrisjenx.calligraphy.CalligraphyConfig

class App : Application() {

    companion object {
        /**
         * Set once in onCreate and readable from anywhere; only App can assign it.
         */
        lateinit var instance: App
            private set
    }

    lateinit var prefs: CyriRoPreferences
    lateinit var brandConfig: BrandConfig
    lateinit var config: RemoteConfig
    lateinit var cyriRo: CyriRo

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Returning here leaves every lateinit field below unset for this process.
        if (ProcessPhoenix.isPhoenixProcess(this)) return

        Timber.plant(Timber.DebugTree())
        CalligraphyConfig.initDefault(CalligraphyConfig.Builder().setFontAttrId(R.attr.fontPath).build())

        prefs = CyriRoPreferences(this)
        brandConfig = BrandConfig.create(this)

        // Registration must come before Parse.initialize so that queries and pins produce these
        // subclasses rather than plain ParseObjects.
        ParseObject.registerSubclass(User::class.java)
        ParseObject.registerSubclass(UserAppMetadata::class.java)
        ParseObject.registerSubclass(Question2::class.java)
        ParseObject.registerSubclass(QuestionImage2::class.java)
        ParseObject.registerSubclass(QuestionsMetadata::class.java)
        ParseObject.registerSubclass(QuestionMetrics::class.java)
        ParseObject.registerSubclass(AnswerRecord::class.java)
        ParseObject.registerSubclass(Exam2::class.java)
        ParseObject.registerSubclass(ExamHistory::class.java)
        ParseObject.registerSubclass(InProgressExam::class.java)
        ParseObject.registerSubclass(InProgressExamQuestion::class.java)
        // The server address is a setting: the system property parse.server, else the resource.
        Parse.initialize(Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_app_id))
                .server(System.getProperty("parse.server", getString(R.string.parse_server_url)))
                .enableLocalDataStore()
                .build())

        config = RemoteConfig()
        // The data object is keyed by the brand's ppId, or by the package name when ppId is null.
        cyriRo = CyriRo(brandConfig.ppId ?: packageName)
    }

    /**
     * Runs the given work in the background; its result is dropped and a failure only logged.
     */
    fun subscribeSingle(single: Single<*>) {
        // No observeOn follows, so the subscriber also runs on an io thread.
        single.subscribeOn(Schedulers.io())
                .subscribe(ErrorLoggingSubscriber())
    }
}
