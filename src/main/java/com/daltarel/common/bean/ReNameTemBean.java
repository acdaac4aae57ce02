package com.daltarel.common.bean;

/**
 * 旧接口（v2）模板重命名的返回（只有HttpService用到，不读字段）
 */
public class ReNameTemBean {
}
