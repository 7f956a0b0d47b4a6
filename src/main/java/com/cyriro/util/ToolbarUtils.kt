/*
 * Sets a toolbar subtitle through a posted Runnable, so it applies later on the toolbar's UI
 * thread; a null toolbar is ignored.
 */
package com.cyriro.util

import android.support.v7.widget.Toolbar

object ToolbarUtils {

    fun setSubtitle(toolbar: Toolbar?, subtitle: String) {
        toolbar?.post(SubtitleRunnable(toolbar, subtitle))
    }

    private class SubtitleRunnable (
        private val toolbar: Toolbar?,
        private val subtitle: String
    ) : Runnable {
        override fun run() {
            toolbar?.subtitle = subtitle
        }
    }

}
