package com.cyriro.network

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Service for downloading raw responses from some arbitrary host.
 */
interface DownloaderService {

    @GET
    fun fetch(@Url url: String): Single<ResponseBody>

}
