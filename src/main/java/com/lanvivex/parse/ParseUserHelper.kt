package com.lanvivex.parse

import com.parse.ParseObject
import com.parse.ParseUser
import com.parse.bm

object ParseUserHelper {
    fun isAnonymous(): Boolean {
        return bm.a()
    }

    fun getAuthData(user: ParseUser): Map<String, Map<String, String>> {
        return bm.a(user)
    }

    fun <T : ParseObject> pinAll(objects: List<T>) {
        // Calls A() on each object in list order. An empty list does nothing.
        objects.forEach { it.A() }
    }
}
