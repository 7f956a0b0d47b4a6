package com.cyriro.util

import org.greenrobot.eventbus.EventBus

object EventBusHelper {
    /**
     * Registering twice makes EventBus throw. The check makes repeated calls a no-op.
     */
    fun register(`object`: Any) {
        if (!EventBus.getDefault().isRegistered(`object`)) EventBus.getDefault().register(`object`)
    }

    /**
     * This is the same guard for unregister, so calling it on an object that was never registered
     * does nothing.
     */
    fun unregister(`object`: Any) {
        if (EventBus.getDefault().isRegistered(`object`)) EventBus.getDefault().unregister(`object`)
    }
}
