package com.cyriro.api

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface TwitterService {
	@GET("users/show.json")
	fun showUser(@Query("screen_name") screenName: String): Single<UserResponse>

	companion object Constants {
		// When set, the system properties twitter.api and twitter.profile.image point at another service.
		val baseUrl = System.getProperty("twitter.api", "https://api.twitter.com/1.1/")
		// The escaped dollar keeps "$SCREEN_NAME" literal, so callers can substitute a screen name
		// into profileImageUrl.
		val screenNamePlaceholder: String = "\$SCREEN_NAME"
		val profileImageUrl: String = System.getProperty("twitter.profile.image", "https://twitter.com/${screenNamePlaceholder}/profile_image?size=original")
	}
}
