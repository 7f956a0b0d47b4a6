package com.cyriro.api

import com.parse.dm
import g.a.a.h_2
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.Executor

object TwitterClientFactory {

	fun createApi(clientBuilder: OkHttpClient.Builder): TwitterService {
		return createApiWithNoOpCallbacks(clientBuilder, false)
	}

	fun createApiWithNoOpCallbacks(clientBuilder: OkHttpClient.Builder, autoResultNoOps: Boolean): TwitterService {
		val consumerKey = dm.a().a()
		val consumerSecret = dm.a().b()

		val config = h.a.a.a.a_2(consumerKey, consumerSecret)
		// The interceptor must be added before build() below. This also changes the builder the
		// caller passed in.
		clientBuilder.addInterceptor(h.a.a.a.c_2(config))

		val retrofitBuilder = Retrofit.Builder()
				.baseUrl(TwitterService.baseUrl)
				.client(clientBuilder.build())
				.addCallAdapterFactory(h_2.a())
				.addConverterFactory(g.b.a.a_2.a())

		if (autoResultNoOps) {
			// Callbacks handed to this executor never run, so enqueued calls never deliver their
			// results.
			retrofitBuilder.callbackExecutor(NoOpExecutor)
		}

		return retrofitBuilder.build().create(TwitterService::class.java)
	}

	private object NoOpExecutor : Executor {
		override fun execute(command: Runnable?) {  /* no-op */
		}
	}
}
