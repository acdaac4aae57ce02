package com.daltarel.bean;

/**
 * 旧接口（v2）的云端模板列表返回（只有HttpService用到，不读字段）
 */
public class LoginUserTemBean {
}
