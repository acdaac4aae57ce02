package com.daltarel.bean;

/**
 * 申请下载的返回，只看是否成功，不读字段
 */
public class DownLoadApplyBean {
}
