/*
 * Wraps one Throwable in a public field set by the constructor.
 */
package com.cyriro.migration;

public class MigrationFailure {
    public Throwable error;
    public MigrationFailure(Throwable error) {
        this.error = error;
    }
}
