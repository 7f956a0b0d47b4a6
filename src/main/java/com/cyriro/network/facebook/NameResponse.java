/*
 * Gson model exposing the name field of a JSON response.
 */
package com.cyriro.network.facebook;

import com.google.gson.annotations.SerializedName;

public class NameResponse {

    @SerializedName("name")
    public String name;
}
