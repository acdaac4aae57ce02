/*
 * Builds the common parameters sent with API calls: a random nonce, a timestamp in seconds, and a
 * signature over method, path, access token, nonce and timestamp, keyed by the stored auth key.
 * Credentials and deviceKey are read from App.app.getInfoSave(). The three map builders differ in
 * key names and extras. getcommonNewMap and getcommonMobileMap add platform, appVersion and
 * deviceKey, and the mobile variant also adds a device code taken from the current activity. Each
 * call draws a fresh nonce and timestamp.
 */
package com.daltarel.common.utils

import android.text.TextUtils
import android.util.Log

import com.daltarel.App

import java.util.Random

class CommonRequestUtlis {

    //生成十二位随机码
    fun getRandomCode(): String {
        var s = ""
        // The 62-slot table holds 0-9, A-Z and a-z in that order, so every slot is filled before
        // any draw.
        val ss: Array<Char?> = arrayOfNulls(62)
        ss[0] = '0'
        ss[1] = '1'
        ss[2] = '2'
        ss[3] = '3'
        ss[4] = '4'
        ss[5] = '5'
        ss[6] = '6'
        ss[7] = '7'
        ss[8] = '8'
        ss[9] = '9'
        ss[10] = 'A'
        ss[11] = 'B'
        ss[12] = 'C'
        ss[13] = 'D'
        ss[14] = 'E'
        ss[15] = 'F'
        ss[16] = 'G'
        ss[17] = 'H'
        ss[18] = 'I'
        ss[19] = 'J'
        ss[20] = 'K'
        ss[21] = 'L'
        ss[22] = 'M'
        ss[23] = 'N'
        ss[24] = 'O'
        ss[25] = 'P'
        ss[26] = 'Q'
        ss[27] = 'R'
        ss[28] = 'S'
        ss[29] = 'T'
        ss[30] = 'U'
        ss[31] = 'V'
        ss[32] = 'W'
        ss[33] = 'X'
        ss[34] = 'Y'
        ss[35] = 'Z'
        ss[36] = 'a'
        ss[37] = 'b'
        ss[38] = 'c'
        ss[39] = 'd'
        ss[40] = 'e'
        ss[41] = 'f'
        ss[42] = 'g'
        ss[43] = 'h'
        ss[44] = 'i'
        ss[45] = 'j'
        ss[46] = 'k'
        ss[47] = 'l'
        ss[48] = 'm'
        ss[49] = 'n'
        ss[50] = 'o'
        ss[51] = 'p'
        ss[52] = 'q'
        ss[53] = 'r'
        ss[54] = 's'
        ss[55] = 't'
        ss[56] = 'u'
        ss[57] = 'v'
        ss[58] = 'w'
        ss[59] = 'x'
        ss[60] = 'y'
        ss[61] = 'z'
        // Twelve draws, each uniform over the 62 characters, give 62^12 possible codes; a new
        // Random is created for every character.
        for (i in 0..11) {
            s += ss[Random().nextInt(ss.size)]
        }
        return s
    }

    //生成公共参数
    fun getcommonMap(method: String, api: String): MutableMap<String, String> {
        val authKey = App.app.getInfoSave()?.auth_key
        val accessToken = App.app.getInfoSave()?.access_token

        val nonce =  getRandomCode()
        // Seconds since the epoch as a decimal string, e.g. 1234567 ms becomes "1234".
        val timestamp = (System.currentTimeMillis() / 1000).toString() + ""
        // The signed text is method, api and a query string in fixed order. For example, method
        // "GET", api "/a", token "t", nonce "N" and timestamp "5" give
        // "GET/a?accessToken=t&nonce=N&timestamp=5". A null token is concatenated as the text
        // "null".
        var sign = method + api + "?accessToken=" + accessToken + "&nonce=" + nonce + "&timestamp=" + timestamp
        val sign_temp = HmacSHA1.hmacSha1(authKey, sign)
        // LinkedHashMap keeps the parameters in insertion order. The access token is not placed in
        // the map; it only enters the signature.
        val infoMap = LinkedHashMap<String, String>()
        if (authKey != null) {
            infoMap.put("auth_key", authKey)
        }
        if (authKey != null) {
            infoMap["auth_key"] = authKey
        }
        infoMap["nonce"] = nonce
        infoMap["timestamp"] = timestamp
        infoMap["sign"] = sign_temp
        infoMap["xcx_type"] = "pic"
        return infoMap

    }

    //生成公共参数
    fun getcommonNewMap(method: String, api: String): MutableMap<String, String> {
        // Unlike getcommonMap, a missing credential or any exception while reading one falls back
        // to an empty string, so the signature is always computed over non-null key and token
        // values.
        var authKey = ""
        var accessToken = ""
        try {
            if (App.app.getInfoSave()?.auth_key != null) {
                authKey = App.app.getInfoSave()?.auth_key!!
            }else{
                authKey = ""
            }
            try {
                if (App.app.getInfoSave()?.access_token != null) {
                    accessToken = App.app.getInfoSave()?.access_token!!
                }else{
                    accessToken = ""
                }
            } catch (e: java.lang.Exception) {
                Log.e("AuthDebug","获取授权码失败" )
                accessToken = ""
            }
        } catch (e: java.lang.Exception) {
            authKey = ""
            Log.e("AuthDebug","获取授权码失败" )
            accessToken = ""
        }

        val nonce = getRandomCode()
        val timestamp = (System.currentTimeMillis() / 1000).toString() + ""
        var sign = method + api + "?accessToken=" + accessToken + "&nonce=" + nonce + "&timestamp=" + timestamp
        val sign_temp = HmacSHA1.hmacSha1(authKey, sign)
        val infoMap = LinkedHashMap<String, String>()
        infoMap["authKey"] = authKey
        infoMap["nonce"] = nonce
        infoMap["timestamp"] = timestamp
        infoMap["sign"] = sign_temp
        infoMap["platform"] = "pic"
        infoMap["appVersion"] = App.app.appVersionName
        // Only nonce, timestamp and signature are logged, joined by "--".
        val logStr = nonce + "--" + timestamp + "--" + sign_temp
        Log.i("SignDebug", logStr)

        // An empty or absent deviceKey is sent as an empty value instead of being left out, so
        // every map this method returns has a deviceKey entry.
        if (!TextUtils.isEmpty(App.app.getInfoSave()?.deviceKey)) {
            infoMap["deviceKey"] = App.app.getInfoSave()!!.deviceKey!!
        } else {
            infoMap["deviceKey"] = ""
            Log.e("AuthDebug","devicetoken" )
        }


        return infoMap

    }

    //生成公共参数
    fun getcommonMobileMap(method: String, api: String): MutableMap<String, String> {
        var authKey = ""
        var accessToken = ""
        try {
            if (App.app.getInfoSave()?.auth_key != null) {
                authKey = App.app.getInfoSave()?.auth_key!!
            }else{
                authKey = ""
            }
            try {
                if (App.app.getInfoSave()?.access_token != null) {
                    accessToken = App.app.getInfoSave()?.access_token!!
                }else{
                    accessToken = ""
                }
            } catch (e: java.lang.Exception) {
                Log.e("AuthDebug","获取授权码失败" )
                accessToken = ""
            }
        } catch (e: java.lang.Exception) {
            authKey = ""
            Log.e("AuthDebug","获取授权码失败" )
            accessToken = ""
        }

        val nonce = getRandomCode()
        val timestamp = (System.currentTimeMillis() / 1000).toString() + ""
        var sign = method + api + "?accessToken=" + accessToken + "&nonce=" + nonce + "&timestamp=" + timestamp
        val sign_temp = HmacSHA1.hmacSha1(authKey, sign)
        val infoMap = LinkedHashMap<String, String>()
        infoMap["authKey"] = authKey
        infoMap["nonce"] = nonce
        infoMap["timestamp"] = timestamp
        infoMap["sign"] = sign_temp
        infoMap["platform"] = "pic"
        infoMap["appVersion"] = App.app.appVersionName
        // Requires at least one activity on the AppManager stack; with none, currentActivity() is
        // null and the !! throws. Whatever getDeviceIMEI returns is stored as text through
        // toString().
        val imei = DeviceUtils.getDeviceIMEI(AppManager.appManager.currentActivity()!!)
        infoMap["mobileCode"] = imei.toString()
        val logStr = nonce + "--" + timestamp + "--" + sign_temp
        Log.i("SignDebug", logStr)

        if (!TextUtils.isEmpty(App.app.getInfoSave()?.deviceKey)) {
            infoMap["deviceKey"] = App.app.getInfoSave()!!.deviceKey!!
        } else {
            infoMap["deviceKey"] = ""
            Log.e("AuthDebug","devicetoken" )
        }


        return infoMap

    }

}
