package com.daltarel.common.utils;

/**
 * 请求用的随机码（十二位），交给CommonRequestUtlis
 */
public class RandomUtils {

    public static String getSuiji() {
        return new CommonRequestUtlis().getRandomCode();
    }
}
