// Plain stand-in for ParseTwitterUtils (Parse's Twitter sign-in; Twitter's OAuth web flow can't be
// had here): logInInBackground signs in to the Parse server with the Twitter identity this
// stand-in holds, with the auth data the library sends after Twitter's OAuth. Written from its
// callers (api/TwitterClientFactory.kt, activity/AccountActivity.kt).
package com.parse;

import android.content.Context;

import com.parse.twitter.Twitter;

import java.util.HashMap;
import java.util.Map;

import bolts.Task;

public final class ParseTwitterUtils {
    private static final Twitter twitter = new Twitter("standin-consumer-key", "standin-consumer-secret");

    private ParseTwitterUtils() {
    }

    public static Twitter getTwitter() {
        return twitter;
    }

    public static Task<ParseUser> logInInBackground(Context context) {
        Map<String, String> authData = new HashMap<>();
        authData.put("id", "1000001");
        authData.put("screen_name", "cyriro_reader");
        authData.put("consumer_key", twitter.getConsumerKey());
        authData.put("consumer_secret", twitter.getConsumerSecret());
        authData.put("auth_token", "standin-auth-token");
        authData.put("auth_token_secret", "standin-auth-token-secret");
        return ParseUser.logInWithInBackground("twitter", authData);
    }
}
