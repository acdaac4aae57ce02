/*
 * Builds the screen layouts for the one-key phone login SDK: three portrait dialog or full-page
 * variants and one landscape dialog, each returned as a ShanYanUIConfig. Every method follows the
 * same path. It creates TextViews, ImageViews or inflated layouts from the given Context,
 * positions them with RelativeLayout.LayoutParams, loads drawables from app resources, and then
 * feeds everything into one ShanYanUIConfig.Builder chain. No state is kept between calls, so each
 * call creates fresh views that belong only to the returned config. Click handlers on some custom
 * views close the SDK auth page through OneKeyLoginManager, and those in getDialogUiConfig3 post
 * an EventBus message first.
 */
package com.daltarel.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.daltarel.R;
import com.daltarel.common.bean.WxSendBean;
import com.daltarel.content.EventTag;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds only static factory methods. A caller picks one per login screen and passes a Context that
 * can inflate the app's layouts, because every method reads R.layout and R.drawable resources
 * through it.
 */
public class ConfigUtils {

    /**
     * 竖屏配置
     */
    public static ShanYanUIConfig getDialogUiConfig(Context mContext) {

        // Portrait dialog config with a "本机号码一键登录" title. The dialog is almost the full screen
        // width and height, with 150 taken off the height.
        TextView tvDemo = new TextView(mContext);
        tvDemo.setText("其他方式登录");
        tvDemo.setTextColor(0xff3a404c);
        tvDemo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        RelativeLayout.LayoutParams mLayoutParamsDemo = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes left, top, right and bottom in that order, so only the top margin is
        // non-zero here. The view is then centred horizontally by the rule below it.
        mLayoutParamsDemo.setMargins(0, AbScreenUtils.dp2px(mContext, 230), 0, 0);
        mLayoutParamsDemo.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        tvDemo.setLayoutParams(mLayoutParamsDemo);

        // Inflating with a null root drops the layout params declared on the XML root, so
        // MATCH_PARENT params are set by hand on the next line. Without them the loading overlay
        // would not fill the dialog.
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.loading_dialog_layout, null);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The loading view starts hidden. It reaches the SDK only through setLoadingView in the
        // builder chain below, and any later visibility change is left to whoever shows it.
        relativeLayout.setVisibility(View.GONE);

        RelativeLayout mRelativeLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.shanyan_demo_other_login_item, null);
        RelativeLayout.LayoutParams mRelativeLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mRelativeLayoutParam.setMargins(0, AbScreenUtils.dp2px(mContext, 190), 0, 0);
        mRelativeLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        mRelativeLayout.setLayoutParams(mRelativeLayoutParam);

        TextView tvTitle = new TextView(mContext);
        tvTitle.setText("本机号码一键登录");
        tvTitle.setTextColor(0xff343434);
        // The single-argument setTextSize uses scaled pixels (sp), so 25 here scales with the
        // user's font setting, like the explicit COMPLEX_UNIT_SP calls elsewhere.
        tvTitle.setTextSize(25);
        tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        // A MATCH_PARENT width together with CENTER_HORIZONTAL gravity centres the text across the
        // whole dialog width rather than centring a wrap-content box.
        RelativeLayout.LayoutParams mlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mlayoutParams.setMargins(0, ScreenUtils.dip2px(mContext, 40), 0, 0);
        mRelativeLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        tvTitle.setLayoutParams(mlayoutParams);

        // Each drawable is loaded fresh on every call, so two configs built from this method never
        // share Drawable instances.
        Resources mresources = mContext.getResources();
        Drawable authDialogDrawable = mresources.getDrawable(R.drawable.shanyan_demo_auth_dialog_bg);
        Drawable getReturnId = mresources.getDrawable(R.mipmap.close_login);

        Drawable getAuthBt = mresources.getDrawable(R.drawable.shanyan_demo_auth_bt);
        Drawable uncheckedDrawable = mresources.getDrawable(R.drawable.shanyan_demo_uncheck_image);
        Drawable checkedDrawable = mresources.getDrawable(R.drawable.shanyan_demo_check_image);

        // Dialog height is the screen height minus 150. For example, if getScreenHeight returns
        // 800, the height passed is 650, while the width stays the full screen width. The title
        // TextView is added with a null listener, so tapping it does nothing.
        // setPrivacyState(false) is passed, and the agreement links use the two URLs given in
        // setAppPrivacyOne and setAppPrivacyTwo.
        return new ShanYanUIConfig.Builder()
                .setDialogTheme(true, AbScreenUtils.getScreenWidth(mContext, true),
                        AbScreenUtils.getScreenHeight(mContext, true) - 150, 0, 0, true)
                .setAuthBGImgPath(authDialogDrawable)
                .setDialogDimAmount(0.6f)
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavText("")// 导航栏标题
                .setNavTextColor(0xff343434)// 导航栏标题文字颜色
                .setNavTextSize(25)// 导航栏标题文字大小
                .setNavReturnBtnOffsetY(13)//导航栏返回按钮相对导航栏底部的y偏移
                .setNavReturnImgPath(getReturnId)//导航栏返回按钮图标
                .setNavReturnBtnOffsetX(10)//导航栏返回按钮相对左父布局的X偏移
                .setNavReturnBtnHeight(16)//返回键图标的高
                .setNavReturnBtnWidth(16)//返回键图标的宽
                .setLogoHidden(true)
                .setNumberBold(true)// 设置手机号码字体为粗体
                .setNumberColor(0xff202020)// 手机号码字体颜色
                .setNumFieldOffsetY(172)//手机号码栏相对标题栏下边缘y偏移
                .setNumberSize(20)// 手机号码字体大小
                .setLogBtnText("一键登录")// 登录按钮文字
                .setLogBtnTextColor(0xffffffff)// 登录按钮文字颜色
                .setLogBtnImgPath(getAuthBt)// 登录按钮图片
                .setLogBtnOffsetY(230)//登录按钮相对标题栏下边缘y偏移
                .setLogBtnTextSize(16)
                .setLogBtnWidth(310)
                .setLogBtnHeight(42)
                .setPrivacyText("本人已阅读并同意", "与", "和", "", "")

                .setAppPrivacyOne("用户协议", "https://app.example/page/23")
                .setAppPrivacyTwo("隐私条款", "https://app.example/page/24")
                .setAppPrivacyColor(0xFF666666, 0xFFFF4656)//协议字体颜色
                .setPrivacyGravityHorizontalCenter(true)//协议是否水平居中
                .setPrivacyTextSize(12)
                .setPrivacyOffsetBottomY(20)
                .setcheckBoxOffsetXY(0, 0)
                .setPrivacyState(false)
                .setSloganTextColor(0xFF999999)//slogan字体颜色
                .setSloganOffsetY(104)//slogan相对布局顶部y偏移
                .setSloganTextSize(12)//slogan字体大小
                .setLoadingView(relativeLayout)
                .addCustomView(tvTitle, false, false, null)

                .build();
    }

    /**
     * 竖屏配置
     */
    public static ShanYanUIConfig getDialogUiConfig2(Context mContext) {
        // Second portrait dialog. It differs from getDialogUiConfig in four ways: it uses the full
        // screen height with nothing subtracted, it uses the shanyan_demo_auth_dialog_bg2
        // background, its return-button offsets are 20 and 16 instead of 13 and 10, and it adds a
        // "更换手机号码" link that closes the auth page.
        TextView tvDemo = new TextView(mContext);
        tvDemo.setText("其他方式登录");
        tvDemo.setTextColor(0xff3a404c);
        tvDemo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        RelativeLayout.LayoutParams mLayoutParamsDemo = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParamsDemo.setMargins(0, AbScreenUtils.dp2px(mContext, 230), 0, 0);
        mLayoutParamsDemo.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        tvDemo.setLayoutParams(mLayoutParamsDemo);


        // Same loading overlay as in getDialogUiConfig. The null root again means full-size params
        // have to be applied by hand, and the view starts GONE.
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.loading_dialog_layout, null);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        relativeLayout.setVisibility(View.GONE);

        RelativeLayout mRelativeLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.shanyan_demo_other_login_item, null);
        RelativeLayout.LayoutParams mRelativeLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mRelativeLayoutParam.setMargins(0, AbScreenUtils.dp2px(mContext, 190), 0, 0);
        mRelativeLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        mRelativeLayout.setLayoutParams(mRelativeLayoutParam);


        // The title text is "本机号码认证" in 0xff333333 at 25sp. It sits 40dp below the top through its
        // own params, which carry no extra rules.
        TextView tvTitle = new TextView(mContext);
        tvTitle.setText("本机号码认证");
        tvTitle.setTextColor(0xff333333);
        tvTitle.setTextSize(25);
        tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams mlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mlayoutParams.setMargins(0, ScreenUtils.dip2px(mContext, 40),
                0, 0);
        tvTitle.setLayoutParams(mlayoutParams);


        // The "change phone number" link is placed 285dp from the top, which is below the login
        // button's offset of 230. Its width matches the parent so the text is centred.
        TextView tvSwitchPhone = new TextView(mContext);
        tvSwitchPhone.setText("更换手机号码");
        tvSwitchPhone.setTextColor(0xff666666);
        // The one-argument setTextSize means 13sp.
        tvSwitchPhone.setTextSize(13);
        tvSwitchPhone.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams mlayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mlayoutParams2.setMargins(0, ScreenUtils.dip2px(mContext, 285), 0, 0);
        tvSwitchPhone.setLayoutParams(mlayoutParams2);

        Resources mresources = mContext.getResources();
        // The background drawable is the only resource that differs from getDialogUiConfig. The
        // close icon and login button images are the same ones.
        Drawable authDialogDrawable = mresources.getDrawable(R.drawable.shanyan_demo_auth_dialog_bg2);
        Drawable getReturnId = mresources.getDrawable(R.mipmap.close_login);

        Drawable getAuthBt = mresources.getDrawable(R.drawable.shanyan_demo_auth_bt);
        Drawable uncheckedDrawable = mresources.getDrawable(R.drawable.shanyan_demo_uncheck_image);
        Drawable checkedDrawable = mresources.getDrawable(R.drawable.shanyan_demo_check_image);

        // Width and height both come straight from AbScreenUtils, so the dialog covers the whole
        // screen area reported there. Unlike getDialogUiConfig, two custom views are added, and
        // only the second one has a click handler.
        return new ShanYanUIConfig.Builder()
                .setDialogTheme(true, AbScreenUtils.getScreenWidth(mContext, true),
                        AbScreenUtils.getScreenHeight(mContext, true), 0, 0, true)
                .setAuthBGImgPath(authDialogDrawable)
                .setDialogDimAmount(0.6f)
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavText("")// 导航栏标题
                .setNavTextColor(0xff343434)// 导航栏标题文字颜色
                .setNavTextSize(25)// 导航栏标题文字大小
                .setNavReturnBtnOffsetY(20)//导航栏返回按钮相对导航栏底部的y偏移
                .setNavReturnImgPath(getReturnId)//导航栏返回按钮图标
                .setNavReturnBtnOffsetX(16)//导航栏返回按钮相对左父布局的X偏移
                .setNavReturnBtnHeight(16)//返回键图标的高
                .setNavReturnBtnWidth(16)//返回键图标的宽
                .setLogoHidden(true)
                .setNumberBold(true)// 设置手机号码字体为粗体
                .setNumberColor(0xff202020)// 手机号码字体颜色
                .setNumFieldOffsetY(172)//手机号码栏相对标题栏下边缘y偏移
                .setNumberSize(20)// 手机号码字体大小
                .setLogBtnText("一键登录")// 登录按钮文字
                .setLogBtnTextColor(0xffffffff)// 登录按钮文字颜色
                .setLogBtnImgPath(getAuthBt)// 登录按钮图片
                .setLogBtnOffsetY(230)//登录按钮相对标题栏下边缘y偏移
                .setLogBtnTextSize(16)
                .setLogBtnWidth(310)
                .setLogBtnHeight(42)
                .setPrivacyText("本人已阅读并同意", "与", "和", "", "")

                .setAppPrivacyOne("用户协议", "https://app.example/page/23")
                .setAppPrivacyTwo("隐私条款", "https://app.example/page/24")
                .setAppPrivacyColor(0xFF666666, 0xFFFF4656)//协议字体颜色
                .setPrivacyGravityHorizontalCenter(true)//协议是否水平居中
                .setPrivacyTextSize(12)
                .setPrivacyOffsetBottomY(20)
                .setcheckBoxOffsetXY(0, 0)
                .setPrivacyState(false)
                .setSloganTextColor(0xFF999999)//slogan字体颜色
                .setSloganOffsetY(104)//slogan相对布局顶部y偏移
                .setSloganTextSize(12)//slogan字体大小
                .setLoadingView(relativeLayout)
                .addCustomView(tvTitle, false, false, null)
                .addCustomView(tvSwitchPhone, false, false, new ShanYanCustomInterface() {
                    // Runs when the "更换手机号码" text is tapped. The SDK supplies the Context and the
                    // tapped View, and neither is used.
                    @Override
                    public void onClick(Context context, View view) {
                        // Closing the auth page is the only action taken. No EventBus message is
                        // posted, unlike the handlers in getDialogUiConfig3, so any follow-up must
                        // react to the page closing by itself.
                        OneKeyLoginManager.getInstance().finishAuthActivity();
                    }
                })

                .build();
    }


    /**
     * 横屏配置
     */
    public static ShanYanUIConfig getLandscapeUiConfig(Context mContext) {
        // Landscape config. This dialog has a fixed size of 460 by 240 in builder units and does
        // not follow the screen size. It adds a close button, a divider line, a phone prompt and
        // an inflated bottom row as custom views.
        Button mButton = new Button(mContext);
        // The background is looked up by resource name at runtime instead of through R. If no
        // drawable with that name exists, getIdentifier returns 0, and setBackgroundResource(0)
        // leaves the button with no background.
        mButton.setBackgroundResource(mContext.getResources().getIdentifier("shanyan_demo_return_bg", "drawable", mContext.getPackageName()));
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The top and right margins are both 15 and the size is 20 by 20, all converted with
        // dp2px. Together with ALIGN_PARENT_RIGHT this pins the close button into the top-right
        // corner.
        mLayoutParams.setMargins(0, AbScreenUtils.dp2px(mContext, 15), AbScreenUtils.dp2px(mContext, 15), 0);
        mLayoutParams.width = AbScreenUtils.dp2px(mContext, 20);
        mLayoutParams.height = AbScreenUtils.dp2px(mContext, 20);
        mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        mButton.setLayoutParams(mLayoutParams);


        TextView tvDemo = new TextView(mContext);
        tvDemo.setText("其他方式登录");
        tvDemo.setTextColor(0xff3a404c);
        tvDemo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        RelativeLayout.LayoutParams mLayoutParamsDemo = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParamsDemo.setMargins(0, AbScreenUtils.dp2px(mContext, 175), 0, 0);
        mLayoutParamsDemo.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        tvDemo.setLayoutParams(mLayoutParamsDemo);


        // Divider line in 0xffe8e8e8. It is one unit tall after dp2px, spans the full width, and
        // sits 44 below the top, under the logo row.
        View mView = new View(mContext);
        mView.setBackgroundColor(0xffe8e8e8);
        RelativeLayout.LayoutParams mLayoutParamsView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AbScreenUtils.dp2px(mContext, 1));
        mLayoutParamsView.setMargins(0, AbScreenUtils.dp2px(mContext, 44), 0, 0);
        mView.setLayoutParams(mLayoutParamsView);


        TextView tvPhone = new TextView(mContext);
        tvPhone.setText("使用该手机号登录");
        tvPhone.setTextColor(0xff1e3179);
        tvPhone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        RelativeLayout.LayoutParams mLayoutParamsPhone = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A left margin of 15 together with ALIGN_PARENT_LEFT lines this prompt up with
        // setLogoOffsetX(15) and setNumFieldOffsetX(15) in the builder, so the logo, prompt and
        // number share one left edge.
        mLayoutParamsPhone.setMargins(AbScreenUtils.dp2px(mContext, 15), AbScreenUtils.dp2px(mContext, 65), 0, 0);
        mLayoutParamsPhone.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        tvPhone.setLayoutParams(mLayoutParamsPhone);


        // This inflated row gets no margins. CENTER_HORIZONTAL and ALIGN_PARENT_BOTTOM place it at
        // the bottom centre of the 240-high dialog.
        RelativeLayout mRelativeLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.shanyan_demo_other_login_dialog_item, null);
        RelativeLayout.LayoutParams mRelativeLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mRelativeLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        mRelativeLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        mRelativeLayout.setLayoutParams(mRelativeLayoutParam);


        Resources mresources = mContext.getResources();
        Drawable authDialogDrawable = mresources.getDrawable(R.drawable.shanyan_demo_auth_dialog_bg);
        Drawable getReturnId = mresources.getDrawable(R.drawable.shanyan_demo_return_left_bg);
        Drawable getLogobtId = mresources.getDrawable(R.drawable.shanyan_demo_logo);
        Drawable getAuthBt = mresources.getDrawable(R.drawable.shanyan_demo_auth_bt);
        // The checkbox images here come from umcsdk_* drawables, unlike the portrait configs, and
        // they are passed to setUncheckedImgPath and setCheckedImgPath.
        Drawable uncheckedDrawable = mresources.getDrawable(R.drawable.umcsdk_uncheck_image);
        Drawable checkedDrawable = mresources.getDrawable(R.drawable.umcsdk_check_image);

        // The navigation bar is hidden with setAuthNavHidden(true) and the return image is hidden.
        // Closing the dialog therefore relies on the custom mButton, which is added with its
        // second argument set to true, unlike every other custom view in this class.
        return new ShanYanUIConfig.Builder()
                .setDialogTheme(true, 460, 240, 0, 0, false)
                .setDialogDimAmount(0.6f)
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavText("")// 导航栏标题
                .setNavTextColor(0xff080808)// 导航栏标题文字颜色
                .setNavReturnImgPath(getReturnId)//导航栏返回按钮图标
                .setNavReturnImgHidden(false)
                .setAuthBGImgPath(authDialogDrawable)
                .setAuthNavHidden(true)
                .setNavReturnImgHidden(true)
                .setLogoImgPath(getLogobtId)
                .setLogoWidth(108)
                .setLogoHeight(36)
                .setLogoOffsetY(5)
                .setLogoOffsetX(15)
                .setLogoHidden(false)
                .setNumberColor(0xff333333)// 手机号码字体颜色
                .setNumFieldOffsetY(100)//手机号码栏相对标题栏下边缘y偏移
                .setNumberSize(18)// 手机号码字体大小
                .setNumFieldWidth(120)//手机号码字段的宽度
                .setNumFieldOffsetX(15)//手机号码字段的x坐标
                .setLogBtnText("本机号码一键登录")// 登录按钮文字
                .setLogBtnTextColor(0xffffffff)// 登录按钮文字颜色
                .setLogBtnImgPath(getAuthBt)// 登录按钮图片
                .setLogBtnOffsetY(93)//登录按钮相对标题栏下边缘y偏移
                .setLogBtnTextSize(15)
                .setLogBtnWidth(150)
                .setLogBtnHeight(45)
                .setAppPrivacyOne("闪验用户协议", "https://api.253.com/api_doc/yin-si-zheng-ce/wei-hu-wang-luo-an-quan-sheng-ming.html")
                .setAppPrivacyTwo("闪验隐私政策", "https://api.253.com/api_doc/yin-si-zheng-ce/ge-ren-xin-xi-bao-hu-sheng-ming.html")
                .setPrivacyOffsetY(156)
                .setUncheckedImgPath(uncheckedDrawable)
                .setCheckedImgPath(checkedDrawable)
                .setPrivacySmhHidden(true)
                .setSloganTextColor(0xFF999999)//slogan字体颜色
                .setSloganOffsetY(40)//slogan相对布局顶部y偏移
                .setSloganTextSize(9)//slogan字体大小
                .setSloganHidden(true)
                .setShanYanSloganHidden(true)
                .addCustomView(mButton, true, false, new ShanYanCustomInterface() {
                    // Click handler for the top-right close button.
                    @Override
                    public void onClick(Context context, View view) {
                        // It only shows a short "点击关闭" toast. finishAuthActivity is not called
                        // here, so the dialog stays open after the tap.
                        Toast.makeText(context, "点击关闭", Toast.LENGTH_SHORT).show();

                    }
                })
                .addCustomView(mView, false, false, null)
                .addCustomView(tvPhone, false, false, null)
                .addCustomView(mRelativeLayout, false, false, null)
                .build();
    }


    /**
     * 竖屏配置
     */
    public static ShanYanUIConfig getDialogUiConfig3(Context mContext) {
        // Full-page portrait config. It is the only one that passes false as the first
        // setDialogTheme argument. It adds a close image, a title and an "登录其他账号" link, and the
        // close image and the link both notify EventBus before closing the page.
        TextView tvDemo = new TextView(mContext);
        tvDemo.setText("其他方式登录");
        tvDemo.setTextColor(0xff3a404c);
        tvDemo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        RelativeLayout.LayoutParams mLayoutParamsDemo = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParamsDemo.setMargins(0, AbScreenUtils.dp2px(mContext, 230), 0, 0);
        mLayoutParamsDemo.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        tvDemo.setLayoutParams(mLayoutParamsDemo);


        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.loading_dialog_layout, null);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        relativeLayout.setVisibility(View.GONE);

        RelativeLayout mRelativeLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.shanyan_demo_other_login_item, null);
        RelativeLayout.LayoutParams mRelativeLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The left and right margins are 10 and the top margin is 100, in left, top, right, bottom
        // order, all converted through dp2px.
        mRelativeLayoutParam.setMargins(AbScreenUtils.dp2px(mContext, 10), AbScreenUtils.dp2px(mContext, 100), AbScreenUtils.dp2px(mContext, 10), 0);
        mRelativeLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        mRelativeLayout.setLayoutParams(mRelativeLayoutParam);


        TextView tvTitle = new TextView(mContext);
        tvTitle.setText("登录示例账号  开始轻松作图");
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setTextColor(0xff202020);
        // The title is bold, 19sp, and centred across a MATCH_PARENT width.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        // setPadding works in raw pixels, not dp, so this adds exactly 5 px on each side whatever
        // the screen density.
        tvTitle.setPadding(5, 5, 5, 5);
        tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams mlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The title sits 150 from the top, above the number field at 299 and the login button at
        // 381 set in the builder.
        mlayoutParams.setMargins(0, ScreenUtils.dip2px(mContext, 150),
                0, 0);
        mRelativeLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        tvTitle.setLayoutParams(mlayoutParams);

        TextView shanyan_other_account = new TextView(mContext);
        shanyan_other_account.setText("登录其他账号");
        shanyan_other_account.setTextColor(0xff202020);
        // 13sp through the one-argument setTextSize. The link is placed 450 from the top, between
        // the login button at 381 and the privacy text at 485.
        shanyan_other_account.setTextSize(13);
        shanyan_other_account.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams mlayoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mlayoutParams3.setMargins(0, ScreenUtils.dip2px(mContext, 450),
                0, 0);
        mRelativeLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        shanyan_other_account.setLayoutParams(mlayoutParams3);

        // The same close_login icon used as the return image in the dialog variants is shown here
        // as a custom ImageView, because the built-in return image is hidden in this config.
        Drawable returnIconDrawable = mContext.getResources().getDrawable(R.mipmap.close_login);

        ImageView mImageView = new ImageView(mContext);
        mImageView.setImageDrawable(returnIconDrawable);
        RelativeLayout.LayoutParams mLayoutParamsImageView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Only a 20 left margin is applied; the top margin is 0. No alignment rule is set on these
        // params, so the image sits at the parent's top-left plus that margin.
        mLayoutParamsImageView.setMargins(ScreenUtils.dip2px(mContext, 20), ScreenUtils.dip2px(mContext, 0), 0, 0);
        mRelativeLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        mImageView.setLayoutParams(mLayoutParamsImageView);

        // This drawable becomes the full-page background through setAuthBGImgPath.
        Drawable qqIconDrawable = mContext.getResources().getDrawable(R.mipmap.ic_shanyan_new_bg);


        Resources mresources = mContext.getResources();

        // The login button, unchecked box and checked box images are specific to this page.
        // setCheckBoxWH(15, 15) below sizes the box images.
        Drawable getAuthBt = mresources.getDrawable(R.drawable.shape_login_fense_login_ok);
        Drawable uncheckedDrawable = mresources.getDrawable(R.mipmap.un_se_xieyi);
        Drawable checkedDrawable = mresources.getDrawable(R.mipmap.se_xieyi);

        // The page slides in and out through setActivityTranslateAnim, which takes animation names
        // as strings, so a missing animation resource is only noticed at runtime.
        // setPrivacyState(false) is passed, and the checkbox is moved with a 20 left margin and a
        // 7 y offset.
        return new ShanYanUIConfig.Builder()
                .setDialogTheme(false, AbScreenUtils.getScreenWidth(mContext, true),
                        AbScreenUtils.getScreenHeight(mContext, true), 0, 0, false)
                .setAuthBGImgPath(qqIconDrawable)
                .setDialogDimAmount(0.6f)
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavText("")// 导航栏标题
                .setNavReturnImgHidden(true)
                .setActivityTranslateAnim("menu_bottombar_in", "menu_bottombar_out")
                .setLogoHidden(true)
                .setNumberBold(true)// 设置手机号码字体为粗体
                .setNumberColor(0xff202020)// 手机号码字体颜色
                .setNumFieldOffsetY(299)//手机号码栏相对标题栏下边缘y偏移
                .setNumberSize(20)// 手机号码字体大小
                .setLogBtnText("一键登录")// 登录按钮文字
                .setLogBtnTextColor(0xffffffff)// 登录按钮文字颜色
                .setLogBtnImgPath(getAuthBt)// 登录按钮图片
                .setLogBtnOffsetY(381)//登录按钮相对标题栏下边缘y偏移
                .setLogBtnTextSize(16)
                .setLogBtnWidth(310)
                .setLogBtnHeight(50)
                .setPrivacyText("本人已阅读并同意", "与", "和", "", "")

                .setAppPrivacyOne("用户协议", "https://app.example/page/23")
                .setAppPrivacyTwo("隐私条款", "https://app.example/page/24")
                .setAppPrivacyColor(0xFF8C8C8C, 0xFF202020)//协议字体颜色
                .setPrivacyGravityHorizontalCenter(true)//协议是否水平居中
                .setPrivacyTextSize(12)
                .setPrivacyOffsetY(485)
                .setCheckBoxMargin(20, 0, 0, 0)
                .setcheckBoxOffsetXY(0, 7)
                .setCheckBoxWH(15, 15)
                .setUncheckedImgPath(uncheckedDrawable)
                .setCheckedImgPath(checkedDrawable)
                .setPrivacyState(false)
                .setSloganTextColor(0xFF999999)//slogan字体颜色
                .setSloganOffsetY(338)//slogan相对布局顶部y偏移
                .setSloganTextSize(12)//slogan字体大小
                .setLoadingView(relativeLayout)
                .addCustomView(mImageView, false, false, new ShanYanCustomInterface() {
                    // Close-image handler. It reports through EventBus first and then closes the
                    // page, using the same two steps as the "登录其他账号" link.
                    @Override
                    public void onClick(Context context, View view) {
                        // A new WxSendBean is created on every tap, so each post carries its own
                        // object with the WX_SHANYAN tag.
                        WxSendBean wxSendBean = new WxSendBean();
                        wxSendBean.setTag(EventTag.WX_SHANYAN);
                        // With EventBus's default POSTING mode, subscribers on the same thread run
                        // inside post(), so they see the event before finishAuthActivity on the
                        // next line closes the page.
                        EventBus.getDefault().post(wxSendBean);
                        OneKeyLoginManager.getInstance().finishAuthActivity();
                    }
                })
                .addCustomView(tvTitle, false, false, null)
                .addCustomView(shanyan_other_account, false, false, new ShanYanCustomInterface() {
                    // Handler for the "登录其他账号" link. It is identical to the close-image handler,
                    // so both taps produce the same WX_SHANYAN event followed by closing the page.
                    @Override
                    public void onClick(Context context, View view) {
                        WxSendBean wxSendBean = new WxSendBean();
                        wxSendBean.setTag(EventTag.WX_SHANYAN);
                        // The post comes before finishAuthActivity on purpose; reversing the two
                        // would close the auth page before any same-thread subscriber had handled
                        // the tag.
                        EventBus.getDefault().post(wxSendBean);
                        OneKeyLoginManager.getInstance().finishAuthActivity();
                    }
                })

                .build();
    }
}
