// Plain stand-in for Google Analytics (see GoogleAnalytics.java): keeps what it is given.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {
    /** Every hit sent through any tracker, oldest first. */
    public static final List<Map<String, String>> sentHits = new ArrayList<>();

    private String clientId;

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void send(Map<String, String> hit) {
        sentHits.add(hit);
    }
}
