package com.lanvivex.parse

import com.parse.ParseObject
import com.parse.ParseUser
import com.parse.ParseUserAccess

object ParseUserHelper {
    fun isAnonymous(): Boolean {
        return ParseUserAccess.isAnonymous()
    }

    fun getAuthData(user: ParseUser): Map<String, Map<String, String>> {
        return ParseUserAccess.getAuthData(user)
    }

    fun <T : ParseObject> pinAll(objects: List<T>) {
        // Calls pinInBackground() on each object in list order. An empty list does nothing.
        objects.forEach { it.pinInBackground() }
    }
}
