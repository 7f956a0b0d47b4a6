package com.cyriro.activity

import android.content.Context
import android.os.Bundle
import com.jakewharton.processphoenix.ProcessPhoenix
import com.cyriro.App
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import timber.log.Timber
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

abstract class BaseActivity : RxAppCompatActivity() {

    /**
     * Optionally overriden by subclass to require/ignore valid credentials
     * from being loaded (by default credentials are required)
     *
     * @return whether credentials should be validated before initialization
     */
    protected open val shouldValidateSession: Boolean
        get() = true

    /**
     * Whether state can be restored.
     *
     * @param savedInstanceState is the saved instance state Bundle if coming from onCreate
     * @return if state can be restored
     */
    open fun canRestoreState(savedInstanceState: Bundle?): Boolean {
        return true
    }

    /**
     * Implemented by subclass to do further initialization
     *
     * @param savedInstanceState is the saved instance state Bundle if coming from onCreate
     */
    protected abstract fun initialize(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When shouldValidateSession is false, neither check runs and initialize is called even
        // without tokens. Otherwise missing tokens or unrestorable state restart the app instead
        // of initializing.
        if (shouldValidateSession && (!hasCredentials() || !canRestoreState(savedInstanceState))) {
            bailOut()
        } else {
            initialize(savedInstanceState)
        }
    }

    /**
     * Every activity context is wrapped by CalligraphyContextWrapper before the framework attaches
     * it.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }

    /**
     * Helper method to check if both access and refresh tokens are present.
     *
     * @return whether credentials were found
     */
    private fun hasCredentials(): Boolean {
        // Either token being null counts as having no credentials.
        val accessToken = App.instance.cyriRo.accessToken
        val refreshToken = App.instance.cyriRo.refreshToken
        return accessToken != null && refreshToken != null
    }

    protected fun getActivityContext(): Context {
        return this
    }

    /**
     * Go back to launch activity
     */
    fun bailOut() {
        Timber.w("Bailing out, did not pass validation checks (probably something was cleared from memory)")
        // The process is restarted into LaunchActivity, so in-memory state is discarded rather
        // than repaired.
        ProcessPhoenix.triggerRebirth(this, LaunchActivity.newIntent(this))
    }

}
