// Plain stand-in for Google Analytics (an analytics service is not rebuilt): trackers keep the
// hits they are sent instead of sending them. Written from its caller (analytics/AnalyticsTracker.kt).
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
