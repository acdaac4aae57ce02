/*
 * Wraps a ResponseBody so that every read from it reports progress to an optional listener.
 * contentType and contentLength pass straight through to the wrapped body. source() wraps the
 * underlying source once, in a counting ForwardingSource, then buffers it. Each read passes the
 * running total, the wrapped body's contentLength, which OkHttp gives as -1 when unknown, and
 * whether this read returned -1.
 */
package com.daltarel.common.newNetWork.download

import java.io.IOException
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import okio.Source

/**
 * @describe: 下载信息实体类
 */
class DownloadProgressResponseBody(
        responseBody: ResponseBody,
        /**
         * 进度监听回调
         */
        private val progressListener: DownloadProgressListener?) :
    ResponseBody() {
    private val responseBody: ResponseBody
    private var bufferedSource: BufferedSource? = null
    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun source(): BufferedSource {
        // The wrapper is cached, so later calls reuse one counter instead of restarting it at
        // zero.
        if (bufferedSource == null) {
            val bodySource = responseBody.source()
            bufferedSource = Okio.buffer(source(bodySource))
        }
        return bufferedSource!!
    }

    private fun source(source: Source): Source {
        return object : ForwardingSource(source) {
            var totalBytesRead = 0L

            @Throws(IOException::class)
            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)
                // read()方法会在读取完毕后返回-1
                totalBytesRead += if (bytesRead != -1L) bytesRead else 0
                // 更新下载进度
                progressListener?.update(totalBytesRead,
                        responseBody.contentLength(), bytesRead == -1L)
                return bytesRead
            }
        }
    }

    /**
     * 创建并初始化下载信息实体类
     *
     * @param responseBody
     * 响应体（实体类）
     * @param progressListener
     * 进度监听回调
     */
    init {
        this.responseBody = responseBody
    }
}
