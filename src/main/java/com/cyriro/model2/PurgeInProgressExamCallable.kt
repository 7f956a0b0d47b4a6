/*
 * Unpins all objects pinned under the InProgressExam label, blocking on the calling thread, then
 * emits true.
 */
package com.cyriro.model2

import io.reactivex.Single
import com.parse.ParseObject
import java.util.concurrent.Callable

object PurgeInProgressExamCallable : Callable<Single<Boolean>> {

    override fun call(): Single<Boolean> {
        return purgeInProgressExam()
    }

    fun purgeInProgressExam(): Single<Boolean> {
        ParseObject.unpinAll("InProgressExam")
        return Single.just(true)
    }

}
