// Stand-in for the observer helper library (com.commit451, not served by any registry): a
// CompletableObserver whose completion goes to a() and whose failures, unless a checker drops
// them, go to b(throwable). Written from its callers.
package com.commit451.e

import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

abstract class d_2 : CompletableObserver {
    private val checkers = ArrayList<c_2>()

    fun a(checker: c_2) {
        checkers.add(checker)
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onComplete() {
        a()
    }

    override fun onError(e: Throwable) {
        if (checkers.none { it.a(e) }) {
            b(e)
        }
    }

    open fun a() {
    }

    open fun b(throwable: Throwable) {
    }
}
