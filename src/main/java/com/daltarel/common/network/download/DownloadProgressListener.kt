package com.daltarel.common.network.download

/**
 * bytesRead is the running total so far, not this read's size. contentLength is -1 when the server
 * sends no length.
 */
interface DownloadProgressListener {

    /**
     * @param bytesRead 本次读取了多少
     * @param contentLength 文件总共有多少
     * @param done true为读完
     */
    fun update(bytesRead: Long, contentLength: Long, done: Boolean)
}
