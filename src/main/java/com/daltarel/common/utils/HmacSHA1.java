package com.daltarel.common.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求签名：HMAC-SHA1，小写十六进制
 */
public class HmacSHA1 {

    /**
     * 空的key与一个零字节的key签名相同（HMAC会把key补零），SecretKeySpec不收空key，所以用后者。
     */
    public static String hmacSha1(String key, String content) {
        try {
            byte[] keyBytes = key == null || key.isEmpty() ? new byte[1] : key.getBytes(StandardCharsets.UTF_8);
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(keyBytes, "HmacSHA1"));
            byte[] dig = mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder out = new StringBuilder(dig.length * 2);
            for (byte b : dig) {
                out.append(String.format("%02x", b & 0xFF));
            }
            return out.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
