package com.daltarel.activity;

import com.daltarel.h5.H5CommonActivity;

/**
 * 协议网页：隐私和协议链接用 Intent 的 title、url 打开它，页面同公共H5。
 */
public class WebActivity extends H5CommonActivity {
}
