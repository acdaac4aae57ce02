/*
 * Builds a Retrofit implementation of the given interface from the shared instance that
 * HttpMethods returns.
 */
package com.daltarel.net;

import com.daltarel.common.network.HttpMethods;

/***
 * 描述: 创建接口服务，交给HttpMethods的Retrofit。
 */
public class MyRetrofit {

    public static <T> T createService(Class<T> serviceClass) {
        return HttpMethods.Companion.getInstanceRetrofit().create(serviceClass);
    }
}
