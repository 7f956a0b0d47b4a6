// Plain stand-in for ParseTwitterUtils' Twitter client (see com/parse/ParseTwitterUtils.java):
// holds the app's consumer key and secret.
package com.parse.twitter;

public class Twitter {
    private final String consumerKey;
    private final String consumerSecret;

    public Twitter(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }

    public String getConsumerKey() {
        return consumerKey;
    }

    public String getConsumerSecret() {
        return consumerSecret;
    }
}
