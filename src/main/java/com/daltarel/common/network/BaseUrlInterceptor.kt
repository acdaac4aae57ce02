/*
 * OkHttp interceptor that lets a request choose its server through a url_name header. The header
 * is removed and the request's scheme, host and port are taken from the matching base URL, while
 * the path and query stay as Retrofit built them.
 */
package com.daltarel.common.network

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 内部架构类
 * url_name 拦截器
 */
class BaseUrlInterceptor : Interceptor{
    override fun intercept( chain : Interceptor.Chain) : Response {
        val request : Request = chain.request()
        val oldUrl = request.url()
        val newRequestBuilder : Request.Builder = request.newBuilder()
        val pathSegments : MutableList<String>? = request.headers("url_name")
        pathSegments.let {
            // Only the first url_name value is used, but removeHeader drops every value. A request
            // without the header goes on unchanged.
            if (pathSegments != null && pathSegments.size > 0){
                newRequestBuilder.removeHeader("url_name")
                val hostName : String = pathSegments[0]
                val newBaseUrl : HttpUrl? = when{
                    "api818ps" == hostName ->{
                        HttpUrl.parse(UrlManager.url_api_818ps)
                    }
                    "818ps" == hostName ->{
                        HttpUrl.parse(UrlManager.url_818ps)
                    }
                    else->{
                        oldUrl
                    }
                }
                val newUrl : HttpUrl = oldUrl.newBuilder()
                        .scheme(newBaseUrl!!.scheme())
                        .host(newBaseUrl.host())
                        .port(newBaseUrl.port())
                        .build()
                val newRequest : Request = newRequestBuilder.url(newUrl).build()
                return chain.proceed(newRequest)
            }else{
                return chain.proceed(request)
            }
        }
    }

}
