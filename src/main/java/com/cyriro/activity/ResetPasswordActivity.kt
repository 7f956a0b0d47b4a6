/*
 * Requests a password reset: onResetClicked checks the email field, runs
 * ParseUser.requestPasswordReset through runWithProgress, and on success shows a message naming
 * the address.
 */
package com.cyriro.activity

import android.os.Bundle
import com.cyriro.R
import com.parse.ParseUser
import java.util.concurrent.Callable

/**
 * Asks the Parse server to mail a password reset link.
 */
class ResetPasswordActivity : AccountActivity() {

    override fun initialize(savedInstanceState: Bundle?) {
        bindLayout(R.layout.activity_reset_password)
    }

    fun onResetClicked() {
        if (!validateRequired(textInputLayoutEmail)) return
        // Read once into a local, so the request and the message use the address as it was at the
        // click.
        val email = email
        runWithProgress(Callable { ParseUser.requestPasswordReset(email) }) {
            showMessage(getString(R.string.reset_password_sent, email))
        }
    }

    fun onResetEntered(): Boolean {
        onResetClicked()
        return true
    }
}
