package com.cyriro.exception

/**
 * Thrown when there was no internet connection.
 */
class NoInternetException : Exception() {

    /**
     * Fixed text; no message or cause can be passed in.
     */
    override val message: String
        get() = "No internet connection"
}
