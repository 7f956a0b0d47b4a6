package com.cyriro.network.facebook

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Facebook Graph API Retrofit client. Can be used to get the token owner's
 * profile and profile picture.
 */
interface Facebook {

    companion object Constants {
        /**
         * The trailing slash lets relative paths resolve under the version, so "me" becomes
         * .../v2.8/me. When set, the system property facebook.graph points at another service.
         */
        val baseUrl = System.getProperty("facebook.graph", "https://graph.facebook.com/v2.8/")
    }

    /**
     * Get the user associated with the given access token.
     *
     * @param accessToken is the user's Facebook access token
     */
    @GET("me")
    fun getProfile(@Query("access_token") accessToken: String): Single<NameResponse>

    /**
     * Get the user's profile picture data without following the redirect.
     *
     * @param accessToken is the user's Facebook access token
     */
    @GET("me/picture?width=2000&height=2000&redirect=false")
    fun getProfilePicture(@Query("access_token") accessToken: String): Single<DataResponse>

}
