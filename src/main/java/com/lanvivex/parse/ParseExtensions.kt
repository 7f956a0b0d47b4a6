package com.lanvivex.parse

import com.parse.ParseObject
import java.util.Date

/**
 * When n(key) is false, these return null or a new empty list without reading.
 */
fun ParseObject.getString(key: String): String? {
    return if (n(key)) getString(key) else null
}

fun ParseObject.getDate(key: String): Date? {
    return if (n(key)) getDate(key) else null
}

fun <T> ParseObject.getObject(key: String): T? {
    return if (n(key)) get(key) as T else null
}

fun <T> ParseObject.getList2(key: String): List<T> {
    return if (n(key)) getList(key) else ArrayList()
}
