/*
 * Wraps one private SharedPreferences file for typed reads and writes, including serializable
 * objects stored as Base64 text. The companion builds the single instance eagerly, and the
 * constructor opens the preferences through App.app, so App.app must be usable before Config is
 * first touched. All accessors are private. Every write uses apply(), which updates memory at once
 * and saves to disk in the background.
 */
package com.daltarel.common.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

import com.daltarel.App

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class Config private constructor() {

    init {
        sharedPreferences = App.app.getSharedPreferences(
            APP_CONFIG_FILE_NAME,
            Context.MODE_PRIVATE
        )
    }

    /**
     * 保存Int类型参数
     *
     * @param key
     * @param value
     */
    private fun setInt(key: String, value: Int) {
        val editor = sharedPreferences.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    /**
     * 获取Int类型参数
     *
     * @param key
     * @param def
     * @return
     */
    private fun getInt(key: String, def: Int): Int {
        return sharedPreferences.getInt(key, def)
    }

    /**
     * 保存String类型参数
     *
     * @param key
     * @param value
     */
    private fun setString(key: String, value: String?) {
        val editor = sharedPreferences.edit()
        editor.putString(key, value)
        editor.apply()
    }

    /**
     * 获取String类型参数
     *
     * @param key
     * @param def
     * @return
     */
    private fun getString(key: String, def: String): String {
        // An absent key returns def, which is non-null.
        return sharedPreferences.getString(key, def)!!
    }

    /**
     * 保存Bolean类型参数
     *
     * @param key
     * @param value
     */
    private fun setBoolean(key: String, value: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    /**
     * 获取Bolean类型参数
     *
     * @param key
     * @param def
     * @return
     */
    private fun getBoolean(key: String, def: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, def)
    }

    /**
     * 保存Object类型参数
     *
     * @param key
     * @param obj
     */
    private fun setObject(key: String, obj: Any?) {
        // Serializes obj with Java serialization and stores the Base64 text, encoded with the
        // DEFAULT flag. If serialization fails with an IOException, such as for a non-serializable
        // object, null is passed to setString instead.
        val bos = ByteArrayOutputStream()
        var objStr: String?
        try {
            val oos = ObjectOutputStream(bos)
            oos.writeObject(obj)
            val objByte = Base64.encode(bos.toByteArray(), Base64.DEFAULT)
            objStr = String(objByte)
            oos.close()
        } catch (e: IOException) {
            e.printStackTrace()
            objStr = null
        }

        setString(key, objStr)
    }

    /**
     * 获取Object类型参数
     *
     * @param key
     * @return
     */
    private fun getObject(key: String): Any? {
        // An absent key reads as "", which decodes to zero bytes. The ObjectInputStream
        // constructor then cannot read a stream header, and the catch returns null. Any other read
        // or class-lookup failure also yields null.
        val objStr = getString(key, "")
        val objByte = Base64.decode(objStr.toByteArray(), Base64.DEFAULT)
        val bis = ByteArrayInputStream(objByte)
        val obj: Any?
        try {
            val ois = ObjectInputStream(bis)
            obj = ois.readObject()
            ois.close()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        return obj
    }

    companion object {

        // 配置文件的名称
        private const val APP_CONFIG_FILE_NAME = "winner_config"

        private lateinit var sharedPreferences: SharedPreferences

        /**
         * Created when the companion is initialized. Its init block sets the shared
         * sharedPreferences field that every accessor reads.
         */
        var instance: Config = Config()
    }
}
