package com.daltarel.bean;

/**
 * 旧接口（v2）的用户信息返回（只有HttpService用到，不读字段）
 */
public class GetUserInfoBean {
}
