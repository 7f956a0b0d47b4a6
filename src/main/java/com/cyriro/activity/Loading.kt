package com.cyriro.activity

import android.support.v4.widget.SwipeRefreshLayout
import com.cyriro.App
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Runs the work in the background and shows its result while the screen lives; a failure is only
 * logged. Either way the refresh, when there is one, ends.
 */
fun <T> BaseActivity.loadAndShow(work: Single<T>, refresh: SwipeRefreshLayout?, show: (T) -> Unit) {
    work.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle<T>())
            .doAfterTerminate { refresh?.isRefreshing = false }
            .subscribe({ show(it) }, { Timber.e(it) })
}

/** Loads the statistics now, and on each pull once they are synced again from the server. */
fun <T> BaseActivity.loadStatistics(refresh: SwipeRefreshLayout, work: Single<T>, show: (T) -> Unit) {
    refresh.setOnRefreshListener { loadAndShow(App.instance.cyriRo.syncStatistics().andThen(work), refresh, show) }
    loadAndShow(work, refresh, show)
}
