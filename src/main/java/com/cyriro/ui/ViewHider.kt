package com.cyriro.ui

import android.view.View
import java.lang.ref.WeakReference

/**
 * Helper runnable to hide a view without holding a strong reference to it.
 */
class ViewHider(view: View) : Runnable {

    private val viewRef: WeakReference<View>

    init {
        viewRef = WeakReference(view)
    }

    override fun run() {
        // Does nothing if the view was already collected; the weak reference keeps a posted
        // runnable from retaining the view.
        viewRef.get()?.visibility = View.GONE
    }

}
