package com.cyriro.network

import io.reactivex.Single
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Simple downloader for fetching raw bytes from a URL.
 *
 * @param clientBuilder |Builder| instance for making OkHttp client to configure for Retrofit
 */
class ImageDownloader constructor(clientBuilder: OkHttpClient.Builder) {

    private val service: DownloaderService

    init {
        val retrofitBuilder = Retrofit.Builder()
                .baseUrl("https://www.example.com")
                .client(clientBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        service = retrofitBuilder.build().create(DownloaderService::class.java)
    }

    /**
     * Download the byte array representation of the resource located at the given url.
     */
    fun download(url: String): Single<ByteArray> {
        // defer builds a new request for each subscription.
        return Single.defer {
            service.fetch(url).flatMap {
                // The body is read fully before it is closed; closing first would leave nothing to
                // read.
                val bytes = it.bytes()
                it.close()
                Single.just(bytes)
            }
        }
    }

}
