/*
 * Leaves a empty, while b logs the throwable as a warning and pins the item locally in the
 * background.
 */
package com.cyriro.model2

import com.commit451.e.d_2
import com.parse.ParseObject
import timber.log.Timber

class SaveItemCallback(private val item: ParseObject) : d_2() {

    override fun a() {
        // do nothing
    }

    override fun b(throwable: Throwable) {
        Timber.w(throwable, "Unable to save item right away in background")
        item.pinInBackground()
    }

}
