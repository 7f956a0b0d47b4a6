/*
 * Serializable holder for one integer position, built through fromPosition or the no-argument
 * constructor.
 */
package com.cyriro.settings

import java.io.Serializable

class Position : Serializable {
    var position: Int = 0

    companion object {
        fun fromPosition(position: Int): Position {
            val p = Position()
            p.position = position
            return p
        }
    }
}
