package com.cyriro.util

import okhttp3.OkHttpClient

/**
 * Creates the HTTP clients used for network calls.
 */
object HttpClientFactory {

    /**
     * Returns a new client on every call, with no shared connection pool.
     */
    fun createHttpClient(): OkHttpClient = OkHttpClient()
}
