package com.cyriro.exception

/**
 * Thrown when an anonymous user could not be created.
 */
class AnonymousUserException : Exception() {

    /**
     * Fixed text; no message or cause can be passed in.
     */
    override val message: String
        get() = "An anonymous user could not be created"
}
