/*
 * Builds a Retrofit implementation of TwitterService whose requests are OAuth-signed with the
 * consumer key and secret read from ParseTwitterUtils. createApi delegates to
 * createApiWithNoOpCallbacks with the flag off; the flag only decides whether Retrofit's callback
 * executor is replaced by one that drops every task it is given.
 */
package com.cyriro.api

import com.parse.ParseTwitterUtils
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import se.akerfeldt.okhttp.signpost.OkHttpOAuthConsumer
import se.akerfeldt.okhttp.signpost.SigningInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.Executor

object TwitterClientFactory {

	fun createApi(clientBuilder: OkHttpClient.Builder): TwitterService {
		return createApiWithNoOpCallbacks(clientBuilder, false)
	}

	fun createApiWithNoOpCallbacks(clientBuilder: OkHttpClient.Builder, autoResultNoOps: Boolean): TwitterService {
		val consumerKey = ParseTwitterUtils.getTwitter().consumerKey
		val consumerSecret = ParseTwitterUtils.getTwitter().consumerSecret

		val consumer = OkHttpOAuthConsumer(consumerKey, consumerSecret)
		// The signing interceptor is added to the caller's own builder, so passing one builder to
		// several calls adds another signing interceptor each time.
		clientBuilder.addInterceptor(SigningInterceptor(consumer))

		val retrofitBuilder = Retrofit.Builder()
				.baseUrl(TwitterService.baseUrl)
				.client(clientBuilder.build())
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.addConverterFactory(GsonConverterFactory.create())

		if (autoResultNoOps) {
			retrofitBuilder.callbackExecutor(NoOpExecutor)
		}

		return retrofitBuilder.build().create(TwitterService::class.java)
	}

	/**
	 * Each Runnable handed to this executor is discarded, so callbacks routed through it never
	 * run.
	 */
	private object NoOpExecutor : Executor {
		override fun execute(command: Runnable?) {  /* no-op */
		}
	}
}
