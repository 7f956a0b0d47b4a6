package com.cyriro.activity

import android.os.Bundle
import com.cyriro.R
import com.cyriro.model2.User
import com.parse.ParseUser
import java.util.concurrent.Callable

/**
 * Signs a new user up with email and password, or through Facebook or Twitter. A user who went on
 * without an account keeps their data: Parse turns the anonymous user into the new one.
 */
class SignUpActivity : AccountActivity() {

    override fun initialize(savedInstanceState: Bundle?) {
        bindLayout(R.layout.activity_sign_up)
    }

    override fun onLoginClicked() {
        if (!validateRequired(textInputLayoutEmail, textInputLayoutPassword)) return
        tracker.trackSignUpEmail(fromSettings)
        val email = email
        val password = password
        signIn(Callable<ParseUser> {
            val user = User()
            user.username = email
            user.email = email
            user.setPassword(password)
            user.signUp()
            // Parse makes this copy the current user, while a guest's pinned objects point to the
            // guest's own User: becoming the session's user makes that one current again.
            ParseUser.become(user.sessionToken)
        })
    }

    override fun onFacebookClicked() {
        tracker.trackSignUpFacebook(fromSettings)
        super.onFacebookClicked()
    }

    override fun onTwitterClicked() {
        tracker.trackSignUpTwitter(fromSettings)
        super.onTwitterClicked()
    }

    fun onAlreadyHaveAccount() {
        tracker.trackSignUpLogin(fromSettings)
        open(LoginActivity::class.java)
    }
}
