package com.daltarel.h5;

/**
 * Ai协议页面：公共H5页面，路由 /view/AiAgreementiActivity。
 */
public class AiAgreementiActivity extends H5CommonActivity {
}
