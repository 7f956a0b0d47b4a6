/*
 * Pairs a current count with a total as two public ints.
 */
package com.cyriro.migration;

public class MigrationProgress {
    public int current;
    public int total;
    public MigrationProgress(int current, int total) {
        this.current = current;
        this.total = total;
    }
}
