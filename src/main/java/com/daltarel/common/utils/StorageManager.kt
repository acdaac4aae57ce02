/*
 * Resolves the app's storage directories from App.app in one eagerly created shared instance. It
 * offers a size total and bulk deletion across three roots, plus fixed subfolder paths under the
 * external files directory.
 */
package com.daltarel.common.utils

import com.daltarel.App
import java.io.File

class StorageManager {


    companion object {
        /**
         * The fields below read App.app when this instance is built, so App.app must be set before
         * the first access.
         */
        val instance = StorageManager()
    }


    val workDir = "${App.app.getExternalFilesDir(null)}"

    private val innerFile = App.app.filesDir.toString()

    private val innerCache = App.app.cacheDir.toString()

    fun getFileDirSize(): Long {
        // The total includes the parent of the external files directory, so sibling folders count
        // too. The !! throws if that directory has no parent.
        val fileSize: Long = getDirSize(File(workDir).parentFile!!) + getDirSize(File(innerFile)) + getDirSize(File(innerCache))
        return fileSize
    }

    /**
     * This deletes what is inside each root but keeps the roots themselves, and it skips a root
     * whose listFiles returns null.
     */
    fun delFileDir() {
        File(workDir).parentFile?.listFiles()?.forEach {
            it.deleteRecursively()
        }
        File(innerFile).listFiles()?.forEach {
            it.deleteRecursively()
        }
        File(innerCache).listFiles()?.forEach {
            it.deleteRecursively()
        }
    }

    /**
     * These paths end in a slash and are not created here.
     */
    fun getCameraDir(): String {
        return "$workDir/photo/"
    }

    fun getAudioRecorderDir(): String {
        return "$workDir/recorder/"
    }

    fun getDownloadApkDir(): String {
        return "$workDir/apk/"
    }
}
