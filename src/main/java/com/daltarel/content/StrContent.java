/*
 * String constants used as shared keys for login-related flags.
 */
package com.daltarel.content;

public class StrContent {

    public static String WEIXIN_ISBN_NEND_BIND = "WEIXIN_IS_BIND"; //微信是否需要绑定手机号
    public static String FIRST_LOGIN = "FIRST_LOGIN";
    public static String FIRST_LOGIN_NEW = "FIRST_LOGIN_new";
    public static String ISWX_LOGIN = "ISWX_LOGIN";
}
