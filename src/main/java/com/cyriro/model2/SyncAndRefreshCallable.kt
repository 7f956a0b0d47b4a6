/*
 * Blocks until an anonymous Parse login task completes, then fetches the given user synchronously
 * from the server and emits true. Both steps run on the calling thread.
 */
package com.cyriro.model2

import io.reactivex.Single
import com.parse.ParseAnonymousUtils
import java.util.concurrent.Callable

class SyncAndRefreshCallable(private val user: User) : Callable<Single<Boolean>> {

    override fun call(): Single<Boolean> {
        return syncAndRefresh()
    }

    fun syncAndRefresh(): Single<Boolean> {
        ParseAnonymousUtils.logInInBackground().waitForCompletion()
        user.fetch()
        return Single.just(true)
    }

}
