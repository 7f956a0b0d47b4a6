// Plain stand-in for the Instabug feedback and crash service (see Instabug.java).
package com.instabug.library;

public class Feature {
    public enum State {
        ENABLED, DISABLED
    }
}
