package com.daltarel.h5;

/**
 * 隐私政策：公共H5页面，路由 /view/PrivateInformationActivity。
 */
public class PrivateInformationActivity extends H5CommonActivity {
}
