package com.cyriro.model2

import b.b.p
import com.parse.al
import java.util.concurrent.Callable

class SyncAndRefreshCallable(private val user: User) : Callable<p<Boolean>> {

    override fun call(): p<Boolean> {
        return syncAndRefresh()
    }

    /**
     * Runs both calls in order on the calling thread; call() only delegates here.
     */
    fun syncAndRefresh(): p<Boolean> {
        al.a().h()
        user.F()
        return p.a(true)
    }

}
