package com.cyriro.activity

import android.content.Intent
import android.support.design.widget.Snackbar
import android.support.design.widget.TextInputLayout
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.cyriro.App
import com.cyriro.R
import com.cyriro.analytics.AnalyticsTracker
import com.cyriro.cloud.CloudStorage
import com.cyriro.util.FormValidator
import com.cyriro.util.LinkOpener
import com.cyriro.util.UserLinker
import com.parse.ParseFacebookUtils
import com.parse.ParseTwitterUtils
import com.parse.ParseUser
import bolts.Task
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.Callable

/**
 * The screens reached before a user exists (choose, sign up, log in, reset password), so none of
 * them needs a session. Every sign-in path ends in the post-login sync, and the launcher then takes
 * over.
 */
abstract class AccountActivity : BaseActivity() {

    companion object {
        /** Whether the account screens were opened from the settings rather than at first start. */
        const val EXTRA_FROM_SETTINGS = "from_settings"
    }

    @BindView(R.id.root) lateinit var root: ViewGroup
    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.progress) lateinit var progress: View
    @BindView(R.id.text_input_layout_email) lateinit var textInputLayoutEmail: TextInputLayout
    @BindView(R.id.text_input_layout_password) lateinit var textInputLayoutPassword: TextInputLayout

    private var unbinder: Unbinder? = null

    override val shouldValidateSession: Boolean
        get() = false

    protected val fromSettings: Boolean
        get() = intent.getBooleanExtra(EXTRA_FROM_SETTINGS, false)

    protected val tracker: AnalyticsTracker by lazy { AnalyticsTracker.createTracker(this, ParseUser.getCurrentUser()?.objectId) }

    protected val email: String
        get() = textInputLayoutEmail.editText!!.text.toString().trim()

    protected val password: String
        get() = textInputLayoutPassword.editText!!.text.toString()

    protected fun bindLayout(layoutId: Int) {
        setContentView(layoutId)
        unbinder = ButterKnife.bind(this)
    }

    override fun onDestroy() {
        unbinder?.unbind()
        super.onDestroy()
    }

    /** Opens another account screen, handing on where the flow began. */
    protected fun open(type: Class<out AccountActivity>) {
        startActivity(Intent(this, type).putExtra(EXTRA_FROM_SETTINGS, fromSettings))
    }

    protected fun validateRequired(vararg inputLayouts: TextInputLayout): Boolean =
            FormValidator.validateRequired(getString(R.string.error_required), *inputLayouts)

    protected fun showMessage(text: String) {
        Snackbar.make(root, text, Snackbar.LENGTH_LONG).show()
    }

    /** Runs the work off the main thread with the progress shown; a failure shows its message. */
    protected fun <T : Any> runWithProgress(work: Callable<T>, onSuccess: (T) -> Unit) {
        progress.visibility = View.VISIBLE
        Single.fromCallable(work)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle<T>())
                .subscribe({
                    progress.visibility = View.GONE
                    onSuccess(it)
                }, {
                    Timber.e(it)
                    progress.visibility = View.GONE
                    // A server error may come without a message.
                    showMessage(it.message?.takeIf { message -> message.isNotEmpty() } ?: getString(R.string.account_error))
                })
    }

    /** Signs in with the given call, syncs the user's data and goes on where the launcher would. */
    protected fun signIn(login: Callable<ParseUser>) {
        runWithProgress(Callable {
            val user = login.call()
            UserLinker.syncUserOnLogin(user, CloudStorage.create(this, App.instance.brandConfig)).blockingAwait()
            user
        }) {
            startActivity(LaunchActivity.newIntent(this).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            finish()
        }
    }

    private fun signInWith(login: () -> Task<ParseUser>) {
        signIn(Callable {
            val task = login()
            task.waitForCompletion()
            task.error?.let { throw it }
            task.result
        })
    }

    /** Submits the email and password form. */
    open fun onLoginClicked() {
    }

    fun onPasswordEntered(): Boolean {
        onLoginClicked()
        return true
    }

    open fun onFacebookClicked() {
        signInWith { ParseFacebookUtils.logInWithReadPermissionsInBackground(this, UserLinker.getFacebookReadPermissions()) }
    }

    open fun onTwitterClicked() {
        signInWith { ParseTwitterUtils.logInInBackground(this) }
    }

    fun onTermsOfServiceClicked() {
        LinkOpener(this).openTermsOfService()
    }

    fun onPrivacyPolicyClicked() {
        LinkOpener(this).openPrivacyPolicy()
    }
}
