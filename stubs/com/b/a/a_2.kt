// Plain stand-in for the crash reporter (a crash-reporting service is not rebuilt): it keeps the
// flags the app reports, so that they can be read back. Written from its caller
// (util/UserFlags.kt).
package com.b.a

object a_2 {
    val flags = HashMap<String, Boolean>()

    fun a(key: String, value: Boolean) {
        flags[key] = value
    }
}
