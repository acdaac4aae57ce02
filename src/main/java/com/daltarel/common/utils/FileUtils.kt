package com.daltarel.common.utils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * 把下载流写入文件，目录不存在时先建好
 */
@Throws(IOException::class)
fun writeFile(inputStream: InputStream, file: File) {
    file.parentFile?.mkdirs()
    inputStream.use { input ->
        FileOutputStream(file).use { output -> input.copyTo(output) }
    }
}
