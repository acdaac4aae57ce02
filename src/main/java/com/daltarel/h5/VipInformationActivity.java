package com.daltarel.h5;

/**
 * VIP协议：公共H5页面，路由 /view/VipInformationActivity。
 */
public class VipInformationActivity extends H5CommonActivity {
}
