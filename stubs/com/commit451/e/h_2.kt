// Stand-in for the observer helper library (com.commit451, not served by any registry): an
// Observer with failure checkers. Written from its callers.
package com.commit451.e

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class h_2<T> : Observer<T> {
    private val checkers = ArrayList<c_2>()

    fun a(checker: c_2) {
        checkers.add(checker)
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onComplete() {
    }

    /** True when a checker drops the failure. */
    protected fun isDropped(e: Throwable): Boolean = checkers.any { it.a(e) }
}
