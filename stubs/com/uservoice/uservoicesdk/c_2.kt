// Plain stand-in for the feedback service's entry point (UserVoice, not served by any registry;
// a feedback service is not rebuilt): init keeps the configuration it is given. Written from its
// caller (util/UserVoiceHelper.kt).
package com.uservoice.uservoicesdk

import android.content.Context

object c_2 {
    var config: a_2? = null

    fun a(config: a_2, context: Context) {
        this.config = config
    }
}
