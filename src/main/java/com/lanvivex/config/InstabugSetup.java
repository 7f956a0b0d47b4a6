/*
 * Starts Instabug from an AppConfig when the library's main class can be loaded, and reports
 * whether it did. initialize() checks availability, maps the config index to an invocation event
 * and passes the token and flags to Instabug.Builder.
 */
package com.lanvivex.config;

import android.app.Application;

import com.instabug.library.Feature;
import com.instabug.library.Instabug;
import com.instabug.library.invocation.InstabugInvocationEvent;

public class InstabugSetup {
    public static boolean initialize(Application application, AppConfig config) {
        if (isInstabugAvailable()) {
            new Instabug.Builder(application, config.appToken)
                    .setInvocationEvent(toInvocationEvent(config.invocationEventIndex))
                    .setCrashReportingState(config.crashReportingEnabled ? Feature.State.ENABLED : Feature.State.DISABLED)
                    .setIntroMessageEnabled(config.introMessageEnabled)
                    .build();
            return true; // initialized
        } else {
            return false; // not initialized
        }
    }

    private static InstabugInvocationEvent toInvocationEvent(int index) {
        // The index is an ordinal into values(), so any value outside 0 to values().length − 1
        // throws ArrayIndexOutOfBoundsException.
        return InstabugInvocationEvent.values()[index];
    }

    private static boolean isInstabugAvailable() {
        try {
            Class.forName("com.instabug.library.Instabug");
        } catch (ClassNotFoundException e) {
            return false;
        }

        return true;
    }
}
