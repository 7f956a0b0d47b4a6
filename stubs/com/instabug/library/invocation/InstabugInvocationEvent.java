// Plain stand-in for the Instabug feedback and crash service (see ../Instabug.java): the ways a
// report can be started, indexed by lanvivex/config/AppConfig.
package com.instabug.library.invocation;

public enum InstabugInvocationEvent {
    NONE, SHAKE, FLOATING_BUTTON, SCREENSHOT_GESTURE
}
