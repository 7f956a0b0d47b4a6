/*
 * Forwards the retaking-exam and premium flags under fixed keys, but only after enable() has been
 * called. Earlier calls are dropped and are not queued.
 */
package com.cyriro.util

// A collection of user flags, only reported once enabled
@Suppress("unused")
object UserFlags {

    private var retakingExamKey = "isRetakingExam"
    private var premiumKey = "isPremium"

    private var enabled = false

    fun setRetakingExam(retakingExam: Boolean?) {
        if (enabled) {
            // A null value throws only while the flags are enabled.
            com.b.a.a_2.a(retakingExamKey, retakingExam!!)
        }
    }

    fun setPremium(premium: Boolean?) {
        if (enabled) {
            com.b.a.a_2.a(premiumKey, premium!!)
        }
    }

    fun enable() {
        enabled = true
    }
}
