/*
 * Acts as an RxJava Function5 that yields true only when all five booleans are true.
 */
package com.cyriro.model2

import io.reactivex.functions.Function5

object AllTrueCombiner : Function5<Boolean, Boolean, Boolean, Boolean, Boolean, Boolean> {

    override fun apply(arg1: Boolean, arg2: Boolean, arg3: Boolean, arg4: Boolean, arg5: Boolean): Boolean {
        return allTrue(arg1, arg2, arg3, arg4, arg5)
    }

    fun allTrue(b1: Boolean?, b2: Boolean?, b3: Boolean?, b4: Boolean?, b5: Boolean?): Boolean {
        // A null argument throws, unless an earlier argument is false, because && stops there.
        return b1!! && b2!! && b3!! && b4!! && b5!!
    }

}
