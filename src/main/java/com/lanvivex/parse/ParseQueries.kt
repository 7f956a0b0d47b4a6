/*
 * Extension helpers that run Parse queries synchronously with a shared page size. They turn
 * not-found errors into null or empty results and wrap a full fetch in an RxJava Single.
 */
package com.lanvivex.parse

import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery
import io.reactivex.Single
import java.util.ArrayList
import java.util.concurrent.Callable

private var pageSize = 1000

fun <T : ParseObject> ParseQuery<T>.applyPageSize(): ParseQuery<T> {
    setLimit(pageSize)
    return this
}

fun <T : ParseObject> ParseQuery<T>.findFirstOrNull(): T? {
    return try {
        getFirst()
    } catch (e: ParseException) {
        when (e.getCode()) {
            ParseException.OBJECT_NOT_FOUND -> null
            else -> throw e
        }
    }
}

fun <T : ParseObject> ParseQuery<T>.findAllOrEmpty(): List<T> {
    applyPageSize()
    val list = ArrayList<T>()
    try {
        // Fetches page after page, advancing the query's own skip by pageSize, until a page comes
        // back shorter than pageSize. For example, 2500 matches come back as pages of 1000, 1000
        // and 500.
        while (true) {
            val result = find()
            list.addAll(result)
            if (result.size < pageSize) break
            setSkip(skip + pageSize)
        }
    } catch (e: ParseException) {
        when (e.getCode()) {
            ParseException.OBJECT_NOT_FOUND -> {
            }
            else -> throw e
        }
    }
    return list
}

fun <T : ParseObject> ParseQuery<T>.findAllOrEmptySingle(): Single<List<T>> {
    // defer delays the blocking fetch until subscription rather than running it when the Single is
    // built.
    return Single.defer(Callable {
        Single.just<List<T>>(findAllOrEmpty())
    })
}
