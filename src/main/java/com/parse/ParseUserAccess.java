package com.parse;

import java.util.Map;

/**
 * Reaches members of the Parse SDK that are package-private (used by
 * com.lanvivex.parse.ParseUserHelper).
 */
public final class ParseUserAccess {
    private ParseUserAccess() {
    }

    public static boolean isAnonymous() {
        return ParseAnonymousUtils.isLinked(ParseUser.getCurrentUser());
    }

    public static Map<String, Map<String, String>> getAuthData(ParseUser user) {
        return user.getAuthData();
    }
}
