/*
 * Subclasses d_2, and its init block passes a new c_2 instance to a.
 */
package com.cyriro.rx

import com.commit451.e.c_2
import com.commit451.e.d_2

abstract class BaseSingleSubscriber : d_2() {

    init {
        a(c_2())
    }

}
