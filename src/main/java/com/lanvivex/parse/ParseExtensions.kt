package com.lanvivex.parse

import com.parse.ParseObject
import java.util.Date

/**
 * When has(key) is false, these return null or a new empty list without reading.
 */
object ParseExtensions {

    fun getString(obj: ParseObject, key: String): String? {
        return if (obj.has(key)) obj.getString(key) else null
    }

    fun getDate(obj: ParseObject, key: String): Date? {
        return if (obj.has(key)) obj.getDate(key) else null
    }

    fun <T> getObject(obj: ParseObject, key: String): T? {
        return if (obj.has(key)) obj.get(key) as T else null
    }

    fun <T> getList(obj: ParseObject, key: String): List<T> {
        return if (obj.has(key)) obj.getList(key) else ArrayList()
    }
}
