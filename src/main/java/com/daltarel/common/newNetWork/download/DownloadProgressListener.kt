package com.daltarel.common.newNetWork.download

/**
 * @describe: 下载进度监听类
 */
interface DownloadProgressListener {
    /**
     * @param bytesRead
     * 已下载长度，单位：byte
     * @param contentLength
     * 总长度，单位：byte
     * @param done
     * 是否下载完毕
     */
    fun update(bytesRead: Long, contentLength: Long, done: Boolean)
}
