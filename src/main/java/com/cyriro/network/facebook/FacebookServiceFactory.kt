package com.cyriro.network.facebook

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.util.concurrent.Executor

/**
 * Factory for producing instances of the Facebook client.
 */
object FacebookServiceFactory {

    /**
     * Get an instance of the service that delivers callbacks normally.
     *
     * @param clientBuilder |Builder| instance for making OkHttp client to configure for Retrofit
     */
    fun createService(clientBuilder: OkHttpClient.Builder): Facebook {
        // Same as passing shutdown = false.
        return createService(clientBuilder, false)
    }

    /**
     * Get an instance of the service.
     *
     * @param clientBuilder |Builder| instance for making OkHttp client to configure for Retrofit
     * @param shutdown set to true to use a callback executor that drops all callbacks
     */
    fun createService(clientBuilder: OkHttpClient.Builder, shutdown: Boolean): Facebook {
        val retrofitBuilder = Retrofit.Builder()
                .baseUrl(Facebook.baseUrl)
                .client(clientBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
        // When shutdown is true, every callback handed to Retrofit's callback executor is
        // discarded.
        if (shutdown) retrofitBuilder.callbackExecutor(NoOpExecutor)
        return retrofitBuilder.build().create(Facebook::class.java)
    }

    /**
     * Executor that drops every task it is given.
     */
    private object NoOpExecutor : Executor {

        /**
         * Runnables are neither run nor queued, so any work posted here is lost without an error.
         */
        override fun execute(runnable: Runnable?) {
            // ... do nothing
        }

    }

}
