package com.daltarel.bean;

/**
 * 旧接口（v2）闪验绑定手机的返回（只有HttpService用到，不读字段）
 */
public class ThridSyBindPhoneBean {
}
