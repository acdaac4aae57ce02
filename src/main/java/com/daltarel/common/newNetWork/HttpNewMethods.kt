/*
 * Builds one shared Retrofit instance, which callers reach through instanceRetrofit. Its OkHttp
 * client runs BaseUrlNewInterceptor first and then an interceptor that adds fixed headers. That
 * interceptor logs the URL of GET and DELETE requests and rebuilds POST form bodies. Gson is set
 * up so numeric fields read null or unparseable values as zero, and HttpNewResult is parsed by
 * ResultNewJsonDeser. An RSA signer is made last, and getSign depends on it.
 */
package com.daltarel.common.newNetWork

import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.daltarel.App
import com.daltarel.R
import com.daltarel.common.utils.LogE
import com.daltarel.common.utils.XRsa
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.util.concurrent.TimeUnit

//请求http的单例
class HttpNewMethods private constructor() {

    /**
     * Assigned once in init and only read through instanceRetrofit.
     */
    private val retrofit: Retrofit
    /**
     * Built from a string resource at the end of init, so it exists before getSign can run.
     */
    private val xRsa : XRsa
    init {

        // Connecting may take DEFAULT_TIMEOUT (10) seconds, while reading and writing may each
        // take three minutes.
        val client = OkHttpClient.Builder()
        client.connectTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
        client.readTimeout(3, TimeUnit.MINUTES)
        client.writeTimeout(3, TimeUnit.MINUTES)

        // OkHttp runs application interceptors in the order they are added, so this one sees the
        // request before the header interceptor below.
        client.addInterceptor(BaseUrlNewInterceptor())

        //添加请求头
        client.interceptors().add(object:Interceptor{
            // addHeader appends, so a header the caller already set under one of these names is
            // kept alongside the new value.
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                val builder = request.newBuilder()
                    .addHeader("AppVersion", "433")
                    .addHeader("OS", "1")
                    .addHeader("MobileModel", android.os.Build.MODEL)
                    .addHeader("systemVersion", android.os.Build.VERSION.RELEASE)
                    .addHeader("Device", "")

                // Nothing is added to urlBuilder, so the GET and DELETE branches set the URL the
                // request already had.
                val urlBuilder = request.url().newBuilder()

                if ("GET" == request.method()) {

                    val url = urlBuilder.build()
                    val names = url.queryParameterNames()
                    val map = mutableMapOf<String,String>()
                    for (name in names) {
                        // Only the first value of a repeated parameter is kept, so ?a=1&a=2 puts
                        // a=1 into the map.
                        val value = url.queryParameterValues(name)[0]
                        map.put(name, value)
                    }

                    // Logs the full URL, query string included, through LogE.
                    LogE(msg = "Url-------------------------->>>:$urlBuilder")

                    builder.url(urlBuilder.build())

                } else if (METHOD_POST == request.method()) {
                    val body = request.body()
                    // Only form bodies are rebuilt; JSON, multipart and other bodies keep the
                    // original body carried by builder.
                    if (body is FormBody) {
                        val bodyBuilder = FormBody.Builder()
                        // Pairs are copied in their original order; name() and value() return
                        // decoded text, which FormBody.Builder.add encodes again.
                        for (i in 0 until body.size()) {
                            //把原来的参数添加到新的构造器，（因为没找到直接添加，所以就new新的）
                            bodyBuilder.add(body.name(i), body.value(i))
                        }
                        val formBody = bodyBuilder.build()
                        val names = mutableMapOf<String,String>()
                        for (i in 0 until formBody.size()) {
                            val key = formBody.name(i)
                            val value = formBody.value(i)
                            names.put(key, value)
                        }
                        builder.post(bodyBuilder.build())
                    }
                } else if (METHOD_POST == request.method()) {
                    val body = request.body()
                    if (body is FormBody) {
                        val bodyBuilder = FormBody.Builder()
                        for (i in 0 until body.size()) {
                            //把原来的参数添加到新的构造器，（因为没找到直接添加，所以就new新的）
                            bodyBuilder.add(body.name(i), body.value(i))
                        }
                        val formBody = bodyBuilder.build()
                        val names = mutableMapOf<String,String>()
                        for (i in 0 until formBody.size()) {
                            val key = formBody.name(i)
                            val value = formBody.value(i)
                            names.put(key, value)
                        }
                        builder.post(bodyBuilder.build())
                    }
                }else if (METHOD_DELETE == request.method()) {

                    val url = urlBuilder.build()
                    val names = url.queryParameterNames()
                    val map = mutableMapOf<String,String>()
                    for (name in names) {
                        val value = url.queryParameterValues(name)[0]
                        map.put(name, value)
                    }

                    LogE(msg = "Url-------------------------->>>:$urlBuilder")

                    builder.url(urlBuilder.build())

                }


                // For methods not matched above, such as PUT or PATCH, only the headers differ
                // from the original request.
                return chain.proceed(builder.build())
            }
        })

        // Gson looks adapters up by exact type, so int fields use Integer.TYPE and Int? fields use
        // the Integer class, and each needs its own registration.
        val gson = GsonBuilder()
            // 解决Int类型在空的是否会有null，而不是0
            .registerTypeAdapter(Integer.TYPE, object : TypeAdapter<Int>() {
                @Throws(IOException::class)
                override fun write(out: JsonWriter, value: Int?) {
                    // A null Int is written as 0, not as JSON null.
                    out.value(value ?: 0)
                }

                @Throws(IOException::class)
                override fun read(reader: JsonReader): Int? {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull()
                        return 0
                    }
                    try {
                        // nextString accepts both JSON strings and numbers, so "12" and 12 both
                        // give 12, while 12.5 fails toInt and ends as 0; a boolean or an object
                        // throws IllegalStateException, which is not caught.
                        return reader.nextString().toInt()
                    } catch (e: NumberFormatException) {
                    }

                    return 0
                }
            })
            // 解决Int类型在空的是否会有null，而不是0
            .registerTypeAdapter(java.lang.Integer::class.java, object : TypeAdapter<Int>() {
                @Throws(IOException::class)
                override fun write(out: JsonWriter, value: Int?) {
                    out.value(value ?: 0)
                }

                @Throws(IOException::class)
                override fun read(reader: JsonReader): Int? {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull()
                        return 0
                    }
                    try {
                        return reader.nextString().toInt()
                    } catch (e: NumberFormatException) {
                    }

                    return 0
                }
            })
            .registerTypeAdapter(java.lang.Double.TYPE, object : TypeAdapter<Double>() {

                @Throws(IOException::class)
                override fun write(out: JsonWriter, value: Double?) {
                    out.value(value ?: 0.0)
                }

                @Throws(IOException::class)
                override fun read(reader: JsonReader): Double? {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull()
                        return 0.0
                    }
                    try {
                        // parseDouble turns "3" into 3.0 and 2.5 into 2.5; text such as "abc"
                        // fails and falls through to 0.0.
                        return java.lang.Double.parseDouble(reader.nextString())
                    } catch (e: NumberFormatException) {
                    }

                    return 0.0
                }
            })
            .registerTypeAdapter(java.lang.Double::class.java, object : TypeAdapter<Double>() {

                @Throws(IOException::class)
                override fun write(out: JsonWriter, value: Double?) {
                    out.value(value ?: 0.0)
                }

                @Throws(IOException::class)
                override fun read(reader: JsonReader): Double? {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull()
                        return 0.0
                    }
                    try {
                        return java.lang.Double.parseDouble(reader.nextString())
                    } catch (e: NumberFormatException) {
                    }

                    return 0.0
                }
            })
            .registerTypeHierarchyAdapter(HttpNewResult::class.java, ResultNewJsonDeser())
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .create()
        // The RxJava2 call adapter lets service methods return Rx types, and the Gson converter
        // uses the number adapters above.
        retrofit = Retrofit.Builder()
            .client(client.build())
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        // INSTANCE is created when the class is first used, so App.app must already be set by then
        // or this line fails.
        val rsaKey = App.app.resources.getString(R.string.app_rsa)
        xRsa= XRsa(rsaKey)
    }

    /**
     * Sorts the keys, joins them as key=value with '&', and signs the result; {b=2, a=1} becomes
     * "a=1&b=2" before signing.
     */
    private fun getSign(parameters: Map<String, String>): String {
        var result = ""
        //获取字符串数组，并按字母的排列顺序依次排列
        val keys = parameters.keys.sorted()
        for (i in keys.indices) {
            result = result + keys[i] + "=" + parameters[keys[i]] + "&"
        }
        // Drops the trailing '&' left by the loop; an empty map has nothing to trim.
        if (result.length > 0) {
            result = result.substring(0, result.length - 1)
        }
        // Removes any line breaks from the signature text so it is returned as a single line.
        result = xRsa.sign(result).replace("\n","")

        return result
    }

    companion object {
        /**
         * Every relative path in Retrofit service interfaces resolves against this URL.
         */
        val BASE_URL = UrlNewManager.Test_url

        const val METHOD_GET = "GET"
        const val METHOD_POST = "POST"
        const val METHOD_PUT = "POST"
        const val METHOD_DELETE = "DELETE"

        //默认的连接超时时间，10秒
        private const val DEFAULT_TIMEOUT = 10

        //在访问HttpMethods时创建单例
        private val INSTANCE = HttpNewMethods()


        /**
         * The first access runs the class initializer, which builds INSTANCE; the JVM runs that
         * initializer once, even with several threads.
         */
        val instanceRetrofit: Retrofit
            get() = INSTANCE.retrofit
    }
}
