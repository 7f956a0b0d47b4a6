package com.cyriro.rx

import com.commit451.e.b_2
import timber.log.Timber

open class ErrorLoggingSubscriber<T> : b_2<T>() {
    /**
     * Every throwable received is passed to Timber.e, and nothing is rethrown.
     */
    override fun a(throwable: Throwable) {
        Timber.e(throwable)
    }
}
