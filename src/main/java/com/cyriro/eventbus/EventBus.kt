/*
 * Extension functions that hand a normal or sticky post to MainThreadRunner, so the post is issued
 * on the main thread.
 */
package com.cyriro.eventbus

import com.cyriro.util.MainThreadRunner
import org.greenrobot.eventbus.EventBus

fun EventBus.postOnMainThread(event: Any) {
  MainThreadRunner.runOnMainThread(Runnable { this.post(event) })
}

fun EventBus.postStickyOnMainThread(event: Any) {
  MainThreadRunner.runOnMainThread(Runnable { this.postSticky(event) })
}
