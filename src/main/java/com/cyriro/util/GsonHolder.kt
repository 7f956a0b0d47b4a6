/*
 * Builds one shared Gson on first use that reads and writes dates as yyyy-MM-dd HH:mm:ss. Later
 * calls reuse it.
 */
package com.cyriro.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonHolder {

    private var gson: Gson? = null

    fun getGson(): Gson {
        if (gson == null) {
            gson = GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .create()
        }

        return gson!!
    }
}
