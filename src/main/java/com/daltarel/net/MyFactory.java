/*
 * Builds the HttpService through MyRetrofit on the first request and returns that same instance
 * afterwards. The monitor lock stops concurrent first calls from building two instances.
 */
package com.daltarel.net;

/***
 * 描述: 建立网络连接的单例模式。
 *
 */
public class MyFactory {
    public static HttpService sharedSingleton;


    protected static final Object monitor = new Object();


    public static HttpService getSharedSingleton() {
        synchronized (monitor) {
            if (sharedSingleton == null) {
                sharedSingleton = MyRetrofit.createService(HttpService.class);
            }
            return sharedSingleton;
        }
    }
}
