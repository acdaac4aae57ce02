/*
 * Builds a Retrofit client whose OkHttp stack carries a DownloadProgressInterceptor holding the
 * given listener, then streams one URL's body into a file. addDownload makes the request on the io
 * scheduler and maps the body to its byte stream. It writes that stream to the file on the
 * computation scheduler, then delivers events to the observer on the Android main thread. The
 * observer's onNext therefore runs only after the file write has returned.
 */
package com.daltarel.common.newNetWork.download

import com.daltarel.common.network.ApiException
import com.daltarel.common.utils.writeFile
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class DownloadAPI(url: String, listener: DownloadProgressListener?) {
    private val retrofit: Retrofit

    init {
        //手动创建一个OkHttpClient并设置超时时间
        val interceptor: DownloadProgressInterceptor = DownloadProgressInterceptor(listener)
        val builder = OkHttpClient.Builder()
        // Connection failures are retried, connect waits up to 15 seconds and each read up to 60
        // seconds.
        builder.addInterceptor(interceptor).retryOnConnectionFailure(true)
                .connectTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT.toLong(), TimeUnit.SECONDS)
        val client = builder.build()
        retrofit = Retrofit.Builder().baseUrl(url)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }

    fun addDownload(url: String, file: File, observer: Observer<Any>) {
        // A new service proxy is created on every call; nothing is cached between downloads.
        val download: DownloadService = retrofit.create<DownloadService>(DownloadService::class.java)
        val call = download.download(url)
        call.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(Function<ResponseBody, InputStream> {
                    return@Function it.byteStream()
                })
                .observeOn(Schedulers.computation())
                .doOnNext(Consumer<InputStream> {
                    // An IOException from the write is rethrown as ApiException code 201 with its
                    // message, or an empty one. RxJava then ends the stream with onError instead
                    // of onNext.
                    try {
                        writeFile(it,file)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        throw ApiException(201,e.message?:"")
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    companion object {
        private const val DEFAULT_TIMEOUT = 15
        private const val READ_TIMEOUT = 60
    }
}
