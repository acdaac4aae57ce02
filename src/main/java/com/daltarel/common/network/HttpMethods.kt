/*
 * Builds one shared Retrofit instance from three parts: an OkHttp client with timeouts, the
 * url_name host switch and a header interceptor; a Gson that reads unparsable int and double
 * fields as zero and sends HttpResult through ResultJsonDeser; and the RxJava2 call adapter. The
 * instance is created once, when the companion is first used, and is handed out through
 * instanceRetrofit. An RSA key loaded from string resources is kept in xRsa for getSign.
 */
package com.daltarel.common.network

import android.os.Build
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.daltarel.App
import com.daltarel.R
import com.daltarel.common.entity.HttpResult
import com.daltarel.common.utils.LogE
import com.daltarel.common.utils.XRsa
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 内部架构类
 */
class HttpMethods private constructor() {

    private val retrofit : Retrofit

    private val xRsa : XRsa

    /**
     * 内部维护
     */
    init {
        // A connection fails after 10 seconds, but a read or a write may each take up to 3
        // minutes.
        val builder = OkHttpClient.Builder()
        //设置超时
        builder.connectTimeout(10, TimeUnit.SECONDS)
        builder.readTimeout(3, TimeUnit.MINUTES)
        builder.writeTimeout(3, TimeUnit.MINUTES)
        //自定义拦截器
        builder.addInterceptor(BaseUrlInterceptor())
        // Interceptors run in the order they are added, so this one sees the request after
        // BaseUrlInterceptor has already switched the host and removed url_name.
        builder.interceptors().add(Interceptor { chain ->
            //添加header 逻辑自己定制
            val request = chain.request()
            // Every request gets the fixed version and OS values plus the device model and the
            // Android release. addHeader appends, so a header that the service interface already
            // set is sent twice.
            val newBuilder1 = request.newBuilder()
                    .addHeader("AppVersion", 433.toString())
                    .addHeader("OS", 1.toString())
                    .addHeader("MobileModel", Build.MODEL)
                    .addHeader("systemVersion", Build.VERSION.RELEASE)
                    .addHeader("Device", "")
            val httpUrl_old = request.url().newBuilder()

            // A GET goes on with its URL rebuilt as it was, and that URL is logged.
            if (HttpMethods.METHOD_GET == request.method()) {
                val xhttpUrl_old = httpUrl_old.build()
                val set = xhttpUrl_old.queryParameterNames()
                val map = LinkedHashMap<String, Any>()
                for (key in set) {
                    val keySet = xhttpUrl_old.queryParameterValues(key)[0]
                    map[key] = keySet
                }
                LogE(msg = "Url-------------------------->>>:" + httpUrl_old.toString())
                newBuilder1.url(httpUrl_old.build())
            } else if (METHOD_POST == request.method()) {
                // A POST FormBody is copied field by field into a new FormBody, which replaces the
                // body. Other body types and other methods pass through unchanged.
                if (request.body() is FormBody) {
                    val formMade = FormBody.Builder()
                    val body = request.body() as FormBody
                    for (i in 0 until body.size()) {
                        formMade.add(body.name(i), body.value(i))
                    }
                    val httpBody = formMade.build()

                    val map = LinkedHashMap<String, String>()
                    for (i in 0 until httpBody.size()) {
                        val key = httpBody.name(i)
                        val keySet = httpBody.value(i)
                        map.put(key, keySet)
                    }
                    newBuilder1.post(formMade.build())
                }



            }
            chain.proceed(newBuilder1.build())
        })
        //声明我们自己的GSON
        val gsonb = GsonBuilder()
        //数值解析失败时取默认值
.registerTypeAdapter(java.lang.Integer.TYPE, object : TypeAdapter<Int>() {
            // A null value is written as 0.
            override fun write(out : JsonWriter, value : Int?) {
                out.value(value ?: 0)
            }

            @Throws(IOException::class)
            override fun read(`in` : JsonReader) : Int {
                var xInt = 0
                // nextString also accepts a JSON number and returns its text. Text that parseInt
                // rejects, such as "3.5" or "", yields 0 instead of failing the whole parse.
                try {
                    val xStr = `in`.nextString()
                    xInt = Integer.parseInt(xStr)
                }catch (e : NumberFormatException){
                }
                return xInt
            }
        }).registerTypeAdapter(java.lang.Integer.TYPE, object : TypeAdapter<Int>() {
            override fun write(out : JsonWriter, value : Int?) {
                out.value(value ?: 0)
            }

            override fun read(`in` : JsonReader) : Int {
                var xInt = 0
                try {
                    xInt = Integer.parseInt(`in`.nextString())
                }catch (e : NumberFormatException){
                }
                return xInt
            }
        }).registerTypeAdapter(java.lang.Double.TYPE, object : TypeAdapter<Double>() {
            override fun write(out : JsonWriter, value : Double?) {
                out.value(value ?: 0.0)
            }

            @Throws(IOException::class)
            override fun read(`in` : JsonReader) : Double {
                var xInt = 0.0
                // The same fallback applies here: "abc" becomes 0.0, while "1e3" parses to 1000.0.
                try {
                    xInt = java.lang.Double.parseDouble(`in`.nextString())
                }catch (e : NumberFormatException){
                }
                return xInt
            }
        }).registerTypeAdapter(java.lang.Double.TYPE, object : TypeAdapter<Double>() {
            override fun write(out : JsonWriter, value : Double?) {
                out.value(value ?: 0.0)
            }

            @Throws(IOException::class)
            override fun read(`in` : JsonReader) : Double {
                var xInt = 0.0
                try {
                    xInt = java.lang.Double.parseDouble(`in`.nextString())
                }catch (e : NumberFormatException){
                }

                return xInt
            }
        })        //错误接口自适应
        // A hierarchy adapter also covers subclasses, so every HttpResult response goes through
        // ResultJsonDeser instead of the normal field mapping.
        gsonb.registerTypeHierarchyAdapter(HttpResult::class.java, ResultJsonDeser())
        gsonb.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        val gson = gsonb.create()

        // The default base URL is url_api_818ps, and BaseUrlInterceptor can still redirect single
        // requests.
        val retrofitb = Retrofit.Builder()
                .client(builder.build())
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        retrofit = retrofitb.build()
        // App.app must be set before the first use, because both this key and BASE_URL come from
        // its resources.
        val key_rsa = App.app.resources.getString(R.string.app_rsa)
        xRsa = XRsa(key_rsa)
    }

    /**
     * 获取签名
     * @param params
     * @return
     */
    private fun getSign(params : Map<String, String>) : String {
        var temp = ""
        //将key升序
        val keys = params.keys.sorted()
        //组成带签名的字符串
        val unSignedStr = StringBuilder()
        for (key in keys) {
            unSignedStr.append("$key=${params[key]}&")
        }
        var waitSigns = unSignedStr.toString()
        if (waitSigns.isNotEmpty())
            waitSigns = waitSigns.substring(0,waitSigns.length-1)
        temp = xRsa.sign(waitSigns).replace("\n", "")
        return temp
    }

    /**
     * Companion properties are set in declaration order while the class initializes. BASE_URL must
     * stay above INSTANCE, because the constructor reads it, and moving INSTANCE first would pass
     * null to baseUrl.
     */
    companion object {
        val BASE_URL : String = UrlManager.url_api_818ps

        //设置链接超时时间
        private const val DEFAULT_TIMEOUT = 10

        const val METHOD_GET = "GET"
        const val METHOD_POST = "POST"

        private val INSTANCE = HttpMethods()

        /**
         * 获取 retrofit 单例
         * @return
         */
        val instanceRetrofit : Retrofit
            get() = INSTANCE.retrofit
    }
}
