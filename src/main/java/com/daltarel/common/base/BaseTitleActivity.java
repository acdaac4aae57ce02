/*
 * Gives subclass screens a shared frame, a title bar above a content area, into which the subclass
 * layout is inflated. The title text comes from getTitleLabel, and the bar's left and right icons
 * route to overridable handlers that by default close the screen or call a static callback. It
 * also places a phone call after asking for the call permission at runtime.
 */
package com.daltarel.common.base;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.daltarel.R;
import com.daltarel.common.utils.OnclickCallBack;
import com.daltarel.h5.javascript.TitleBar;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * 含头部
 */
public abstract class BaseTitleActivity extends BaseActivity {

    /**
     * Static, so one value serves every instance of every subclass at once; whichever code set it
     * last receives the right-icon clicks of all these screens.
     */
    public static OnclickCallBack mCallBack;

    protected TitleBar mTitlebar;
    protected RelativeLayout mContent;

    private View topLineView;
    /**
     * Order matters. The shared frame layout is set in place of the subclass layout, before
     * initContentView looks up its views. BaseActivity's onCreate then runs initView, once the
     * subclass layout is inside mContent, and initData last.
     */
    @Override
    protected void setMainContentLayout() {
        setContentView(R.layout.activity_base_title);
        initContentView();
    }

    /**
     * getTitleLabel is read here, inside setMainContentLayout and so before initView, so it must
     * not depend on state that initView or initData set up.
     */
    private void initContentView() {
        mTitlebar = findViewById(R.id.common_base_title_bar);
        mContent = findViewById(R.id.common_base_content);
        topLineView = findViewById(R.id.top_divider_line);

        String titleLabel = getTitleLabel();
        mTitlebar.setTitle(titleLabel);
        mTitlebar.setLeftIconClicklistener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftIconClicked();
            }
        });

        mTitlebar.setRightIconClicklistener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightIconClicked();
            }
        });

        // Inflating with a null root drops the root element's layout attributes, so match-parent
        // params are set by hand to make the subclass layout fill mContent.
        View contentView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mContent.addView(contentView);
        mTitlebar.clearDivide();
    }

    protected void leftIconShow(boolean isShow) {
        mTitlebar.leftIconShow(isShow);
    }

    /**
     * Default left-icon action; subclasses override it to change what the left icon does.
     */
    protected void leftIconClicked() {
        finish();
    }

    /**
     * Does nothing until mCallBack is set; the callback always gets null as its argument.
     */
    protected void rightIconClicked() {
        if (mCallBack != null) {
            mCallBack.onItemClick(null);
        }
    }

    protected View getTopLineView() {
        return topLineView;
    }

    @Override
    public abstract int getLayoutId();

    @Override
    public abstract void initView();

    @Override
    public abstract void initData();

    public abstract String getTitleLabel();

    /**
     * requestEach emits one Permission for the single CALL_PHONE request. When it is granted, the
     * number is dialled at once with ACTION_CALL. When it is refused, with or without a rationale,
     * the activity finishes.
     */
    @Override
    public void tel(final String phone) {

        new RxPermissions(this)
                .requestEach(Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            Intent intent = new Intent();
                            //指定动作
                            intent.setAction(Intent.ACTION_CALL);
                            phone.replace(" ","");
                            //设置要拨打电话的号码
                            intent.setData(Uri.parse(phone.contains("-") ?  ("tel:" + phone.replace("-","")) : "tel:" + phone));
                            try {
                                //开始去拨打电话
                                startActivity(intent);
                            } catch (Exception e) {
                            }

                        } else if (permission.shouldShowRequestPermissionRationale) {
                            finish();
                        } else {
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }


}
