/*
 * Wraps a response body so that reading its source reports progress to an optional listener.
 * source() builds a buffered source over a ForwardingSource. Each read adds the bytes read to a
 * running total, then calls update with that total, the wrapped body's contentLength and whether
 * the stream has ended.
 */
package com.daltarel.common.network.download

import java.io.IOException
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import okio.Source

/**
 * 将响应体的流再包一层，让
 * 进度监听在读取流的时候得到当前的进度值和总值
 * 传参是响应体和进度监听
 */
class DownloadProgressResponseBody(
    private val responseBody: ResponseBody,
    private val progressListener: DownloadProgressListener?) : ResponseBody() {

    private var bufferedSource: BufferedSource? = null

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun source(): BufferedSource {
        // The source is cached, so repeated source() calls share one buffer and one running total
        // instead of resetting progress.
        if (bufferedSource == null) {
            val source = responseBody.source()
            bufferedSource = Okio.buffer(source(source))
        }
        return bufferedSource!!
    }

    private fun source(source: Source): Source {
        return object : ForwardingSource(source) {
            internal var totalBytesRead: Long = 0L

            // 返回这次读到的长度
            @Throws(IOException::class)
            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)
                // End of stream returns -1, which adds nothing; e.g. reads of 8192, 100, then -1
                // report 8192, 8292, then 8292 with done true.
                totalBytesRead += if (bytesRead != -1L) bytesRead else 0
                progressListener?.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1L)
                return bytesRead
            }
        }
    }
}
