// Stand-in for the observer helper library (com.commit451, not served by any registry): the
// failure checker that the app's base observers add. Written from its callers.
package com.commit451.e

import java.io.InterruptedIOException
import java.util.concurrent.CancellationException

/** Tells a failure that only reports a cancelled or interrupted call, which is not passed on. */
open class c_2 {
    open fun a(throwable: Throwable): Boolean {
        return throwable is CancellationException || throwable is InterruptedException ||
                throwable is InterruptedIOException
    }
}
