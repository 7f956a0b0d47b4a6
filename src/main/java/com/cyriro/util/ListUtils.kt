/*
 * Appends a string to a list only when it is neither null nor empty.
 */
package com.cyriro.util

import android.text.TextUtils

object ListUtils {

    fun addIfNotEmpty(strings: MutableList<String>, string: String?) {
        if (!TextUtils.isEmpty(string)) {
            strings.add(string!!)
        }
    }
}
