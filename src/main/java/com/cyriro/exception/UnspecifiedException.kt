/*
 * An exception type that adds no message or fields to Exception.
 */
package com.cyriro.exception

class UnspecifiedException : Exception()
