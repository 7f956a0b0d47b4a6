/*
 * Pins the given items in the local datastore under className, blocking until pinAll returns, then
 * emits true. Every item must be a ParseObject, because the cast to List<ParseObject> is not
 * checked element by element.
 */
package com.cyriro.model2

import io.reactivex.Single
import com.parse.ParseObject
import java.util.concurrent.Callable

class SaveAllCallable(private val className: String, private val items: List<*>) : Callable<Single<Boolean>> {

    override fun call(): Single<Boolean> {
        return saveAll()
    }

    fun saveAll(): Single<Boolean> {
        ParseObject.pinAll(className, items as List<ParseObject>)
        return Single.just(true)
    }

}
