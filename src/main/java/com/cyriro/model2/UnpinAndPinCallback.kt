/*
 * Leaves a empty, and b only logs the throwable as a warning.
 */
package com.cyriro.model2

import com.commit451.e.d_2
import timber.log.Timber

class UnpinAndPinCallback : d_2() {

    override fun a() {
        // do nothing
    }

    override fun b(throwable: Throwable) {
        Timber.w(throwable, "Failed to unpin all and pin in background")
    }

}
