// Plain stand-in for ParseFacebookUtils (Parse's Facebook sign-in; the Facebook app and its login
// can't be had here): signs in to the Parse server with the Facebook identity this stand-in holds,
// with the auth data the library sends after Facebook's login. Written from its caller
// (activity/AccountActivity.kt).
package com.parse;

import android.app.Activity;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import bolts.Task;

public final class ParseFacebookUtils {
    private ParseFacebookUtils() {
    }

    public static Task<ParseUser> logInWithReadPermissionsInBackground(Activity activity, Collection<String> permissions) {
        Map<String, String> authData = new HashMap<>();
        authData.put("id", "1000002");
        authData.put("access_token", "standin-access-token");
        authData.put("expiration_date", "2099-01-01T00:00:00.000Z");
        return ParseUser.logInWithInBackground("facebook", authData);
    }
}
