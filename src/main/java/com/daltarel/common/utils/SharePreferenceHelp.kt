/*
 * Keeps a few typed values in one private SharedPreferences file and offers two ways in. One is
 * properties whose reads and writes go through delegates keyed by the property name. The other is
 * explicit get and set methods that take a key. Both paths use the same preferences object, so a
 * property name and a string key reach the same entry. Delegate setters save with apply(), which
 * returns before the disk write. The explicit setters use commit(), which writes synchronously.
 */
package com.daltarel.common.utils

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SharePreferenceHelp(context: Context) {
    //文件名
    private val FILE_NAME = "tuguaishou"

    /**
     * Opened once per helper in private mode, so only the calling app can read it. Every delegate
     * and method below goes through this field.
     */
    val preferences: SharedPreferences = context.getSharedPreferences(
        FILE_NAME,
        Context.MODE_PRIVATE
    )

    // use sharedPreferences property delegates
    var username: String? by SharedPreferenceDelegates.string()
    /**
     * The key is the property name, so renaming a property leaves earlier saved values
     * unreachable. Storing another type under the same key through the explicit setters makes the
     * typed getter throw ClassCastException.
     */
    var age: Int by SharedPreferenceDelegates.int()
    var flag: Boolean by SharedPreferenceDelegates.boolean()
    /**
     * The default is computed once, when this instance is built. Until a value is saved, each read
     * returns that construction time, not the current time.
     */
    var currentDateTime: Long by SharedPreferenceDelegates.long(System.currentTimeMillis())
    var money: Float by SharedPreferenceDelegates.float()
    var setString: Set<String>? by SharedPreferenceDelegates.setString()

    /**
     * Each factory returns a new anonymous delegate that captures its default, and getValue
     * returns that default when the key is absent.
     */
    object SharedPreferenceDelegates {

        fun int(defaultValue: Int = 0) = object : ReadWriteProperty<SharePreferenceHelp, Int> {
            override fun getValue(thisRef: SharePreferenceHelp, property: KProperty<*>): Int =
                thisRef.preferences.getInt(property.name, defaultValue)

            override fun setValue(
                thisRef: SharePreferenceHelp,
                property: KProperty<*>,
                value: Int
            ) = thisRef.preferences.edit().putInt(property.name, value).apply()
        }


        fun long(defaultValue: Long = 0L) = object : ReadWriteProperty<SharePreferenceHelp, Long> {
            override fun getValue(thisRef: SharePreferenceHelp, property: KProperty<*>): Long =
                thisRef.preferences.getLong(property.name, defaultValue)

            override fun setValue(thisRef: SharePreferenceHelp, property: KProperty<*>, value: Long) =
                thisRef.preferences.edit().putLong(property.name, value).apply()
        }

        fun boolean(defaultValue: Boolean = false) = object : ReadWriteProperty<SharePreferenceHelp, Boolean> {
            override fun getValue(thisRef: SharePreferenceHelp, property: KProperty<*>) =
                thisRef.preferences.getBoolean(property.name, defaultValue)

            override fun setValue(
                thisRef: SharePreferenceHelp,
                property: KProperty<*>,
                value: Boolean
            ) = thisRef.preferences.edit().putBoolean(property.name, value).apply()
        }

        fun float(defaultValue: Float = 0f) = object : ReadWriteProperty<SharePreferenceHelp, Float> {
            override fun getValue(thisRef: SharePreferenceHelp, property: KProperty<*>): Float =
                thisRef.preferences.getFloat(property.name, defaultValue)

            override fun setValue(thisRef: SharePreferenceHelp, property: KProperty<*>, value: Float) =
                thisRef.preferences.edit().putFloat(property.name, value).apply()
        }

        fun string(defaultValue: String? = null) = object : ReadWriteProperty<SharePreferenceHelp, String?> {
            override fun getValue(thisRef: SharePreferenceHelp, property: KProperty<*>): String? =
                thisRef.preferences.getString(property.name, defaultValue)

            // SharedPreferences treats putting null as removing the key, so the next read gives
            // the default again.
            override fun setValue(thisRef: SharePreferenceHelp, property: KProperty<*>, value: String?) =
                thisRef.preferences.edit().putString(property.name, value).apply()
        }

        // SharedPreferences documents that the returned set must not be modified, so change a copy
        // and assign it back.
        fun setString(defaultValue: Set<String>? = null) = object : ReadWriteProperty<SharePreferenceHelp, Set<String>?> {
            override fun getValue(thisRef: SharePreferenceHelp, property: KProperty<*>): Set<String>? =
                thisRef.preferences.getStringSet(property.name, defaultValue)

            override fun setValue(thisRef: SharePreferenceHelp, property: KProperty<*>, value: Set<String>?) =
                thisRef.preferences.edit().putStringSet(property.name, value).apply()
        }


    }

    /**
     * Writes synchronously with commit() on the calling thread and discards the success flag it
     * returns.
     */
    fun setStringValue(key:String, content:String) {
        //获取sharePreferences编辑器
            val edit = preferences.edit()
            edit.putString(key,content)
        edit.commit()
    }
    fun getStringValue(key:String):String?{
        return preferences.getString(key,"")
    }
    fun setBooleanValue(key:String, value:Boolean) {
        //获取sharePreferences编辑器
        val edit = preferences.edit()
        edit.putBoolean(key,value)
        edit.commit()
    }
    fun getBooleanValue(key:String):Boolean{

        // An absent key reads as false, which cannot be told apart from a stored false.
        return preferences.getBoolean(key,false)
    }
    fun setIntValue(key:String,value:Int) {
        //获取sharePreferences编辑器
            val edit = preferences.edit()
            edit.putInt(key,value)
        edit.commit()
    }
    fun getIntValue(key:String):Int{

        // An absent key reads as 0, which cannot be told apart from a stored 0.
        return preferences.getInt(key,0)
    }
    }
