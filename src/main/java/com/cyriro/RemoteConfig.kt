package com.cyriro

import com.parse.ParseConfig

/**
 * Switches the app reads from the Parse server's config; the last fetched values are kept on the
 * device, and a value not fetched yet reads as its default.
 */
class RemoteConfig {

    init {
        ParseConfig.getInBackground()
    }

    fun useShortOnboarding(): Boolean = ParseConfig.getCurrentConfig().getBoolean("useShortOnboarding", false)
}
