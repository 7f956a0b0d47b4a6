package com.cyriro.eventbus

import com.cyriro.util.MainThreadRunner
import org.greenrobot.eventbus.c_2

fun c_2.postOnMainThread(event: Any) {
  // The call is wrapped in a Runnable; when it runs is up to MainThreadRunner.
  MainThreadRunner.runOnMainThread(Runnable { this.e(event) })
}

fun c_2.postStickyOnMainThread(event: Any) {
  MainThreadRunner.runOnMainThread(Runnable { this.d(event) })
}
