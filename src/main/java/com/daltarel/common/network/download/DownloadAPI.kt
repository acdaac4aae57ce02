/*
 * Builds a Retrofit client on an OkHttp client that carries a DownloadProgressInterceptor made
 * from the listener, then streams downloads into files with RxJava. The base URL, listener and
 * timeouts are fixed at construction, so changing any of them needs a new instance. addDownload
 * runs the request on the io scheduler and turns the body into a byte stream. It writes that
 * stream to the file on the computation scheduler and delivers the result to the observer on the
 * Android main thread.
 */
package com.daltarel.common.network.download

import com.daltarel.common.network.ApiException
import com.daltarel.common.utils.writeFile
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class DownloadAPI(url: String, listener: DownloadProgressListener?) {
    companion object {
        /**
         * 默认超时时长， 单位：秒
         */
        private const val DEFAULT_TIMEOUT = 15
        /**
         * 默认读取超时时长， 单位：秒
         */
        private const val READ_TIMEOUT = 60
    }

    private val retrofit: Retrofit

    init {
        val interceptor = DownloadProgressInterceptor(listener)
        val client = OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .retryOnConnectionFailure(true)
            .connectTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .build()

        retrofit = Retrofit.Builder()
            .baseUrl(url)
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    /**
     * 添加下载并将文件写到指定目录
     */
    fun addDownload(url: String, file: File,observer: Observer<Any>){
        // A new DownloadService proxy is made on each call; because of @Url the given url may be
        // absolute, which overrides the base URL.
        retrofit.create(DownloadService::class.java)
            .download(url)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .map { it.byteStream() }
            .observeOn(Schedulers.computation())// 用于计算任务
            .doOnNext { it->
                try {
                    // An IOException here is printed and rethrown as ApiException with the
                    // exception's message, so Rx ends the stream with the observer's onError
                    // instead of onNext.
                    writeFile(it, file)
                } catch (e: IOException) {
                    e.printStackTrace()
                    throw ApiException(201, e.message ?: "")
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}
