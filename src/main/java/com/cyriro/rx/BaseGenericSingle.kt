/*
 * Subclasses e_2, and its init block passes a new c_2 instance to a.
 */
package com.cyriro.rx

import com.commit451.e.c_2
import com.commit451.e.e_2

abstract class BaseGenericSingle<T> : e_2<T>() {

    init {
        a(c_2())
    }
}
