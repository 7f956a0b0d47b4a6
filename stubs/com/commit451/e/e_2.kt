// Stand-in for the observer helper library (com.commit451, not served by any registry): a
// SingleObserver with failure checkers; isDropped tells a failure that one of them drops. Written
// from its callers.
package com.commit451.e

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

abstract class e_2<T> : SingleObserver<T> {
    private val checkers = ArrayList<c_2>()

    fun a(checker: c_2) {
        checkers.add(checker)
    }

    override fun onSubscribe(d: Disposable) {
    }

    /** True when a checker drops the failure. */
    protected fun isDropped(e: Throwable): Boolean = checkers.any { it.a(e) }
}
