/*
 * Signs request text for callers with no user key by handing it to HmacSHA1.hmacSha1 with an empty
 * key.
 */
package com.daltarel.selectPhoto.utils;

import com.daltarel.common.utils.HmacSHA1;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 无key（游客）请求的签名
     */
    public static String hmacSha1(String content) {
        return HmacSHA1.hmacSha1("", content);
    }
}
