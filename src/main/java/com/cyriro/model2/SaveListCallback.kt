/*
 * Leaves a empty, while b logs the throwable as a warning and passes the whole list to
 * ParseUserHelper.pinAll.
 */
package com.cyriro.model2

import com.commit451.e.d_2
import com.parse.ParseObject
import com.lanvivex.parse.ParseUserHelper
import timber.log.Timber

class SaveListCallback(private val list: List<ParseObject>) : d_2() {

    override fun a() {
        // do nothing
    }

    override fun b(throwable: Throwable) {
        Timber.w(throwable, "Unable to save list right away in background")
        ParseUserHelper.pinAll(list)
    }

}
