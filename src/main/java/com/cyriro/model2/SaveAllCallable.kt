package com.cyriro.model2

import b.b.p
import com.parse.ParseObject
import java.util.concurrent.Callable

/**
 * call() only delegates, so saveAll() can also be run directly on the current thread.
 */
class SaveAllCallable(private val className: String, private val items: List<*>) : Callable<p<Boolean>> {

    override fun call(): p<Boolean> {
        return saveAll()
    }

    fun saveAll(): p<Boolean> {
        ParseObject.b(className, items)
        return p.a(true)
    }

}
