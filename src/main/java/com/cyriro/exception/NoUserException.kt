package com.cyriro.exception

/**
 * Thrown when no user could be found.
 */
class NoUserException : Exception() {

    /**
     * Fixed text; no message or cause can be passed in.
     */
    override val message: String
        get() = "No user found"
}
