package com.parse;

/** Test-only door to Parse's package-private reset, so that each test's App initializes Parse anew. */
public final class ParseTestAccess {
    private ParseTestAccess() {
    }

    public static void destroy() {
        Parse.destroy();
    }
}
