/*
 * Retrofit GET of a per-call URL; @Streaming leaves the body unbuffered for large files.
 */
package com.daltarel.common.newNetWork.download

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadService {
    @GET
    @Streaming
    fun download(@Url url: String): Observable<ResponseBody>
}
