/*
 * Each button records the attempt with the tracker and then either opens the matching screen or
 * signs in anonymously, through AccountActivity's open and signIn; fromSettings marks entry from
 * the settings.
 */
package com.cyriro.activity

import android.os.Bundle
import android.view.View
import butterknife.BindView
import com.cyriro.R
import com.cyriro.exception.AnonymousUserException
import com.cyriro.model2.User
import com.parse.ParseAnonymousUtils
import com.parse.ParseUser
import java.util.concurrent.Callable

/**
 * Sign up, log in, or continue without an account (an anonymous Parse user).
 */
class LoginSignUpActivity : AccountActivity() {

    @BindView(R.id.button_continue_without_logging_in) lateinit var buttonContinueWithoutLoggingIn: View

    override fun initialize(savedInstanceState: Bundle?) {
        bindLayout(R.layout.activity_login_sign_up)
        // From the settings the user already uses the app without an account.
        if (fromSettings) buttonContinueWithoutLoggingIn.visibility = View.GONE
    }

    fun onSignUpActivity() {
        tracker.trackSignUpAttempt(fromSettings)
        open(SignUpActivity::class.java)
    }

    fun onLoginClick() {
        tracker.trackLoginAttempt(fromSettings)
        open(LoginActivity::class.java)
    }

    fun onContinueWithoutLoggingIn() {
        tracker.trackContinueWithoutSignUp()
        // Blocks on the Parse login task. It throws AnonymousUserException when the task yields no
        // user, and otherwise marks and saves the user before signIn receives it.
        signIn(Callable<ParseUser> {
            val task = ParseAnonymousUtils.logInInBackground()
            task.waitForCompletion()
            val user = task.result as User? ?: throw AnonymousUserException()
            user.setConfirmedAnonymous(true)
            user.save()
            user
        })
    }
}
