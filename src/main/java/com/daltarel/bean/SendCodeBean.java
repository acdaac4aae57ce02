package com.daltarel.bean;

/**
 * 旧接口（v2）发送验证码的返回（只有HttpService用到，不读字段）
 */
public class SendCodeBean {
}
