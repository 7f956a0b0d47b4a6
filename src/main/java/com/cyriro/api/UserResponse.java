/*
 * Gson model holding a user's screen name and display name.
 */
package com.cyriro.api;

import com.google.gson.annotations.SerializedName;

public class UserResponse {

    @SerializedName("screen_name")
    public String screenName;

    @SerializedName("name")
    public String name;

}
