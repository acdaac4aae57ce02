/*
 * Displays one image whose address arrives in the "url" intent extra, with a back button that
 * closes the screen. One second after the data step, a notice dialog opens and an analytics event
 * is logged; onDestroy drops that pending callback.
 */
package com.daltarel.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daltarel.BuryUtils;
import com.daltarel.R;
import com.daltarel.common.base.BaseActivity;
import com.daltarel.common.dialog.ShowDialog;
import com.daltarel.common.utils.GlideUtils;
import com.daltarel.common.utils.OnclickCallBack;

/**
 * describe: PPT预览
 */
public class PreviewPptActivity extends BaseActivity {

    private ImageView mIvBack;
    private RelativeLayout mRlTop;
    private RelativeLayout mRl;
    private ImageView mIvImg;

    /**
     * Stays empty when the extra is missing or empty, so the image loader always receives a
     * non-null string.
     */
    private String mUrl = "";

    private final Handler mHandler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_ppt;
    }


    private void getIntentData() {
        String url = getIntent().getStringExtra("url");

        if (!TextUtils.isEmpty(url)) {
            mUrl = url;
        }
    }


    private void assignViews() {
        mRlTop = (RelativeLayout) findViewById(R.id.rl_top);
        mRl = (RelativeLayout) findViewById(R.id.rl);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvImg = (ImageView) findViewById(R.id.iv_img);
    }


    private void initEvent() {

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        // The URL must be read here because initData passes mUrl to the image loader.
        getIntentData();
        assignViews();
        initEvent();
        initAdapter();
        setAdapter();

    }


    @Override
    public void initData() {
        GlideUtils.showImage(this, mUrl, mIvImg);
        // The one-second delayed task opens the notice dialog and logs the event once the image
        // has had time to start loading.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ShowDialog.showBanDialog(PreviewPptActivity.this, "温馨提示", getString(R.string.ppt_dev), "知道了", new OnclickCallBack() {
                    @Override
                    public void onItemClick(Object objectItem) {

                    }
                });
                /*埋点*/
                BuryUtils.getInstance(PreviewPptActivity.this).setBury("4341");
            }
        }, 1000);


    }

    @Override
    protected void onDestroy() {
        // Removing all queued callbacks stops the delayed dialog from opening against a destroyed
        // activity when the user leaves within the first second.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initAdapter() {

    }

    private void setAdapter() {

    }
}
