/*
 * Retrofit GET to any URL; @Streaming leaves the body unbuffered so it is read as a stream.
 */
package com.daltarel.common.network.download

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadService {

    @Streaming
    @GET
    fun download(@Url url: String): Observable<ResponseBody>
}
