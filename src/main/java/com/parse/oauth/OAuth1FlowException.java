/*
 * A checked exception for a failed OAuth 1 flow, keeping its error code, description and URL.
 */
package com.parse.oauth;

public class OAuth1FlowException extends Exception {

  private final int errorCode;
  private final String description;
  private final String url;

  public OAuth1FlowException(int errorCode, String description, String url) {
    // The message puts the URL before the description.
    super(String.format("OAuth Flow Error %d: Url: %s Description: %s",
        errorCode, url, description));

    this.errorCode = errorCode;
    this.description = description;
    this.url = url;
  }

}
