// Stand-in for the observer helper library (com.commit451, not served by any registry): an
// observer of single values that ignores results and hands failures to a(throwable). Written from
// its callers.
package com.commit451.e

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

open class b_2<T> : SingleObserver<T> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onSuccess(t: T & Any) {
    }

    override fun onError(e: Throwable) {
        a(e)
    }

    open fun a(throwable: Throwable) {
    }
}
