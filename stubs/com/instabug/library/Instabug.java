// Plain stand-in for the Instabug feedback and crash service (no served version has the called
// API; such a service is not rebuilt). Written from its caller (lanvivex/config/InstabugSetup.java).
package com.instabug.library;

import android.app.Application;

import com.instabug.library.invocation.InstabugInvocationEvent;

public class Instabug {
    public static class Builder {
        public Builder(Application application, String token) {
        }

        public Builder setInvocationEvent(InstabugInvocationEvent event) {
            return this;
        }

        public Builder setCrashReportingState(Feature.State state) {
            return this;
        }

        public Builder setIntroMessageEnabled(boolean enabled) {
            return this;
        }

        public Instabug build() {
            return new Instabug();
        }
    }
}
