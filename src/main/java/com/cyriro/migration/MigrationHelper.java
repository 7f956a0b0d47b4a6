/*
 * Declares a class with no members of its own.
 */
package com.cyriro.migration;

public class MigrationHelper {
}
