package com.parse.c;

public class b_2 extends Exception {

  private final int a;
  private final String b;
  private final String c;

  public b_2(int errorCode, String description, String url) {
    // The message lists the code, then the url, then the description.
    super(String.format("OAuth Flow Error %d: Url: %s Description: %s",
        errorCode, url, description));

    this.a = errorCode;
    this.b = description;
    this.c = url;
  }

}
