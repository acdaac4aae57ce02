package com.daltarel.bean;

/**
 * 旧接口（v2）手机号登录的返回（只有HttpService用到，不读字段）
 */
public class PhoneNumLoginBean {
}
