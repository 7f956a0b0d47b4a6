package com.cyriro.activity

import android.os.Bundle
import com.cyriro.R
import com.parse.ParseUser
import java.util.concurrent.Callable

/**
 * Logs a user in with email and password, or through Facebook or Twitter.
 */
class LoginActivity : AccountActivity() {

    override fun initialize(savedInstanceState: Bundle?) {
        bindLayout(R.layout.activity_login)
    }

    override fun onLoginClicked() {
        if (!validateRequired(textInputLayoutEmail, textInputLayoutPassword)) return
        val email = email
        val password = password
        signIn(Callable { ParseUser.logIn(email, password) })
    }

    fun onForgotPasswordClicked() {
        open(ResetPasswordActivity::class.java)
    }
}
