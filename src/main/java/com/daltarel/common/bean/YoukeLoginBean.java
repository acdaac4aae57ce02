package com.daltarel.common.bean;

/**
 * 旧接口（v1）游客登录的返回（只有HttpService用到，不读字段）
 */
public class YoukeLoginBean {
}
