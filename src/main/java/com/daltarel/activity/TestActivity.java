/*
 * Sets up tv_number with a 400 ms duration and the value 888, and on view setup shows a
 * non-cancelable dialog with an image loaded from a remote address. Tapping the image closes the
 * dialog and starts tv_number again with 100; the return icon just finishes the activity.
 */
package com.daltarel.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daltarel.R;
import com.daltarel.common.base.BaseActivity;
import com.daltarel.common.utils.GlideUtils;
import com.daltarel.common.utils.ScreenUtils;
import com.daltarel.common.view.RiseNumberTextView;

public class TestActivity extends BaseActivity{
    
    private ImageView iv_return;
    private RiseNumberTextView tv_number;
    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        iv_return = findViewById(R.id.iv_return);
        tv_number = findViewById(R.id.tv_number);
        tv_number.setDuration(400L);
        tv_number.withNumber(888).start();
        
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        
        showDialog();
    }

    /**
     * 显示活动弹窗
     */
    private void showDialog() {
        // The dialog cannot be cancelled, so tapping the image is the only way to close it. The
        // transparent window background leaves only the inflated layout visible.
        final AlertDialog dialog = new AlertDialog.Builder(TestActivity.this).create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//设置透明背景
        dialog.getWindow().setWindowAnimations(R.style.dialog_activity_animStyle);
        View viewDialog = View.inflate(TestActivity.this, R.layout.dialog_activity_activity, null);
        ImageView iv_activity = viewDialog.findViewById(R.id.iv_activity);
        ViewGroup.LayoutParams layoutParams = iv_activity.getLayoutParams();
        // The image height is the screen width minus ScreenUtils.dip2px(70). For example, on a
        // 1080-px-wide screen where that call returns 210, the height becomes 870 px.
        float fl = (float) (ScreenUtils.getScreenWidth(TestActivity.this) - ScreenUtils.dip2px(TestActivity.this, 70.0F));
        layoutParams.height = (int) fl;
        iv_activity.setLayoutParams(layoutParams);

        String url = "https://cdn.example/img/app/activity/2023/1201/entrance/pay_pop.png?v=15.2";

        GlideUtils.showImage2(TestActivity.this, url, iv_activity);

        iv_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Runs after the dialog is dismissed and starts tv_number again with the value
                // 100.
                tv_number.withNumber(100).start();

            }
        });

        dialog.setView(viewDialog);
        dialog.show();

    }
}
