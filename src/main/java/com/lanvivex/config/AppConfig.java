/*
 * Collects the values InstabugSetup.initialize reads through package access: an app token, an
 * invocation-event index, and the crash-reporting and intro-message flags. Builder fills one
 * private instance, and build() hands it out after checking the token.
 */
package com.lanvivex.config;

/**
 * Settings used to set up Instabug.
 */
public class AppConfig {
    String appToken;
    // index into InstabugInvocationEvent.values()
    int invocationEventIndex = 1;
    boolean crashReportingEnabled;
    boolean introMessageEnabled;

    private AppConfig() {
        // use Builder instead
    }

    public static class Builder {
        /**
         * build() returns this same instance rather than a copy, so setters called after build()
         * still change the returned config.
         */
        private AppConfig config = new AppConfig();

        public Builder(String appToken) {
            config.appToken = appToken;
        }

        public Builder setCrashReportingEnabled(boolean crashReportingEnabled) {
            config.crashReportingEnabled = crashReportingEnabled;
            return this;
        }

        public Builder setIntroMessageEnabled(boolean introMessageEnabled) {
            config.introMessageEnabled = introMessageEnabled;
            return this;
        }

        public Builder setInvocationEvent(int invocationEventIndex) {
            config.invocationEventIndex = invocationEventIndex;
            return this;
        }

        public AppConfig build() {
            // validate values
            if (config.appToken == null) {
               throw new IllegalStateException("You need to provide an app token");
            }

            // return fully set up config
            return config;
        }
    }

}
