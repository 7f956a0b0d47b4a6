/*
 * Gson model for a JSON object whose data member holds a url, which getUrl reads out.
 */
package com.cyriro.network.facebook;

import com.google.gson.annotations.SerializedName;

public class DataResponse {

    @SerializedName("data")
    private DataPayload data;

    public String getUrl() {
        // Throws NullPointerException when the JSON had no data object.
        return data.url;
    }

    private static class DataPayload {

        @SerializedName("url")
        public String url;

    }

}
