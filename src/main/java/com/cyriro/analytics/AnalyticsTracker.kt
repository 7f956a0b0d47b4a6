/*
 * Sends Google Analytics events for practice exam submissions, question-of-the-day attempts,
 * in-app purchases and choices made on the account and sign-up screens. The only way to get an
 * instance is createTracker, which builds the Tracker from the R.xml.global_tracker config. Each
 * public track method picks a category, action and label from the companion's string constants and
 * passes them to sendEvent.
 */
package com.cyriro.analytics

import android.content.Context
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.cyriro.R

class AnalyticsTracker {

    companion object TrackerFactory {
        private val examCategory = "exam"
        private val questionCategory = "question"
        private val iapCategory = "iap"

        // Screen name constants
        private val accountScreen = "Account Screen"
        private val signUpScreen = "Sign Up Screen"

        // Action constants
        private val submissionAction = "submission"
        private val attemptAction = "attempt"
        private val successAction = "success"

        // Label constants
        private val practiceLabel = "practice"
        private val qotdLabel = "qotd"
        private val discountLabel = "discount"
        private val fullPriceLabel = "full-price"

        // Account action and label constants
        private val loginLabel = "Login"
        private val signUpLabel = "Sign Up"
        private val continueWithoutSignUpLabel = "Continue Without Signing Up"
        private val emailLabel = "Email"
        private val facebookLabel = "Facebook"
        private val twitterLabel = "Twitter"
        private val onboardingLabel = "Onboarding"
        private val settingsLabel = "Settings"

        /**
         * The constructor is private, so this is the only place the lateinit tracker gets
         * assigned. Using an instance before this would throw
         * UninitializedPropertyAccessException.
         */
        fun createTracker(context: Context, userId: String?): AnalyticsTracker {
            val tracker = AnalyticsTracker()
            tracker.tracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.global_tracker)
            // A null userId leaves the client id at the library's default instead of tying hits to
            // a user.
            if (userId != null) tracker.tracker.setClientId(userId)
            tracker.tracker.enableAdvertisingIdCollection(true)
            return tracker
        }
    }

    private lateinit var tracker: Tracker
    private constructor()

    /**
     * Track practice exam submission.
     */
    fun trackExamSubmission() {
        sendEvent(examCategory, submissionAction, practiceLabel)
    }

    /**
     * Track question of the day attempt.
     */
    fun trackQuestionAttempt() {
        sendEvent(questionCategory, attemptAction, qotdLabel)
    }

    fun trackPurchase(hasDiscount: Boolean) {
        // For example, trackPurchase(false) sends category "iap", action "success" and label
        // "full-price".
        sendEvent(iapCategory, successAction, if (hasDiscount) discountLabel else fullPriceLabel)
    }

    fun trackSignUpAttempt(fromSettings: Boolean) {
        // On the account and sign-up screens, the screen name is sent as the category, the account
        // constant as the action, and the origin as the label. For example,
        // trackSignUpAttempt(true) sends ("Account Screen", "Sign Up", "Settings").
        sendEvent(accountScreen, signUpLabel, if (fromSettings) settingsLabel else onboardingLabel)
    }

    fun trackContinueWithoutSignUp() {
        sendEvent(accountScreen, continueWithoutSignUpLabel, onboardingLabel)
    }

    fun trackLoginAttempt(fromSettings: Boolean) {
        sendEvent(accountScreen, loginLabel, if (fromSettings) settingsLabel else onboardingLabel)
    }

    fun trackSignUpLogin(fromSettings: Boolean) {
        sendEvent(signUpScreen, loginLabel, if (fromSettings) settingsLabel else onboardingLabel)
    }

    fun trackSignUpEmail(fromSettings: Boolean) {
        sendEvent(signUpScreen, emailLabel, if (fromSettings) settingsLabel else onboardingLabel)
    }

    fun trackSignUpFacebook(fromSettings: Boolean) {
        sendEvent(signUpScreen, facebookLabel, if (fromSettings) settingsLabel else onboardingLabel)
    }

    fun trackSignUpTwitter(fromSettings: Boolean) {
        sendEvent(signUpScreen, twitterLabel, if (fromSettings) settingsLabel else onboardingLabel)
    }

    /**
     * A null argument leaves that event field unset rather than sending an empty value. Every
     * caller shown here passes non-null constants.
     */
    private fun sendEvent(category: String?, action: String?, label: String?) {
        val eventBuilder = HitBuilders.EventBuilder()
        if (category != null) eventBuilder.setCategory(category)
        if (action != null) eventBuilder.setAction(action)
        if (label != null) eventBuilder.setLabel(label)
        tracker.send(eventBuilder.build())
    }

}
