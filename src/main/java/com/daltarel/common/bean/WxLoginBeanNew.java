/*
 * isLogin forwards to the inherited isIsLogin, offering callers the shorter name.
 */
package com.daltarel.common.bean;

import com.daltarel.bean.PhoneNumLoginBeanNew;

/**
 * 微信登录返回，字段与手机号登录相同
 */
public class WxLoginBeanNew extends PhoneNumLoginBeanNew {

    public boolean isLogin() {
        return isIsLogin();
    }
}
