/*
 * Posts a Runnable to the main looper so it runs later on the main thread.
 */
package com.cyriro.util

import android.os.Handler
import android.os.Looper

object MainThreadRunner {

    fun runOnMainThread(runnable: Runnable) {
        Handler(Looper.getMainLooper()).post(runnable)
    }

}
