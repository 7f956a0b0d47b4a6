/*
 * Checks in order whether onboarding is unseen, then whether there is no current Parse user, and
 * otherwise loads the user. The first two cases start their screen and finish this one at once.
 * Loading runs a chain on the io scheduler and finishes this screen only on success. Session
 * validation is off, so the screen runs with no user at all.
 */
package com.cyriro.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.cyriro.App
import com.cyriro.R
import com.cyriro.migration.MigrationActivity
import com.cyriro.migration.MigrationUtils
import com.cyriro.model2.User
import com.cyriro.util.ReminderScheduler
import com.parse.ParseUser
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The launcher: sends the user on to the screen that the preferences, the user and their data
 * call for.
 */
class LaunchActivity : BaseActivity() {

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, LaunchActivity::class.java)
    }

    override val shouldValidateSession: Boolean
        get() = false

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_launch)
        // Null when nobody is signed in.
        val user = ParseUser.getCurrentUser() as User?
        when {
            // Onboarding comes before the user check, and finishOnboarding sets the flag and
            // starts this screen again.
            !App.instance.prefs.isOnboardingSeen() -> route(OnboardingActivity::class.java)
            user == null -> route(LoginSignUpActivity::class.java)
            else -> loadUser(user)
        }
    }

    private fun route(type: Class<out BaseActivity>) {
        startActivity(Intent(this, type))
        finish()
    }

    /**
     * Restores the user's session and data, then opens the dashboard, or first the migration of
     * the legacy data, which the user then owns.
     */
    private fun loadUser(user: User) {
        val cyriRo = App.instance.cyriRo
        cyriRo.setParseUser(user)
        // The metadata completes before the question cache refresh starts, and bindToLifecycle
        // drops the result if this screen is destroyed first.
        cyriRo.observeUserAppMetadata()
                .andThen(cyriRo.refreshQuestionCache())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle<Any>())
                .subscribe({
                    // Reminders are scheduled before the next screen opens.
                    ReminderScheduler.scheduleRemindersFromStore()
                    startActivity(Intent(this, if (MigrationUtils.needsMigration()) MigrationActivity::class.java else DashboardActivity::class.java))
                    finish()
                }, {
                    Timber.e(it)
                    // On failure the screen stays open with only a status message, and nothing
                    // retries here.
                    findViewById<TextView>(R.id.text_status).setText(R.string.launch_failed)
                })
    }
}
