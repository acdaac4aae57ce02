/*
 * Stand-in for QQ connect's Constants (com.tencent.connect, not served on Maven Central): the keys
 * of the login answer that the app reads.
 */
package com.tencent.connect.common;

public class Constants {
    public static final String PARAM_ACCESS_TOKEN = "access_token";
    public static final String PARAM_EXPIRES_IN = "expires_in";
    public static final String PARAM_OPEN_ID = "openid";
}
