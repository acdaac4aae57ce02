/*
 * Static helpers that each build and show one pop-up, mostly an AlertDialog with a transparent
 * window background and an inflated layout, or a NewPicDownLoadDialog wrapping the inflated view.
 * Each helper finds its views, fills text and images from its arguments, wires click listeners and
 * then shows the dialog. Results go back through OnclickCallBack or OnclickCallBackObject as small
 * string or int codes, a CheckBean, or null. Some listeners also post EventBus events, log
 * BuryUtils analytics, call ApiNewMethods, or navigate with intents and ARouter. A few static
 * fields are shared between calls, and since everything touches views, all calls belong on the
 * main thread.
 */
package com.daltarel.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.azhon.appupdate.manager.DownloadManager;
import com.daltarel.App;
import com.daltarel.BuryUtils;
import com.daltarel.MainActivity;
import com.daltarel.R;
import com.daltarel.activity.NewYearActivity.NewYearDialog;
import com.daltarel.activity.NewYearActivity.adapter.QuestionAdapter1;
import com.daltarel.activity.WebActivity;
import com.daltarel.activity.eventbus.MyMessageEvent;
import com.daltarel.activity.my.NewRechargeCenterActivity;
import com.daltarel.activity.redpackage.RedPackageActivity;
import com.daltarel.bean.NoDataBeanNew;
import com.daltarel.bean.ShuangDanGoBeanNew;
import com.daltarel.common.entity.CheckBean;
import com.daltarel.common.entity.WechatBean;
import com.daltarel.common.newNetWork.BaseNewObserver;
import com.daltarel.common.newNetWork.bean.QuestionBean;
import com.daltarel.common.newNetWork.bean.delCheckBean;
import com.daltarel.common.utils.AppManager;
import com.daltarel.common.utils.GlideUtils;
import com.daltarel.common.utils.LogUtils;
import com.daltarel.common.utils.OnclickCallBack;
import com.daltarel.common.utils.OnclickCallBackObject;
import com.daltarel.common.utils.OnclickPicCodeBack;
import com.daltarel.common.utils.ScreenUtils;
import com.daltarel.common.utils.SpUtil;
import com.daltarel.common.utils.ThridShareUtils;
import com.daltarel.common.utils.ToastUtil;
import com.daltarel.content.EventTag;
import com.daltarel.netApi.ApiNewMethods;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.greenrobot.eventbus.EventBus;

public class ShowDialog {
    /**
     * Rebound by every downLoadLevelDialog call, so it refers only to a view of the most recently
     * built level dialog, even after that dialog has closed.
     */
    private static TextView tv_tv_downloadable_range;
    /**
     * Read by showChargeVipDialog: while it is 0 the confirm button only shows a toast and the
     * dialog stays open. Nothing in this class writes it, so whoever handles that dialog's
     * callbacks must set it before "1" can get through.
     */
    public static int isTongYiVipGuiZe;//0为未同意  1 为同意规则

    /**
     * Non-cancelable consent dialog. Neither button dismisses it: tv_agree reports "ok" and
     * tv_cancel reports "cancel", each together with the dialog, so the callback decides whether
     * and when to close it. Tapping a link inside the text opens WebActivity with "title" and
     * "url" extras while the dialog stays up.
     */
    public static void xieyiDialog(Context context, OnclickCallBackObject onclickCallBack) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();

        // Back presses and outside taps are ignored, so the only way out is whatever the callback
        // does with the dialog it receives.
        dialog.setCancelable(false);
        View view = View.inflate(context, R.layout.popu_xieyi_tanchaung_layout, null);
        // A transparent window background removes the default dialog frame so only the inflated
        // layout's own background shows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tv_agree = view.findViewById(R.id.tv_agree);
        View tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_content2 = view.findViewById(R.id.tv_content2);
        TextView tv_ertong = view.findViewById(R.id.tv_ertong);
        tv_content.setText("为了更好地提供模板推荐、发布信息、购买商品、图片编辑、注册认证等相关服务，我们" +
                "会根据您使用的具体功能需求，收集必要的用户信息，可能涉及手机号码、验证码、您在第三方平台的个人信息" +
                "（头像、昵称、地区、性别）、申请相册存储权限、账户、交易、设备等相关信息。未经您同意，我们不会私自收" +
                "集使用您的信息、也不会从第三方获取、共享或对外提供您的信息。\n" +
                "为完善对您个人信息的保护，保障您的合法权益，我们依据有关法律法规要求和业务需要对《隐私政策》进行" +
                "更新，请您在使用我们的产品及/或服务前，仔细阅读并了解更新后的《隐私政策》。我们将严格按照《隐私政策》" +
                "保护您的信息，请您仔细阅读并充分理解相关条款，特别如下几点：\n" +
                "（1）《隐私政策》中关于个人设备用户信息的收集和使用的说明；\n" +
                "（2）《隐私政策》中与第三方SDK类服务商数据共享、相关信息收集和使用说明；");
        // The span offsets below index into this exact string; any change to its wording means
        // recounting them.
        SpannableString string = new SpannableString("（3）我们重视儿童/青少年的个人信息保护，若您是未满18周岁的未成年人，请在监护人的知" +
                "道下阅读并同意隐私政策以及《儿童/青少年个人信息保护规则及监护人须知》。");
        // Offsets 56 to 78 cover the bracketed rule title from 《 through 》, counting the leading （
        // as 0, so only that title is tappable; SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from
        // growing when text is inserted at its edges.
        string.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Calling super first keeps the normal link paint setup; the color and underline
                // set afterwards override it.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF1919"));
                ds.setUnderlineText(true);
            }

            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "儿童/青少年个人信息保护规则及监护人须知");
                bundle.putString("url", "https://www.design-app.example/page/32");
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }, 56, 78, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the colored block LinkMovementMethod paints over a span
        // while it is pressed.
        tv_ertong.setHighlightColor(Color.TRANSPARENT);
        // append keeps whatever text tv_ertong already has from the layout and adds the spanned
        // paragraph after it.
        tv_ertong.append(string);
        // Without LinkMovementMethod the ClickableSpan would be drawn but would never receive
        // taps.
        tv_ertong.setMovementMethod(LinkMovementMethod.getInstance());

        // In this 17-character string the user agreement title sits at 8 to 12 and the privacy
        // policy title at 13 to 17 (the end index), which the two spans below rely on.
        SpannableString xycontent = new SpannableString("您可以阅读完整版用户协议和隐私政策");
        // First span opens the user agreement page in WebActivity.
        xycontent.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF4555"));
                ds.setUnderlineText(true);
            }

            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("url", "https://www.design-app.example/page/23");
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }, 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Second span opens the privacy policy page; its end offset 17 equals the string length.
        xycontent.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF4555"));
                ds.setUnderlineText(true);
            }

            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putString("url", "https://www.design-app.example/page/24");
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }, 13, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same highlight, append and movement-method sequence as for tv_ertong; the movement
        // method is what makes both spans clickable.
        tv_content2.setHighlightColor(Color.TRANSPARENT);
        tv_content2.append(xycontent);
        tv_content2.setMovementMethod(LinkMovementMethod.getInstance());
        // The dialog is handed to the callback instead of being dismissed here.
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickCallBack.onItemClickObject("ok", dialog);
            }
        });

        // tv_cancel is looked up as a plain View, so any view type in the layout works; it also
        // leaves closing to the callback.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickCallBack.onItemClickObject("cancel", dialog);
            }
        });
        // The view must be set before show so the dialog lays out with it.
        dialog.setView(view);
        dialog.show();
    }

    /**
     * Consent flow for an updated policy, behaving like xieyiDialog: the caller supplies the body
     * text, the child-protection paragraph is hidden, the two link spans open WebActivity, and
     * "ok"/"cancel" go to the callback together with the still-open dialog.
     */
    public static void xieyiUpdataDialog(Context context, String content, OnclickCallBackObject onclickCallBack) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();

        dialog.setCancelable(false);
        View view = View.inflate(context, R.layout.popu_xieyi_new_tanchaung_layout, null);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tv_agree = view.findViewById(R.id.tv_agree);
        View tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_content2 = view.findViewById(R.id.tv_content2);
        TextView tv_ertong = view.findViewById(R.id.tv_ertong);
        // GONE rather than INVISIBLE, so the hidden paragraph takes no space in the layout.
        tv_ertong.setVisibility(View.GONE);
        tv_content.setText(content);
        // Same 17-character line and the same offsets 8 to 12 and 13 to 17 as in xieyiDialog.
        SpannableString xycontent = new SpannableString("您可以阅读完整版用户协议和隐私政策");
        xycontent.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF4555"));
                ds.setUnderlineText(true);
            }

            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("url", "https://www.design-app.example/page/23");
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }, 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        xycontent.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF4555"));
                ds.setUnderlineText(true);
            }

            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putString("url", "https://www.design-app.example/page/24");
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }, 13, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content2.setHighlightColor(Color.TRANSPARENT);
        tv_content2.append(xycontent);
        tv_content2.setMovementMethod(LinkMovementMethod.getInstance());
        // With setCancelable(false) and no dismiss here, the dialog stays until the callback
        // closes it.
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickCallBack.onItemClickObject("ok", dialog);
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickCallBack.onItemClickObject("cancel", dialog);
            }
        });
        dialog.setView(view);
        dialog.show();
    }

    /**
     * Update prompt listing the tips one per line under the version. tv_update reports "update"
     * and leaves the dialog open; tv_end and iv_delete each log their own event, report "end" and
     * dismiss. With isBlock the close icon is hidden and the end button relabeled, but that button
     * still dismisses and reports "end", so the caller has to enforce the block, as
     * showUpdateDialog does.
     */
    public static void updataDialog(Context context, List<String> tips, String title, boolean isBlock, OnclickCallBack onclickCallBack) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        View view = View.inflate(context, R.layout.dialog_is_updata, null);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tv_title = view.findViewById(R.id.tv_version);
        // title is the bare version string, e.g. "2.3.1" is shown as "V2.3.1".
        tv_title.setText("V" + title);
        TextView tv_tip = view.findViewById(R.id.tv_content);

        StringBuilder stringBuilder = new StringBuilder();
        // Joins the tips with newlines and no trailing one: ["a", "b"] gives "a\nb", an empty list
        // gives an empty string, and a null list throws NullPointerException at size().
        for (int i = 0; i < tips.size(); i++) {
            stringBuilder.append(tips.get(i));
            if (i != tips.size() - 1) {
                stringBuilder.append('\n');
            }

        }
        tv_tip.setText(stringBuilder.toString());
        TextView tv_update = view.findViewById(R.id.tv_update);
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged before the callback runs; the dialog is not dismissed, so a store page or
                // download started by the callback opens behind it.
                BuryUtils.getInstance(context).setBury("4536");
                onclickCallBack.onItemClick("update");
            }
        });
        TextView tv_end = view.findViewById(R.id.tv_end);

        tv_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs before reporting, then dismisses after the callback has returned.
                BuryUtils.getInstance(context).setBury("4537");
                onclickCallBack.onItemClick("end");
                dialog.dismiss();
            }
        });

        ImageView iv_delete = view.findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuryUtils.getInstance(context).setBury("4538");
                onclickCallBack.onItemClick("end");
                dialog.dismiss();
            }
        });
        // Forced mode: only the end button remains as an exit.
        if (isBlock) {
            // Only the label changes; the click handler above still dismisses and reports "end".
            tv_end.setText("稍后更新");
            iv_delete.setVisibility(View.GONE);
        }

        dialog.setView(view);
        dialog.show();
    }

    /**
     * App update pop-up built on updataDialog. updateContent lines become the tips, with the
     * package size as the last line when known. "update" opens the store page, or downloads
     * updatePath when no store app can open it; "end" on a forced update (isConstraint) finishes
     * the activity. rate, attrName and notify are not used by the pop-up itself.
     */
    public static void showUpdateDialog(Activity activity, String version, String updateContent, String updatePath,
                                        boolean isConstraint, int rate, String size, String attrName, boolean notify) {
        List<String> tips = new ArrayList<>();
        // Each line of updateContent becomes one tip; TextUtils.isEmpty is true for null as well
        // as "", so either adds no lines.
        if (!TextUtils.isEmpty(updateContent)) {
            tips.addAll(Arrays.asList(updateContent.split("\n")));
        }
        // The size line always comes last, after the content lines.
        if (!TextUtils.isEmpty(size)) {
            tips.add("安装包大小：" + size);
        }
        // Logged once per call, before the dialog is shown.
        BuryUtils.getInstance(activity).setBury("4535");
        updataDialog(activity, tips, version, isConstraint, new OnclickCallBack() {
            @Override
            public void onItemClick(Object object) {
                if ("update".equals(object)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    } else {
                        // Fallback download through the DownloadManager library: the apk file is
                        // named after the app_name string plus ".apk" and fetched from updatePath.
                        DownloadManager.getInstance(activity)
                                .setApkName(activity.getString(R.string.app_name) + ".apk")
                                .setApkUrl(updatePath)
                                .setSmallIcon(R.mipmap.app_logo)
                                .download();
                    }
                } else if ("end".equals(object) && isConstraint) {
                    //强制更新
                    activity.finish();
                }
            }
        });
    }

    /**
     * Download confirmation that shows the licensed asset counts. tv_load reports 1 and tv_vip
     * reports 2, each after dismissing. The dialog stays cancelable, and a back press or outside
     * tap closes it with no report.
     */
    public static void downLoadDialog(Context context, String title,
                                      int font_product, int pic_product, String subTitle, OnclickCallBack callBack) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = View.inflate(context, R.layout.dialog_down_load, null);
        TextView tv_title = view.findViewById(R.id.tv_num);
        TextView tv_num = view.findViewById(R.id.tv_num2);
        tv_title.setText(title);
        tv_num.setText(subTitle);
        TextView tv_info = view.findViewById(R.id.tv_info);
        // Four cases: both counts zero leave the line empty; fonts only, e.g. 2 and 0, names just
        // the font count; pictures only names just the picture count; otherwise both are joined
        // with a comma. Negative values count as nonzero here.
        if (font_product == 0 && pic_product == 0) {
            tv_info.setText("");
        } else if (pic_product == 0) {
            tv_info.setText("当前图片含：" + font_product + "款【字魂网】商用字体");
        } else if (font_product == 0) {
            tv_info.setText("当前图片含：" + pic_product + "张【摄图网】商用图片");
        } else {
            tv_info.setText("当前图片含：" + font_product + "款【字魂网】商用字体," + pic_product + "张【摄图网】商用图片");
        }
        TextView tv_load = view.findViewById(R.id.tv_load);
        tv_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.onItemClick(1);
            }
        });
        TextView tv_vip = view.findViewById(R.id.tv_vip);
        tv_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.onItemClick(2);
            }
        });
        dialog.setView(view);
        dialog.show();
    }

    /**
     * VIP download prompt with a JPG/PNG choice and the member's plan name and remaining days.
     * tv_load's tag carries the format, 0 for JPG and 1 for PNG; it is read at click time and
     * passed to the callback after dismissing. The upgrade row opens NewRechargeCenterActivity
     * with jumpType 2.
     */
    public static void downLoadVipDialog(Context context, String title, String tips, int font_product
            , int pic_product, String title_business, String time_business, String subTitle, OnclickCallBack callBack) {
        View view = View.inflate(context, R.layout.dialog_down_load_vip, null);
        NewPicDownLoadDialog downLoadDialog = new NewPicDownLoadDialog(context, view);
        TextView tv_title = view.findViewById(R.id.tv_num);
        TextView tv_num = view.findViewById(R.id.tv_num2);
        tv_title.setText(title);
        tv_num.setText(tips);
        TextView tv_load = view.findViewById(R.id.tv_load);
        TextView subtitle = view.findViewById(R.id.tv_hint);
        subtitle.setText(subTitle);

        TextView tv_info = view.findViewById(R.id.tv_info);
        TextView vip_pop_name = view.findViewById(R.id.vip_pop_name);
        TextView vip_pop_time = view.findViewById(R.id.vip_pop_time);
        LogUtils.e("title_business----->> " + title_business + "   time_business-------->> " + time_business);
        vip_pop_name.setText(title_business);
        // time_business must be a decimal integer string; null or non-numeric text throws
        // NumberFormatException here, before anything is shown. 0 shows "less than a day", more
        // than 7200 shows lifetime, anything else that many days, e.g. "30" shows 30 days and
        // "9000" shows lifetime.
        long l = Integer.parseInt(time_business);
        if (l == 0) {
            vip_pop_time.setText("有效期 剩余不足1天 即将到期");
        } else if (l > 7200) {
            vip_pop_time.setText("有效期 终身");
        } else {
            vip_pop_time.setText("有效期 剩余" + time_business + "天");
        }
        TextView tv_kind = view.findViewById(R.id.tv_kind);
        TextView tv_kind_content = view.findViewById(R.id.tv_kind_content);

        ImageView image_rule = view.findViewById(R.id.image_rule);
        image_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new rule dialog is built on every tap. Its result 1 selects JPG and sets tag
                // 0; any other value selects PNG and sets tag 1, so the label and the tag change
                // together.
                PicSelectRuleDialog picSelectRuleDialog = new PicSelectRuleDialog(context, new OnclickCallBack() {
                    @Override
                    public void onItemClick(Object object) {
                        if (1 == (int) object) {
                            tv_kind.setText("JPG");
                            tv_kind_content.setText("- 文件容量小，快速下载");
                            tv_load.setTag(0);
                        } else {
                            tv_kind.setText("PNG");
                            tv_kind_content.setText("- 优质清晰的图片");
                            tv_load.setTag(1);
                        }
                    }
                });
                // The current choice is read back from tv_kind's text: exactly "JPG" opens the
                // rule dialog on option 1, anything else on option 2.
                String kind = tv_kind.getText().toString();
                LogUtils.e("-------kind:  " + kind);
                if (kind.equals("JPG")) {
                    LogUtils.e("-------JPG:  ");
                    picSelectRuleDialog.showUi(1);
                } else {
                    LogUtils.e("-------png:  " + kind);
                    picSelectRuleDialog.showUi(2);
                }

            }
        });


        // Same four-way asset-count text as downLoadDialog.
        if (font_product == 0 && pic_product == 0) {
            tv_info.setText("");
        } else if (pic_product == 0) {
            tv_info.setText("当前图片含：" + font_product + "款【字魂网】商用字体");
        } else if (font_product == 0) {
            tv_info.setText("当前图片含：" + pic_product + "张【摄图网】商用图片");
        } else {
            tv_info.setText("当前图片含：" + font_product + "款【字魂网】商用字体," + pic_product + "张【摄图网】商用图片");
        }

        // JPG (tag 0) is the default before any choice; setting it first also keeps the (int)
        // unboxing at click time from hitting a null tag.
        tv_load.setTag(0);
        tv_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downLoadDialog.dismiss();
                int tag = (int) tv_load.getTag();
                callBack.onItemClick(tag);
            }
        });
        LinearLayout ll_update_vip = view.findViewById(R.id.ll_update_vip);
        // The upgrade row shows only when the stored user info's isUpgrade() is true; INVISIBLE
        // keeps its space so the layout does not shift.
        if (SpUtil.getUserInfo(context).isUpgrade()) {
            ll_update_vip.setVisibility(View.VISIBLE);
        } else {
            ll_update_vip.setVisibility(View.INVISIBLE);
        }
        ll_update_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downLoadDialog.dismiss();
                // jumpType 2 here; the personal and business variants pass 3.
                Intent intent = new Intent(context, NewRechargeCenterActivity.class);
                intent.putExtra("jumpType", 2);
                context.startActivity(intent);
            }
        });

        downLoadDialog.show();
    }

    /**
     * Same flow as downLoadVipDialog on its own layout: plan views use the ids ending in 1, the
     * upgrade row passes jumpType 3, and tv_load's tag (0 JPG, 1 PNG) goes to the callback after
     * dismissing.
     */
    public static void downLoadPersonBussVipDialog(Context context, String title, String tips, int font_product
            , int pic_product, String title_business, String time_business, String subtitle, OnclickCallBack callBack) {
        View view = View.inflate(context, R.layout.dialog_down_load_person_buss_vip, null);
        NewPicDownLoadDialog downLoadDialog = new NewPicDownLoadDialog(context, view);
        TextView tv_title = view.findViewById(R.id.tv_num);
        TextView tv_num = view.findViewById(R.id.tv_num2);
        tv_title.setText(title);
        tv_num.setText(tips);
        TextView tv_load = view.findViewById(R.id.tv_load);
        TextView subtitle_view = view.findViewById(R.id.tv_hint);
        subtitle_view.setText(subtitle);

        TextView tv_info = view.findViewById(R.id.tv_info);

        if (font_product == 0 && pic_product == 0) {
            tv_info.setText("");
        } else if (pic_product == 0) {
            tv_info.setText("当前图片含：" + font_product + "款【字魂网】商用字体");
        } else if (font_product == 0) {
            tv_info.setText("当前图片含：" + pic_product + "张【摄图网】商用图片");
        } else {
            tv_info.setText("当前图片含：" + font_product + "款【字魂网】商用字体," + pic_product + "张【摄图网】商用图片");
        }
        TextView vip_pop_name = view.findViewById(R.id.vip_pop_name1);
        TextView vip_pop_time = view.findViewById(R.id.vip_pop_time1);
        LogUtils.e("title_business----->> " + title_business + "   time_business-------->> " + time_business);
        vip_pop_name.setText(title_business);
        // Same parse and day rules as downLoadVipDialog, with the same NumberFormatException on
        // non-numeric input.
        long l = Integer.parseInt(time_business);
        if (l == 0) {
            vip_pop_time.setText("有效期 剩余不足1天 即将到期");
        } else if (l > 7200) {
            vip_pop_time.setText("有效期 终身");
        } else {
            vip_pop_time.setText("有效期 剩余" + time_business + "天");
        }
        TextView tv_kind = view.findViewById(R.id.tv_kind);
        TextView tv_kind_content = view.findViewById(R.id.tv_kind_content);

        ImageView image_rule = view.findViewById(R.id.image_rule);
        image_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rule result 1 maps to JPG and tag 0, anything else to PNG and tag 1.
                PicSelectRuleDialog picSelectRuleDialog = new PicSelectRuleDialog(context, new OnclickCallBack() {
                    @Override
                    public void onItemClick(Object object) {
                        if (1 == (int) object) {
                            tv_kind.setText("JPG");
                            tv_kind_content.setText("- 文件容量小，快速下载");
                            tv_load.setTag(0);
                        } else {
                            tv_kind.setText("PNG");
                            tv_kind_content.setText("- 优质清晰的图片");
                            tv_load.setTag(1);
                        }
                    }
                });
                String kind = tv_kind.getText().toString();
                LogUtils.e("-------kind:  " + kind);
                if (kind.equals("JPG")) {
                    picSelectRuleDialog.showUi(1);
                } else {
                    picSelectRuleDialog.showUi(2);
                }

            }
        });
        LinearLayout ll_update_vip = view.findViewById(R.id.ll_update_vip);
        if (SpUtil.getUserInfo(context).isUpgrade()) {
            ll_update_vip.setVisibility(View.VISIBLE);
        } else {
            ll_update_vip.setVisibility(View.INVISIBLE);
        }
        ll_update_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downLoadDialog.dismiss();
                Intent intent = new Intent(context, NewRechargeCenterActivity.class);
                intent.putExtra("jumpType", 3);
                context.startActivity(intent);
            }
        });

        // Default tag 0 (JPG) is set before the listener so the unboxing cast never meets a null
        // tag.
        tv_load.setTag(0);
        tv_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downLoadDialog.dismiss();
                int tag = (int) tv_load.getTag();
                callBack.onItemClick(tag);
            }
        });

        downLoadDialog.show();
    }

    /**
     * Business-plan variant without asset counts: the same remaining-days text, format choice and
     * upgrade row (jumpType 3) as downLoadVipDialog, plus an analytics event when tv_load is
     * tapped.
     */
    public static void businessDownLoadVipDialog(Context context, String title, String tips, String title_business,
                                                 String time_business, String subTitle, OnclickCallBack callBack) {
        View view = View.inflate(context, R.layout.dialog_down_load_vip_business, null);
        NewPicDownLoadDialog downLoadDialog = new NewPicDownLoadDialog(context, view);
        TextView tv_title = view.findViewById(R.id.tv_num);
        TextView tv_num = view.findViewById(R.id.tv_num2);
        tv_title.setText(title);
        tv_num.setText(tips);
        TextView subtitle_view = view.findViewById(R.id.tv_hint);
        subtitle_view.setText(subTitle);

        TextView tv_load = view.findViewById(R.id.tv_load);
        TextView title_business_dialog = view.findViewById(R.id.title_business_dialog);
        TextView time_business_dialog = view.findViewById(R.id.time_business_dialog);
        title_business_dialog.setText(title_business);
        // Non-numeric time_business throws NumberFormatException; 0, over 7200 and other values
        // map to the three texts as in downLoadVipDialog.
        long l = Integer.parseInt(time_business);
        if (l == 0) {
            time_business_dialog.setText("有效期 剩余不足1天 即将到期");
        } else if (l > 7200) {
            time_business_dialog.setText("有效期 终身");
        } else {
            time_business_dialog.setText("有效期 剩余" + time_business + "天");
        }

        // Tag default set early, before the rule dialog or tv_load's listener can read it.
        tv_load.setTag(0);
        TextView tv_kind = view.findViewById(R.id.tv_kind);
        TextView tv_kind_content = view.findViewById(R.id.tv_kind_content);

        ImageView image_rule = view.findViewById(R.id.image_rule);
        // Same JPG/PNG mapping: option 1 sets tag 0, anything else tag 1.
        image_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PicSelectRuleDialog picSelectRuleDialog = new PicSelectRuleDialog(context, new OnclickCallBack() {
                    @Override
                    public void onItemClick(Object object) {
                        if (1 == (int) object) {
                            tv_kind.setText("JPG");
                            tv_kind_content.setText("- 文件容量小，快速下载");
                            tv_load.setTag(0);
                        } else {
                            tv_kind.setText("PNG");
                            tv_kind_content.setText("- 优质清晰的图片");
                            tv_load.setTag(1);
                        }
                    }
                });
                String kind = tv_kind.getText().toString();
                LogUtils.e("-------kind:  " + kind);
                if (kind.equals("JPG")) {
                    picSelectRuleDialog.showUi(1);

                } else {
                    picSelectRuleDialog.showUi(2);
                }

            }
        });


        LinearLayout ll_update_vip = view.findViewById(R.id.ll_update_vip);
        if (SpUtil.getUserInfo(context).isUpgrade()) {
            ll_update_vip.setVisibility(View.VISIBLE);
        } else {
            ll_update_vip.setVisibility(View.INVISIBLE);
        }
        ll_update_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downLoadDialog.dismiss();
                Intent intent = new Intent(context, NewRechargeCenterActivity.class);
                intent.putExtra("jumpType", 3);
                context.startActivity(intent);
            }
        });
        tv_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged before dismissing and passing the format tag to the callback.
                BuryUtils.getInstance(context).setBury("5217");
                downLoadDialog.dismiss();
                int tag = (int) tv_load.getTag();
                callBack.onItemClick(tag);
            }
        });

        downLoadDialog.show();
    }

    /**
     * These fields and tv_tv_downloadable_range are rebound by every downLoadLevelDialog call and
     * keep pointing at the latest dialog's views after it closes.
     */
    private static LinearLayout ll_downloadable_range;
    private static TextView tv_downloadable_range;
    private static ImageView wenhao_downloadable_range;

    /**
     * Upgrade prompt for a template above the user's level. vipType 0, 1 or 2 picks the badge,
     * heading, four benefit lines and four icons; any other value leaves the layout's defaults and
     * only wires the listeners. tv_load dismisses and reports an empty string; the range row opens
     * downLoadRangeDialog on top and logs VipKind.
     */
    public static void downLoadLevelDialog(Context context, int vipType, String VipKind, OnclickCallBack callBack) {
        View view = View.inflate(context, R.layout.dialog_down_load_levels, null);
        NewPicDownLoadDialog downLoadDialog = new NewPicDownLoadDialog(context, view);
        // Stored in a static field, so a second call replaces the reference kept from the first.
        vip_pop_tv1 = view.findViewById(R.id.vip_pop_name1);
        TextView vip_pop_time1 = view.findViewById(R.id.vip_pop_time1);
        TextView vip_pop_tv3 = view.findViewById(R.id.vip_pop_tv3);
        TextView vip_pop_time11 = view.findViewById(R.id.vip_pop_time11);
        ImageView vip_pop_img = view.findViewById(R.id.vip_pop_img);

        ll_downloadable_range = view.findViewById(R.id.ll_downloadable_range);
        tv_downloadable_range = view.findViewById(R.id.tv_downloadable_range);
        wenhao_downloadable_range = view.findViewById(R.id.wenhao_downloadable_range);
        tv_tv_downloadable_range = view.findViewById(R.id.tv_tv_downloadable_range);

        ImageView level_img1 = view.findViewById(R.id.level_img1);
        TextView tv_title = view.findViewById(R.id.tv_hint);
        ImageView level_img2 = view.findViewById(R.id.level_img2);
        TextView tv_info = view.findViewById(R.id.tv_info);

        ImageView level_img3 = view.findViewById(R.id.level_img3);
        TextView tv_hint3 = view.findViewById(R.id.tv_hint3);
        ImageView level_img4 = view.findViewById(R.id.level_img4);
        TextView tv_info4 = view.findViewById(R.id.tv_info4);

        TextView tv_load = view.findViewById(R.id.tv_load);
        // Each tier sets the same group of views, so a new tier has to set all of them or it shows
        // the layout's defaults.
        if (vipType == 0) {
            vip_pop_tv1.setText(VipKind);
            vip_pop_time1.setText("当前模板为");
            vip_pop_img.setImageResource(R.mipmap.vip);
            vip_pop_time11.setText("下载VIP模板,升级VIP继续下载");
            vip_pop_tv3.setText("VIP特权");
            tv_title.setText("160万模版免费用");
            tv_info.setText("正规发票报销无忧");
            tv_hint3.setText("无水印下载高清下载");
            tv_info4.setText("在线编辑云端存储");
            level_img1.setImageResource(R.mipmap.ic_level1_one);
            level_img2.setImageResource(R.mipmap.ic_level1_two);
            level_img3.setImageResource(R.mipmap.ic_level1_three);
            level_img4.setImageResource(R.mipmap.ic_level1_four);
        } else if (vipType == 1) {
            vip_pop_tv1.setText(VipKind);
            vip_pop_time1.setText("当前模板为");
            vip_pop_img.setImageResource(R.mipmap.geren);
            vip_pop_time11.setText("个人商用VIP模板，升级VIP继续下载");
            vip_pop_tv3.setText("个人商用VIP特权");
            tv_title.setText("个人商业授权");
            tv_info.setText("170万模版免费用");
            tv_hint3.setText("正规发票报销无忧");
            tv_info4.setText("在线编辑云端存储");
            level_img1.setImageResource(R.mipmap.ic_level2_one);
            level_img2.setImageResource(R.mipmap.ic_level2_two);
            level_img3.setImageResource(R.mipmap.ic_level2_three);
            level_img4.setImageResource(R.mipmap.ic_level2_four);
        } else if (vipType == 2) {
            vip_pop_tv1.setText(VipKind);
            vip_pop_time1.setText("当前模板为");
            vip_pop_img.setImageResource(R.mipmap.qiye);
            vip_pop_time11.setText("企业VIP模板，升级VIP继续下载");
            vip_pop_tv3.setText("企业商用VIP特权");
            tv_title.setText("VRF企业商用授权");
            tv_info.setText("团队协作多人使用");
            tv_hint3.setText("180万模版免费用");
            tv_info4.setText("企业级专属客服");
            level_img1.setImageResource(R.mipmap.ic_level3_one);
            level_img2.setImageResource(R.mipmap.ic_level3_two);
            level_img3.setImageResource(R.mipmap.ic_level3_three);
            level_img4.setImageResource(R.mipmap.ic_level3_four);
        }

        tv_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downLoadDialog.dismiss();
                callBack.onItemClick("");
            }
        });
        // The range row's listener is attached after show; no tap can arrive in between because
        // both run in the same main-thread pass.
        downLoadDialog.show();

        ll_downloadable_range.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The range dialog stacks over this one, which stays open.
                downLoadRangeDialog(context);
                Map<String, String> map = new HashMap<>();
                map.put("s0", VipKind);
                BuryUtils.getInstance(context).setOtherBury("7192", map);
            }
        });

    }

    /**
     * Explains the downloadable range in a ZhaoPicDownLoadDialog; its cancel text only dismisses
     * and nothing is reported.
     */
    public static void downLoadRangeDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_downloadable_range, null);
        ZhaoPicDownLoadDialog downLoadDialog = new ZhaoPicDownLoadDialog(context, view);
        TextView tv_title = view.findViewById(R.id.dialog_downloadable_range_cancel_but);
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downLoadDialog.dismiss();
            }
        });
        downLoadDialog.show();
    }


    /**
     * Badge label of the latest downLoadLevelDialog, rebound on every call.
     */
    private static TextView vip_pop_tv1;

    /**
     * Tick image of the latest showChargeVipDialog, public and replaced each time that method
     * runs; its taps report "3".
     */
    public static ImageView charge_img_agress;

    /**
     * Not-enough-downloads prompt. tips is shown as the count and also put into the explanation,
     * e.g. "3" yields a sentence saying 3 downloads are needed. tv_vip reports null and then
     * cancels; back or an outside tap closes it with no report.
     */
    public static void vipDialog(Context context, String title, String tips, int font_product
            , int pic_product, OnclickCallBack callBack) {
        View view = View.inflate(context, R.layout.dialog_down_recharge_vip2, null);
        NewPicDownLoadDialog downLoadDialog = new NewPicDownLoadDialog(context, view);
        TextView tv_vip = view.findViewById(R.id.tv_vip);
        TextView tv_title = view.findViewById(R.id.tv_num);
        TextView tv_num = view.findViewById(R.id.tv_num2);
        TextView tv_desc = view.findViewById(R.id.tv_desc);
        tv_title.setText(title);
        tv_num.setText(tips);
        tv_desc.setText("本次需消耗" + tips + "次下载次数，您的下载 次数不足。升级VIP后即可完成下载");
        TextView tv_info = view.findViewById(R.id.tv_info);
        // Same four-way asset-count text as the download dialogs.
        if (font_product == 0 && pic_product == 0) {
            tv_info.setText("");
        } else if (pic_product == 0) {
            tv_info.setText("当前图片含：" + font_product + "款【字魂网】商用字体");
        } else if (font_product == 0) {
            tv_info.setText("当前图片含：" + pic_product + "张【摄图网】商用图片");
        } else {
            tv_info.setText("当前图片含：" + font_product + "款【字魂网】商用字体," + pic_product + "张【摄图网】商用图片");
        }
        tv_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onItemClick(null);
                // cancel() also notifies a cancel listener if one is set, then dismisses.
                downLoadDialog.cancel();

            }
        });

        downLoadDialog.show();
    }

    /**
     * Non-cancelable progress dialog with the given text, returned already shown. Nothing here
     * dismisses it, so every path that opens it must dismiss the returned dialog, including error
     * paths.
     */
    public static AlertDialog loadingDialog(Context context, String content) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = View.inflate(context, R.layout.dialog_down_load_pb, null);
        TextView tv_init = view.findViewById(R.id.tv_desc);
        tv_init.setText(content);
        dialog.setView(view);
        dialog.show();
        return dialog;
    }

    /**
     * Reuses the ban layout; a tap on ll dismisses it, and because it stays cancelable, back or an
     * outside tap closes it too. No result is reported.
     */
    public static void loadFailDialog(Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = View.inflate(context, R.layout.dialog_login_ban, null);
        LinearLayout ll = view.findViewById(R.id.ll);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setView(view);
        dialog.show();
    }

    /**
     * Non-cancelable notice with caller title, content and button label. The close icon reports
     * "0" and the button reports "1", each after dismissing.
     */
    public static void showBanDialog(Context context, String title, String content, String titleBut, OnclickCallBack onclickCallBack) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View view = View.inflate(context, R.layout.dialog_login_ban, null);

        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(content);
        ImageView iv_delete = view.findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onclickCallBack.onItemClick("0");
            }
        });
        TextView tv_btn = view.findViewById(R.id.tv_btn);
        tv_btn.setText(titleBut);
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onclickCallBack.onItemClick("1");
            }
        });


        dialog.setView(view);
        dialog.show();
    }

    /**
     * Cancelable notice with caller text; the close icon and the image button only dismiss and
     * nothing is reported.
     */
    public static void showNoBuyDialog(Context context, String title) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View view = View.inflate(context, R.layout.dialog_no_buy_luck, null);

        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(title);
        ImageView iv_delete = view.findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        ImageView tv_btn = view.findViewById(R.id.tv_btn);

        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.setView(view);
        dialog.show();
    }


    /**
     * Non-cancelable prize dialog. prizeDes "1" to "5" picks the matching prize and OK images;
     * other values keep the layout's images, and a null prizeDes throws NullPointerException at
     * the switch. Close reports "0", OK reports "1", each after dismissing.
     */
    public static void showPrizeHintDialog(Context context, String prizeDes, OnclickCallBack onclickCallBack) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View view = View.inflate(context, R.layout.dialog_prize_hint, null);
        ImageView iv_delete = view.findViewById(R.id.iv_delete);

        ImageView iv_prize = view.findViewById(R.id.iv_prize);
        ImageView iv_ok = view.findViewById(R.id.iv_ok);
        // Switching on a String compares with equals, so " 1" or "01" fall through to the layout
        // defaults.
        switch (prizeDes) {
            case "1":
                iv_prize.setImageResource(R.mipmap.dialog_prize_1);
                iv_ok.setImageResource(R.mipmap.dialog_pr_ok_1);
                break;
            case "2":
                iv_prize.setImageResource(R.mipmap.dialog_prize_2);
                iv_ok.setImageResource(R.mipmap.dialog_pr_ok_2);
                break;
            case "3":
                iv_prize.setImageResource(R.mipmap.dialog_prize_3);
                iv_ok.setImageResource(R.mipmap.dialog_pr_ok_3);
                break;
            case "4":
                iv_prize.setImageResource(R.mipmap.dialog_prize_4);
                iv_ok.setImageResource(R.mipmap.dialog_pr_ok_4);
                break;
            case "5":
                iv_prize.setImageResource(R.mipmap.dialog_prize_5);
                iv_ok.setImageResource(R.mipmap.dialog_pr_ok_5);
                break;

        }
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onclickCallBack.onItemClick("0");
            }
        });
        iv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onclickCallBack.onItemClick("1");
            }
        });


        dialog.setView(view);
        dialog.show();
    }


    /**
     * Informational dialog on the pay layout, closed by tv_to_kefu with no report; version is not
     * read. The analytics event is logged right after show.
     */
    public static void showMonthVipUpdateDialog(Context context, String version) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = View.inflate(context, R.layout.dialog_item_pay_layout, null);
        TextView tv_to_kefu = view.findViewById(R.id.tv_to_kefu);
        tv_to_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setView(view);
        dialog.show();
        BuryUtils.getInstance(context).setBury("4552");
    }

    /**
     * Asks whether a month-VIP payment went through and broadcasts the answer on EventBus: cancel
     * posts the recharge-fail tag and ok the recharge-success tag, each before dismissing. Outside
     * taps are off, but back still cancels it and posts nothing.
     */
    public static void showMonthVipPayDialog(Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = View.inflate(context, R.layout.item_month_buy_layout, null);
        // Only outside taps are blocked; the dialog itself stays cancelable by back.
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_to_cancel = view.findViewById(R.id.month_pay_cancel);
        tv_to_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyMessageEvent myMessageEvent = new MyMessageEvent();
                myMessageEvent.setTag(EventTag.EVENT_PUSH_RECHARGE_FAIL);
                EventBus.getDefault().post(myMessageEvent);

                dialog.dismiss();
            }
        });
        TextView tv_ok = view.findViewById(R.id.month_pay_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyMessageEvent myMessageEvent = new MyMessageEvent();
                myMessageEvent.setTag(EventTag.EVENT_PUSH_RECHARGE_SUCCESS);
                EventBus.getDefault().post(myMessageEvent);
                dialog.dismiss();
            }
        });
        dialog.setView(view);
        dialog.show();
    }


    /**
     * Generic two-button hint with caller texts: agree dismisses and reports null, cancel only
     * dismisses, and back or an outside tap closes it without a report.
     */
    public static void showBindPhoneDialog(Context context, String title, String content, String okMess, String noMess, OnclickCallBack onclickCallBack) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = View.inflate(context, R.layout.popu_gen_hint_layout, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(content);
        TextView tv_agree = view.findViewById(R.id.tv_agree);
        tv_agree.setText(okMess);
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onclickCallBack.onItemClick(null);
            }
        });

        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setText(noMess);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setView(view);
        dialog.show();
    }

    /**
     * Fixed exit confirmation on the generic hint layout; only the confirm button reports, with
     * null, after dismissing.
     */
    public static void showExitShareApplyDialog(Context context, OnclickCallBack onclickCallBack) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = View.inflate(context, R.layout.popu_gen_hint_layout, null);

        TextView tv_agree = view.findViewById(R.id.tv_agree);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_cancel.setText("取消");
        tv_agree.setText("确定退出");
        tv_title.setText("温馨提示");
        tv_content.setText("请确认发布工作已完成！\n" +
                "完成退出后，再次发布仍会消耗次数");
        // Overrides the layout's content color for this prompt only.
        tv_content.setTextColor(Color.parseColor("#FF666666"));

        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onclickCallBack.onItemClick(null);
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.setView(view);
        dialog.show();
    }

    /**
     * Business-VIP purchase hint with caller text. tv_agree dismisses and reports null; the cancel
     * image only dismisses. Outside taps are off, but back still closes it with no report.
     */
    public static void showBusinessVipUpBuyDialog(Context context, String content, OnclickCallBack onclickCallBack) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = View.inflate(context, R.layout.popu_business_can_not_layout, null);

        TextView tv_agree = view.findViewById(R.id.tv_agree);
        ImageView image_cancel = view.findViewById(R.id.image_cancel);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(content);
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onclickCallBack.onItemClick(null);
            }
        });

        image_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Shows a dialog and returns it so the caller can close it later. tv_upload dismisses;
     * tv_apply and tv_rule navigate through ARouter and leave the dialog open, so it is still
     * there when the user comes back.
     */
    public static AlertDialog gotOutOfLine(Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = View.inflate(context, R.layout.dialog_got_out_of_line, null);
        TextView tv_upload = view.findViewById(R.id.tv_upload);
        TextView tv_apply = view.findViewById(R.id.tv_apply);
        TextView tv_info = view.findViewById(R.id.tv_rule);

        tv_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the VIP name from App's saved info and a null bean; if App.app is null
                // this throws NullPointerException.
                ARouter.getInstance().build("/view/mine/chatActivity").withString("vipTypeName", App.app.getInfoSave().getVipName()).withSerializable("bean", null).navigation();

            }
        });
        tv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the rule page in the H5 activity by route, passing the url and title as
                // strings.
                ARouter.getInstance().build("/view/H5Activity")
                        .withString("url", "https://www.design-app.example/page/40")
                        .withString("title", "图片监测规则").navigation();

            }
        });

        dialog.setView(view);
        dialog.show();
        return dialog;
    }


    /**
     * Computes an HMAC-SHA1 of value's UTF-8 bytes and returns it as lowercase hex, 40 characters
     * for the 20-byte digest. Any failure is logged and rethrown as RuntimeException, so a caller
     * gets either a digest or an exception, never null.
     */
    public static String hmacSha1(String value) {
        try {
            byte[] keyBytes = new byte[1];
            SecretKeySpec key = new SecretKeySpec(keyBytes, "HmacSHA1");
            // Mac instances are not thread-safe; creating one per call lets concurrent callers use
            // this method.
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(key);

            // Explicit UTF-8 keeps the digest independent of the device's default charset;
            // getBytes(String) declares UnsupportedEncodingException, which the catch below
            // handles.
            byte[] text = value.getBytes("UTF-8");

            byte[] rawHmac = mac.doFinal(text);

            // Lookup table from a nibble value 0 to 15 to its lowercase hex digit.
            byte[] hexArray =
                    {
                            (byte) '0', (byte) '1', (byte) '2', (byte) '3',
                            (byte) '4', (byte) '5', (byte) '6', (byte) '7',
                            (byte) '8', (byte) '9', (byte) 'a', (byte) 'b',
                            (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f'
                    };
            byte[] hexChars = new byte[rawHmac.length * 2];
            // Each byte becomes two digits, high nibble first. Masking with 0xFF turns the signed
            // byte into 0..255: byte -81 becomes 175, 175 >>> 4 = 10 gives 'a' and 175 & 0x0F = 15
            // gives 'f', so "af".
            for (int j = 0; j < rawHmac.length; j++) {
                int v = rawHmac[j] & 0xFF;
                hexChars[j * 2] = hexArray[v >>> 4];
                hexChars[j * 2 + 1] = hexArray[v & 0x0F];
            }
            // new String(byte[]) uses the default charset, which does not matter here because
            // every byte is an ASCII digit or letter.
            return new String(hexChars).toLowerCase();
        } catch (Exception e) {
            Log.e("ShowDialog", "签名错误:" + e.getMessage());
            throw new RuntimeException(e);
        }
    }


    /**
     * Image-code dialog. tv_next asks the callback to reload the picture in iv_img; every text
     * change hands the input, the dialog, the hint view and the image to editChange, which decides
     * when the code is complete and whether to dismiss. It is cancelable, and cancelling reports
     * nothing.
     */
    public static void showPicCode(Activity context, Bitmap picBitmap, OnclickPicCodeBack onclickCallBack) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = View.inflate(context, R.layout.dialog_pic_code_layout, null);
        ImageView iv_img = view.findViewById(R.id.iv_img);
        View rl_back = view.findViewById(R.id.rl_back);
        EditText et_code = view.findViewById(R.id.et_code);
        TextView tv_next = view.findViewById(R.id.tv_next);
        TextView tv_hint = view.findViewById(R.id.tv_hint);
        // Setting any click listener makes rl_back clickable, so taps on it are consumed there.
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickCallBack.onResetClick(iv_img);
            }
        });
        // setLetterSpacing exists from API 21 (LOLLIPOP); older devices keep normal spacing. The
        // value is in ems, so 0.88 spreads the typed characters widely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            et_code.setLetterSpacing((float) 0.88);
        }
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every edit, deletions included, so editChange must check the length and
                // content itself.
                Log.e("ShowDialog", "验证码监听");
                onclickCallBack.editChange(et_code, dialog, tv_hint, iv_img);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The bitmap is set after the listeners, before the dialog is shown; later reloads go
        // through onResetClick with the same ImageView.
        iv_img.setImageBitmap(picBitmap);
        dialog.setView(view);
        dialog.show();
    }

    /**
     * Coupon pop-up: type 1 or 2 picks the image, any other type keeps the layout's. Tapping the
     * picture reports "1" and the close icon "0", each before dismissing; back or an outside tap
     * closes it with no report.
     */
    public static void showTicketDialog(Context context, int type, OnclickCallBack onclickCallBack) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = View.inflate(context, R.layout.dialog_huawei_get_ticket, null);
        ImageView iv_pic = view.findViewById(R.id.iv_pic);
        ImageView iv_delete = view.findViewById(R.id.iv_delete);
        if (type == 1) {
            iv_pic.setImageResource(R.mipmap.dialog_get_ticket);
        } else if (type == 2) {
            iv_pic.setImageResource(R.mipmap.dialog_get_ticket_two);
        }
        iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickCallBack.onItemClick("1");
                dialog.dismiss();
            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickCallBack.onItemClick("0");
                dialog.dismiss();

            }
        });

        dialog.setView(view);
        dialog.show();
    }

    /**
     * Promotional image dialog where type is used directly as the drawable resource id. Tapping
     * the image opens NewRechargeCenterActivity; the close icon and a back or outside cancel each
     * log the same close event.
     */
    public static void showGoVipDialog(Context context, String buryKey, int type) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = View.inflate(context, R.layout.dialog_huawei_get_ticket, null);
        ImageView iv_pic = view.findViewById(R.id.iv_pic);
        ImageView iv_delete = view.findViewById(R.id.iv_delete);
        iv_pic.setImageResource(type);
        iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                BuryUtils.getInstance(context).setBury("3898");
                Intent intent = new Intent(context, NewRechargeCenterActivity.class);
                context.startActivity(intent);
            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                BuryUtils.getInstance(context).setBury("3899");
            }
        });
        // dismiss() from the close icon does not fire OnCancelListener, so each way of closing
        // logs the close event once.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                BuryUtils.getInstance(context).setBury("3899");
            }
        });
        // The show event carries buryKey as s0 and is logged once per call, before the dialog
        // appears.
        Map<String, String> map = new HashMap<>();
        map.put("s0", buryKey);
        BuryUtils.getInstance(context).setOtherBury("3897", map);
        dialog.setView(view);
        dialog.show();
    }


    /**
     * Rating prompt: tv_store reports "1" and tv_later "2", each before dismissing. The close icon
     * only logs an event, and a back or outside cancel logs the same event, since dismiss() does
     * not trigger the cancel listener.
     */
    public static void showToScoreDialog(Context context, OnclickCallBack onclickCallBack) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = View.inflate(context, R.layout.dialog_go_to_score, null);
        TextView tv_store = view.findViewById(R.id.tv_store);
        TextView tv_later = view.findViewById(R.id.tv_later);
        ImageView iv_delete = view.findViewById(R.id.iv_delete);
        tv_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickCallBack.onItemClick("1");
                dialog.dismiss();
            }
        });
        tv_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickCallBack.onItemClick("2");
                dialog.dismiss();
            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuryUtils.getInstance(context).setBury("3906");
                dialog.dismiss();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                BuryUtils.getInstance(context).setBury("3906");
            }
        });

        dialog.setView(view);
        dialog.show();
    }

    /**
     * Other-device login notice built on the activity AppManager reports as current, so no Context
     * is passed in; obj is inserted as the login time. Agree reports "1" after dismissing, cancel
     * reports "0" before dismissing, and outside taps are ignored.
     */
    public static void showTicketDialog(String obj, OnclickCallBack onclickCallBack) {
        AlertDialog dialog = new AlertDialog.Builder(AppManager.getAppManager().currentActivity()).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = View.inflate(AppManager.getAppManager().currentActivity(), R.layout.popu_downline_layout, null);
        TextView content = view.findViewById(R.id.tv_content);
        TextView tv_agree = view.findViewById(R.id.tv_agree);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        content.setText("您的账号于" + obj + "在其他设备登 录了画匠坊。如非本人操作，建议检查账 号安全。");
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onclickCallBack.onItemClick("1");
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickCallBack.onItemClick("0");
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setView(view);
        dialog.show();
    }

    /**
     * Bottom share sheet for a generated image. It sizes the preview from width and height, loads
     * the bean's url into it, and either shares through ThridShareUtils (WeChat mini-program or
     * Moments) or posts an EventBus event with the url for the QQ targets. Each target dismisses
     * and reports "0" to "3"; the cancel text only logs and dismisses.
     */
    public static void showShareRiQianDialog(Activity context, WechatBean wechatBean, String imageUrl,
                                             int width, int height, OnclickCallBack onclickCallBack) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Bottom gravity, zero decor padding and a full-width layout make the dialog sit as a
        // sheet along the bottom edge.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = View.inflate(context, R.layout.dialog_share_picture_item_layout, null);


        ImageView img_share = view.findViewById(R.id.img_share);
        View ll_wechat = view.findViewById(R.id.ll_wechat);
        View ll_wechat_zero = view.findViewById(R.id.ll_wechat_zero);
        View ll_qq = view.findViewById(R.id.ll_qq);
        View ll_qq_zero = view.findViewById(R.id.ll_qq_zero);
        View tv_cancel = view.findViewById(R.id.tv_cancel);
        Log.e("ShowDialog", "width:" + width + "height:" + height);
        Log.e("ShowDialog", "UIwidth:" + context.getResources().getDisplayMetrics().widthPixels + "UIheight:" + ScreenUtils.dip2px(context, 185));
        // Unknown size (either side 0) gets a square preview of dip2px(185) on both sides, which
        // also keeps the divisions below from dividing by zero.
        if (height == 0 || width == 0) {
            Log.e("ShowDialog", "未算");
            ViewGroup.LayoutParams layoutParams = img_share.getLayoutParams();
            layoutParams.width = ScreenUtils.dip2px(context, 185);
            layoutParams.height = ScreenUtils.dip2px(context, 185);
            img_share.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = img_share.getLayoutParams();
            // The preview box is the screen width minus dip2px(62) wide and dip2px(185) tall.
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            // Screens 200 px wide or less skip the comparison and always fit the image to the box
            // width.
            if (screenWidth > 200) {
                // h >= width is the integer form of width/height <= boxWidth/boxHeight, i.e. the
                // image is proportionally narrower than the box, so height limits it. With 555 px
                // for 185 dp, 186 px for 62 dp and a 1080 px screen, 1000x2000 gives h = 3221 and
                // a 277x555 preview; 2000x1000 gives h = 1610 and 894x447.
                int h = (screenWidth - ScreenUtils.dip2px(context, 62)) * height / ScreenUtils.dip2px(context, 185);
                if (h >= width) {
                    Log.e("ShowDialog", "以高为准");
                    // The float division is truncated by the int cast, e.g. 277.5 becomes 277.
                    layoutParams.width = (int) ((float) (ScreenUtils.dip2px(context, 185) * width) / height);
                    layoutParams.height = ScreenUtils.dip2px(context, 185);

                } else {
                    layoutParams.height = (int) ((float) ((screenWidth - ScreenUtils.dip2px(context, 62)) * height) / width);
                    layoutParams.width = screenWidth - ScreenUtils.dip2px(context, 62);
                }
            } else {
                Log.e("ShowDialog", "以宽为准");
                layoutParams.height = (int) ((float) ((screenWidth - ScreenUtils.dip2px(context, 62)) * height) / width);
                layoutParams.width = screenWidth - ScreenUtils.dip2px(context, 62);
            }


            img_share.setLayoutParams(layoutParams);
        }
        // The preview shows the bean's url, not imageUrl, with corner radius 10 passed to
        // GlideUtils.
        GlideUtils.showCenterCropRadiusImage(context, wechatBean.getUrl(), img_share, 10);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuryUtils.getInstance(context).setBury("2368");
                dialog.dismiss();
            }
        });

        // Logs the share event with s1 "0", registers with WeChat on the shared ThridShareUtils
        // instance, then sends a mini-program card built from the bean's id and url plus imageUrl.
        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("s0", "1");
                map.put("s1", "0");
                BuryUtils.getInstance(context).setOtherBury("2330", map);
                ThridShareUtils thridShareUtils = ThridShareUtils.getInstance(context);
                thridShareUtils.regWeiXin();
                thridShareUtils.shareRiQianToWeiXinXiaochengXu(wechatBean.getId(), wechatBean.getUrl(), imageUrl);
                dialog.dismiss();
                onclickCallBack.onItemClick("0");
            }
        });

        // Moments share of the bean's url with imageUrl, logged with s1 "1".
        ll_wechat_zero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("s0", "1");
                map.put("s1", "1");
                BuryUtils.getInstance(context).setOtherBury("2330", map);
                ThridShareUtils thridShareUtils = ThridShareUtils.getInstance(context);
                thridShareUtils.regWeiXin();
                thridShareUtils.shareRiQianToFriendCricle(wechatBean.getUrl(), context, imageUrl);
                dialog.dismiss();
                onclickCallBack.onItemClick("1");
            }
        });

        // The QQ targets share nothing here: they post a MyMessageEvent carrying the url, tag 1004
        // for ll_qq and 4 for ll_qq_zero, for a subscriber to act on.
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("s0", "1");
                map.put("s1", "2");
                MyMessageEvent myMessageEvent = new MyMessageEvent();
                myMessageEvent.setTag(1004);
                myMessageEvent.setContent(wechatBean.getUrl());
                EventBus.getDefault().post(myMessageEvent);
                dialog.dismiss();
                onclickCallBack.onItemClick("2");
            }
        });

        ll_qq_zero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("s0", "1");
                map.put("s1", "3");
                MyMessageEvent myMessageEvent = new MyMessageEvent();
                myMessageEvent.setTag(4);
                myMessageEvent.setContent(wechatBean.getUrl());
                EventBus.getDefault().post(myMessageEvent);
                dialog.dismiss();
                onclickCallBack.onItemClick("3");
            }
        });

        dialog.setView(view);
        dialog.show();
    }

    /**
     * Bottom share sheet for an image or video made in the H5 editor. WeChat shares the design
     * (utid) as a mini-program card, or the picture alone when utid is empty; Moments shares the
     * picture. QQ and Weibo are left to the caller. The callback gets "0".."3" for ll_wechat,
     * ll_wechat_zero, ll_qq and ll_weibo, after the dialog is dismissed.
     */
    public static void showShareHomeDialog(Activity context, String url, String utid, OnclickCallBack onclickCallBack) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Same bottom-sheet window setup as showShareRiQianDialog.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = View.inflate(context, R.layout.dialog_share_home_layout, null);

        ImageView img_share = view.findViewById(R.id.img_share);
        // The preview loads url directly with corner radius 10; no sizing is done here, unlike
        // showShareRiQianDialog.
        GlideUtils.showCenterCropRadiusImage(context, url, img_share, 10);

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.ll_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThridShareUtils thridShareUtils = ThridShareUtils.getInstance(context);
                thridShareUtils.regWeiXin();
                // TextUtils.isEmpty treats null and "" alike, so either falls back to sharing the
                // plain picture.
                if (TextUtils.isEmpty(utid)) {
                    thridShareUtils.shareWangLuoPicToWeiXin(url);
                } else {
                    thridShareUtils.shareWangLuoPicToWeiXinXiaochengXu(utid, url, "android_h5");
                }
                dialog.dismiss();
                onclickCallBack.onItemClick("0");
            }
        });
        view.findViewById(R.id.ll_wechat_zero).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThridShareUtils thridShareUtils = ThridShareUtils.getInstance(context);
                thridShareUtils.regWeiXin();
                thridShareUtils.shareWangLuoPicToFriendCricle(url);
                dialog.dismiss();
                onclickCallBack.onItemClick("1");
            }
        });
        view.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onclickCallBack.onItemClick("2");
            }
        });
        view.findViewById(R.id.ll_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onclickCallBack.onItemClick("3");
            }
        });

        dialog.setView(view);
        dialog.show();
    }

    /**
     * Non-cancelable login nudge: type 1 says unsaved works are kept three days, type 2 that local
     * photo uploads are limited to three; other types keep the layout's text. Close reports "0",
     * agree reports "1", each after dismissing.
     */
    public static void showYouKeHintDialog(Context context, int type, OnclickCallBack onclickCallBack) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View view = View.inflate(context, R.layout.dialog_youke_update_hint, null);

        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_agree = view.findViewById(R.id.tv_agree);
        ImageView iv_finish = view.findViewById(R.id.iv_delete);
        if (type == 1) {
            tv_content.setText("未登录用户作品为您保存3天哦\n" +
                    "登录后作品会为您一直保存～\n" +
                    "快去登录吧！");
        } else if (type == 2) {
            tv_content.setText("未登录用户只能上传3次本地照片\n" +
                    "登录后可继续上传本地照片～\n" +
                    "快去登录吧！");
        }


        iv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onclickCallBack.onItemClick("0");

            }
        });
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onclickCallBack.onItemClick("1");
            }
        });

        dialog.setView(view);
        dialog.show();
    }

    /**
     * Non-cancelable privacy reminder whose last sentence links the privacy policy to WebActivity.
     * iv_cancel reports "0" and iv_agress "1", both after dismissing.
     */
    public static void showHintYinsi(Context context, OnclickCallBack onclickCallBack) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View view = View.inflate(context, R.layout.dialog_yinsi_hint, null);
        TextView tv_1 = view.findViewById(R.id.tv_1);
        TextView tv_2 = view.findViewById(R.id.tv_2);
        ImageView iv_cancel = view.findViewById(R.id.iv_cancel);
        ImageView iv_agress = view.findViewById(R.id.iv_agress);
        tv_1.setText("尊敬的用户，您的信任对我们非常重要。\n" +
                "我们深知个人信息对您的重要性，我们将按法律法规要求，采取相应安全保护措施，尽力保护您的个人信息安全可控。");
        // Offsets 21 to 27 cover the bracketed policy title from 《 through 》, ending at the
        // string's length of 27.
        SpannableString string2 = new SpannableString("在使用画匠坊各项产品或服务前，请您务必同意《隐私政策》");
        string2.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF4555"));
                ds.setUnderlineText(true);
            }

            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putString("url", "https://www.design-app.example/page/24");
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }, 21, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_2.setHighlightColor(Color.TRANSPARENT);
        tv_2.append(string2);
        tv_2.setMovementMethod(LinkMovementMethod.getInstance());

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onclickCallBack.onItemClick("0");

            }
        });
        iv_agress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onclickCallBack.onItemClick("1");
            }
        });

        dialog.setView(view);
        dialog.show();
    }

    /**
     * Cancelable questionnaire invite: cancel reports "0", agree "1"; back or an outside tap
     * closes it with no report.
     */
    public static void showQuestionnaire(Context context, OnclickCallBack onclickCallBack) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View view = View.inflate(context, R.layout.dialog_questionnaire_layout, null);

        TextView iv_cancel = view.findViewById(R.id.iv_cancel);
        TextView iv_agress = view.findViewById(R.id.iv_agress);

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onclickCallBack.onItemClick("0");

            }
        });
        iv_agress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onclickCallBack.onItemClick("1");
            }
        });

        dialog.setView(view);
        dialog.show();
    }

    /**
     * Non-cancelable invite pop-up with caller content and button label. The tappable area is
     * ll_share_invite; iv_agress only carries the label. Close reports "0", share "1".
     */
    public static void showInviteUser(Context context, String content, String btnStr, OnclickCallBack onclickCallBack) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View view = View.inflate(context, R.layout.dialog_invite_new_user_layout, null);

        ImageView iv_cancel = view.findViewById(R.id.iv_cancel);
        TextView iv_agress = view.findViewById(R.id.iv_agress);
        TextView mess_content = view.findViewById(R.id.mess_content);
        LinearLayout ll_share_invite = view.findViewById(R.id.ll_share_invite);
        mess_content.setText(content);
        iv_agress.setText(btnStr);


        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onclickCallBack.onItemClick("0");

            }
        });
        ll_share_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onclickCallBack.onItemClick("1");
            }
        });

        dialog.setView(view);
        dialog.show();
    }

    /**
     * Same flow as showInviteUser on the older layout, with the share icon hidden (GONE, so it
     * takes no space).
     */
    public static void showOldInviteUser(Context context, String content, String btnStr, OnclickCallBack onclickCallBack) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View view = View.inflate(context, R.layout.dialog_invite_new_user_old_layout, null);

        ImageView iv_cancel = view.findViewById(R.id.iv_cancel);
        TextView iv_agress = view.findViewById(R.id.iv_agress);
        TextView mess_content = view.findViewById(R.id.mess_content);
        LinearLayout ll_share_invite = view.findViewById(R.id.ll_share_invite);
        ImageView img_share_icon = view.findViewById(R.id.img_share_icon);
        img_share_icon.setVisibility(View.GONE);
        mess_content.setText(content);
        iv_agress.setText(btnStr);


        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onclickCallBack.onItemClick("0");

            }
        });
        ll_share_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onclickCallBack.onItemClick("1");
            }
        });

        dialog.setView(view);
        dialog.show();
    }

    /**
     * Non-cancelable notice with one exit: ll_share_invite dismisses and reports "1".
     */
    public static void showLogoutMonthVip(Context context, String content, OnclickCallBack onclickCallBack) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // y moves the window down from its gravity position by a third of the screen height, e.g.
        // 800 px on a 2400 px screen.
        dialog.getWindow().getAttributes().y = (ScreenUtils.getScreenHeight(context) / 3);   //距离纵坐标位置


        View view = View.inflate(context, R.layout.dialog_logout_monthvip_layout, null);


        TextView mess_content = view.findViewById(R.id.mess_content);
        LinearLayout ll_share_invite = view.findViewById(R.id.ll_share_invite);
        mess_content.setText(content);

        ll_share_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onclickCallBack.onItemClick("1");
            }
        });

        dialog.setView(view);
        dialog.show();
    }

    /**
     * Non-cancelable team-VIP notice with caller text: iv_agress reports "1" and iv_know "0", each
     * after dismissing.
     */
    public static void showLogoutTeamVip(Context context, String content, OnclickCallBack onclickCallBack) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Same one-third-of-screen-height downward offset as showLogoutMonthVip.
        dialog.getWindow().getAttributes().y = (ScreenUtils.getScreenHeight(context) / 3);   //距离纵坐标位置

        View view = View.inflate(context, R.layout.dialog_logout_teamvip_layout, null);


        TextView mess_content = view.findViewById(R.id.mess_content);
        TextView iv_agress = view.findViewById(R.id.iv_agress);
        TextView iv_know = view.findViewById(R.id.iv_know);
        mess_content.setText(content);

        iv_agress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onclickCallBack.onItemClick("1");
            }
        });
        iv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onclickCallBack.onItemClick("0");
            }
        });

        dialog.setView(view);
        dialog.show();
    }

    ////////账号注销验证码
    public static void showPhoneCheckCode(Context context, String content, OnclickCallBack onclickCallBack) {
        // Account-cancellation code check. tv_logout_code requests a code for the number shown in
        // mess_content, using the stored auth key, and starts a 60 s countdown on success;
        // iv_agress submits the code and reports "1" only when the server's status is true;
        // iv_know reports "0". Failed checks show tv_tip and keep the dialog open.
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The modified attributes are written back with setAttributes so the offset is applied.
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.y = (ScreenUtils.getScreenHeight(context) / 3);   //距离纵坐标位置
        dialog.getWindow().setAttributes(attributes);

        View view = View.inflate(context, R.layout.dialog_logout_phone_check_layout, null);


        TextView tv_logout_code = view.findViewById(R.id.tv_logout_code);
        EditText edit_code = view.findViewById(R.id.edit_code);
        TextView mess_content = view.findViewById(R.id.mess_content);
        TextView iv_agress = view.findViewById(R.id.iv_agress);
        TextView iv_know = view.findViewById(R.id.iv_know);
        TextView tv_tip = view.findViewById(R.id.tv_tip);
        mess_content.setText(content);

        // 60 s countdown ticking each second; the label shows whole seconds left, truncated, e.g.
        // 42900 ms shows 42, and onFinish restores the request label and its color.
        CountDownTimer timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                int i = (int) (l / 1000);
                tv_logout_code.setText("重新获取（" + i + "）");
                tv_logout_code.setTextColor(context.getResources().getColor(R.color.color_999999));

            }

            @Override
            public void onFinish() {
                tv_logout_code.setText("获取验证码");
                tv_logout_code.setTextColor(context.getResources().getColor(R.color.color_202020));
            }
        };
        edit_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exactly 6 characters switch the confirm button to its active style; any other
                // length restores the inactive style and hides the error tip, so editing the code
                // clears an old error.
                if (s.length() == 6) {
                    iv_agress.setBackgroundResource(R.drawable.shap_red_logout_vip_bg);
                    iv_agress.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    tv_tip.setVisibility(View.GONE);
                    iv_agress.setBackgroundResource(R.drawable.shap_red_logout_vip1_bg);
                    iv_agress.setTextColor(context.getResources().getColor(R.color.color_888888));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tv_logout_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text of mess_content (the content argument) is sent as the phone
                // number. The countdown starts only when the request succeeds; errors are ignored
                // and the label stays tappable.
                ApiNewMethods.instance.requestNetSendPhoneCode(mess_content.getText().toString().trim(), SpUtil.getUserInfo(context).getAuth_key(),
                        new BaseNewObserver<NoDataBeanNew>(null) {
                            @Override
                            public void doOnNext(NoDataBeanNew noDataBean) {
                                timer.start();
                            }

                            @Override
                            public void doOnError(Throwable e) {
                            }
                        });
            }
        });

        iv_agress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fewer than 6 characters after trimming does nothing; longer input is still sent
                // as typed.
                String trim = edit_code.getText().toString().trim();
                if (trim.length() < 6) {
                    return;
                }
                ApiNewMethods.instance.requestNetcancellation(trim, new BaseNewObserver<delCheckBean>(null) {

                    @Override
                    public void doOnError(Throwable e) {
                        tv_tip.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void doOnNext(delCheckBean delCheckBean) {
                        // Only a true status dismisses and reports; false or a network error shows
                        // tv_tip and leaves the dialog open.
                        boolean aBoolean = delCheckBean.getStatus();
                        if (aBoolean) {
                            dialog.dismiss();
                            onclickCallBack.onItemClick("1");
                        } else {
                            tv_tip.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
        iv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onclickCallBack.onItemClick("0");
            }
        });

        dialog.setView(view);
        dialog.show();
    }

    /**
     * Non-cancelable campaign pop-up showing the bean's pop image and button image. The close icon
     * reports "0" and the main image "1", each before dismissing.
     */
    public static void showNewYearActivity(Context context, ShuangDanGoBeanNew shuangDanGoBeanNew, OnclickCallBack onclickCallBack) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View view = View.inflate(context, R.layout.dialog_new_year_activity, null);

        ImageView iv_close = view.findViewById(R.id.iv_close);
        RelativeLayout rl_activity = view.findViewById(R.id.rl_activity);
        ImageView iv_activity = view.findViewById(R.id.iv_activity);
        ImageView iv_button = view.findViewById(R.id.iv_button);

        ViewGroup.LayoutParams layoutParams = rl_activity.getLayoutParams();
        // Height is the screen width minus dip2px(70); the float cast is truncated straight back
        // to int.
        layoutParams.height = (int) (float) (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 70));
        rl_activity.setLayoutParams(layoutParams);
        GlideUtils.showImage2(context, shuangDanGoBeanNew.getPopImgPay(), iv_activity);

        ViewGroup.LayoutParams layoutParams2 = iv_button.getLayoutParams();
        // Button width is the screen width minus dip2px(230), and height keeps a 72:16 ratio, e.g.
        // 390 px wide gives 86.67, truncated to 86.
        float f = (float) (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 230));
        layoutParams2.width = (int) f;
        float v = f * 16f / 72f;
        layoutParams2.height = (int) v;
        iv_button.setLayoutParams(layoutParams2);
        GlideUtils.showImage2(context, shuangDanGoBeanNew.getPopImgPayButton(), iv_button);


        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickCallBack.onItemClick("0");
                dialog.dismiss();

            }
        });
        iv_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickCallBack.onItemClick("1");
                dialog.dismiss();
            }
        });

        dialog.setView(view);
        dialog.show();
    }

    /**
     * 双旦首页活动弹窗. The pop-up is MainActivity's countdown view (viewPopu), which is reused
     * for every showing. Tapping the content opens the campaign page (the new one for
     * activeVersion 1) and then calls back with null; the close button only dismisses.
     */
    public static void showDialog(MainActivity activity, OnclickCallBack onclickCallBack) {
        // Nothing is shown for an activity that is destroyed or finishing.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        // getViewPopu returns the same view on every call, so it may still be attached to the
        // previous pop-up.
        View view = activity.getViewPopu();
        // A view can have only one parent; detaching it first avoids the IllegalStateException the
        // new pop-up would hit when adding it.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        NewYearDialog.showShuangDanHome(activity, view, new OnclickCallBack() {
            @Override
            public void onItemClick(Object object) {
                // activeVersion 1 opens the new campaign page with formPoint 3598; any other
                // version opens the older page with formPoint 3597 and logs a click event with s0
                // "1".
                if (activity.getActiveVersion() == 1) {
                    ARouter.getInstance().build("/view/mine/ActivityNewActivity")
                            .withString("formPoint", "3598")
                            .withString("activeVersion", String.valueOf(activity.getActiveVersion())).navigation();
                } else {
                    ARouter.getInstance().build("/view/mine/ActivityActivity")
                            .withString("formPoint", "3597")
                            .withString("activeVersion", String.valueOf(activity.getActiveVersion())).navigation();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("s0", "1");
                    BuryUtils.getInstance(activity.getApplication()).setOtherBury("3597", map);
                }
                onclickCallBack.onItemClick(null);
            }
        });
        // The show event, s0 "0", is logged right after the pop-up is requested, under the same
        // code the click uses.
        HashMap<String, String> map = new HashMap<>();
        map.put("s0", "0");
        BuryUtils.getInstance(activity.getApplication()).setOtherBury("3597", map);
    }

    /**
     * 首页抽红包弹窗 with the server image imgUrl. Tapping the content opens RedPackageActivity and
     * then calls back with null; the close button only dismisses.
     */
    public static void showRedEnvelopPopup(Activity activity, String imgUrl, OnclickCallBack onclickCallBack) {
        // Same guard as showDialog: no pop-up for a destroyed or finishing activity.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        // A fresh view is inflated each call, unlike showDialog's reused one, so no detaching is
        // needed.
        View popView = View.inflate(activity, R.layout.popu_home_red_package_layout, null);
        NewYearDialog.showRedPackageHome(activity, popView, imgUrl, new OnclickCallBack() {
            @Override
            public void onItemClick(Object object) {
                activity.startActivity(new Intent(activity, RedPackageActivity.class));
                BuryUtils.getInstance(activity).setBury("5594");
                onclickCallBack.onItemClick(null);
            }
        });
    }

    /**
     * Non-cancelable rating pop-up: the praise button reports "shangdian" and the complaint text
     * "tucao", each after dismissing.
     */
    public static void showPingFenDialog(Context context, OnclickCallBack onclickCallBack) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = dialog.getWindow();
        // Copies the current attributes, wraps both sizes to content and shifts the window 190 px
        // up from its gravity position.
        if (window != null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(window.getAttributes());
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.y = -190;
            window.setAttributes(params);
        }

        View view = View.inflate(context, R.layout.popuwindow_pingfen_layout, null);


        Button btnHaoPing = view.findViewById(R.id.btn_haoping_goto_shangdian);
        TextView tvTuCao = view.findViewById(R.id.tv_tucao_goto_kefu);


        btnHaoPing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onclickCallBack.onItemClick("shangdian");
            }
        });
        tvTuCao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onclickCallBack.onItemClick("tucao");
            }
        });
        dialog.setView(view);
        dialog.show();
    }

    ////////四要素验证
    public static void showFourCheckDialog(Context context, String phone, OnclickCallBack onclickCallBack) {
        // Identity check with name, ID card and bank card fields plus the given phone. Fields are
        // checked in that order; the first empty one gets a toast and stops the submit. When all
        // are filled, the callback receives a CheckBean of name, phone, ID card and bank card, and
        // then the dialog is cancelled.
        View view = View.inflate(context, R.layout.dialog_four_check, null);
        NewPicDownLoadDialog downLoadDialog = new NewPicDownLoadDialog(context, view);
        EditText et_name = view.findViewById(R.id.et_name);
        EditText et_id_card = view.findViewById(R.id.et_id_card);
        EditText et_bank_card = view.findViewById(R.id.et_bank_card);
        TextView tv_phone = view.findViewById(R.id.tv_phone);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_phone.setText(phone);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEmpty only rejects empty text; input of spaces alone passes and is sent
                // untrimmed.
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    ToastUtil.showTextToast(context, "请输入真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(et_id_card.getText().toString())) {
                    ToastUtil.showTextToast(context, "请输入身份证号");
                    return;
                }
                if (TextUtils.isEmpty(et_bank_card.getText().toString())) {
                    ToastUtil.showTextToast(context, "请输入当前手机号绑定银行卡号");
                    return;
                }
                CheckBean checkBean = new CheckBean(et_name.getText().toString(), tv_phone.getText().toString(),
                        et_id_card.getText().toString(), et_bank_card.getText().toString());
                onclickCallBack.onItemClick(checkBean);
                downLoadDialog.cancel();
            }
        });

        downLoadDialog.show();
    }

    ////////三要素验证
    public static void showThreeCheckDialog(Context context, String phone, OnclickCallBack onclickCallBack) {
        // Same as showFourCheckDialog without the bank card, which is sent as an empty string in
        // the CheckBean.
        View view = View.inflate(context, R.layout.dialog_three_check, null);
        NewPicDownLoadDialog downLoadDialog = new NewPicDownLoadDialog(context, view);
        EditText et_name = view.findViewById(R.id.et_name);
        EditText et_id_card = view.findViewById(R.id.et_id_card);
        TextView tv_phone = view.findViewById(R.id.tv_phone);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_phone.setText(phone);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    ToastUtil.showTextToast(context, "请输入真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(et_id_card.getText().toString())) {
                    ToastUtil.showTextToast(context, "请输入身份证号");
                    return;
                }
                CheckBean checkBean = new CheckBean(et_name.getText().toString(), tv_phone.getText().toString(),
                        et_id_card.getText().toString(), "");
                onclickCallBack.onItemClick(checkBean);
                downLoadDialog.cancel();
            }
        });

        downLoadDialog.show();
    }

    ////////验证失败
    public static void showCheckErrorDialog(Context context, String errorString, OnclickCallBack onclickCallBack) {
        // Shows errorString after a fixed failure-reason prefix. Customer service reports "1" and
        // check-again reports "2", each before cancelling.
        View view = View.inflate(context, R.layout.dialog_check_error, null);
        NewPicDownLoadDialog downLoadDialog = new NewPicDownLoadDialog(context, view);
        TextView tv_error = view.findViewById(R.id.tv_error);
        TextView tv_kefu = view.findViewById(R.id.tv_kefu);
        TextView tv_check = view.findViewById(R.id.tv_check);
        tv_error.setText("失败原因：" + errorString);
        tv_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickCallBack.onItemClick("1");
                downLoadDialog.cancel();
            }
        });
        tv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickCallBack.onItemClick("2");
                downLoadDialog.cancel();
            }
        });

        downLoadDialog.show();

    }

    /**
     * Success notice whose confirm button only cancels; nothing is reported.
     */
    public static void showCheckSuccessDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_check_success, null);
        NewPicDownLoadDialog downLoadDialog = new NewPicDownLoadDialog(context, view);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                downLoadDialog.cancel();
            }
        });

        downLoadDialog.show();
    }

    /**
     * Survey of where the user heard of the app, shown in a two-column grid. The adapter reports
     * the number selected; submit with at least one choice logs the picks, swaps cl_che for cl_tt
     * and, 3 s later, reports "1" and dismisses. The close icon plays an animation, then reports
     * "0" and dismisses.
     */
    public static void showUerQDialog(Context context, OnclickCallBack onclickCallBack) {
        // A one-element array lets the anonymous listeners update the count, since captured locals
        // must be effectively final.
        int[] num = {0};
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = View.inflate(context, R.layout.dialog_big_question_layout, null);


        TextView submit_questionaire = view.findViewById(R.id.submit_questionaire);
        ImageView iv_delete = view.findViewById(R.id.iv_delete);
        ConstraintLayout cl_che = view.findViewById(R.id.cl_che);
        ConstraintLayout cl_tt = view.findViewById(R.id.cl_tt);
        RecyclerView recyclerView = view.findViewById(R.id.recycle);

        // Seven options, all unselected.
        ArrayList<QuestionBean> mBeanList = new ArrayList<>();
        QuestionBean bean1 = new QuestionBean("妙书", false);
        QuestionBean bean2 = new QuestionBean("百度", false);
        QuestionBean bean3 = new QuestionBean("小红书", false);
        QuestionBean bean4 = new QuestionBean("微信", false);
        QuestionBean bean5 = new QuestionBean("抖音", false);
        QuestionBean bean6 = new QuestionBean("朋友推荐", false);
        QuestionBean bean7 = new QuestionBean("其他", false);
        mBeanList.add(bean1);
        mBeanList.add(bean2);
        mBeanList.add(bean3);
        mBeanList.add(bean4);
        mBeanList.add(bean5);
        mBeanList.add(bean6);
        mBeanList.add(bean7);
        // nextInt(6) gives 0 to 5, so one of the first six options, never the last "other" one,
        // moves to the top and the rest keep their order; e.g. index 3 puts the fourth option
        // first and shifts the first three down one place.
        Random random = new Random();
        int index = random.nextInt(6);
        QuestionBean questionBean = mBeanList.get(index);
        mBeanList.remove(index);
        mBeanList.add(0, questionBean);

        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // Context must be a FragmentActivity, otherwise this cast throws ClassCastException. The
        // int the adapter reports is shown as the selected count; zero sets the inactive submit
        // background.
        QuestionAdapter1 mainAdapter = new QuestionAdapter1((FragmentActivity) context, new OnclickCallBack() {
            @Override
            public void onItemClick(Object o) {
                int index = (int) o;
                num[0] = index;
                submit_questionaire.setText("提交(已选" + index + ")");
                if (index == 0) {
                    submit_questionaire.setBackgroundResource(R.drawable.bg_questionnaire_blue_nore);

                } else {
                    submit_questionaire.setBackgroundResource(R.drawable.bg_questionnaire_blue);
                }
            }
        });
        recyclerView.setAdapter(mainAdapter);
        mainAdapter.setContentData(mBeanList);

        submit_questionaire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit is ignored until the count is above zero. Selected contents are joined
                // with a comma after each, e.g. picks A and B give "A,B,", and logged as s0 with
                // s1 "1".
                if (num[0] > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    List<QuestionBean> list = mainAdapter.getList();
                    for (int i = 0; i < list.size(); i++) {
                        QuestionBean questionBean = list.get(i);
                        Boolean selecte = questionBean.getSelecte();
                        if (selecte) {
                            stringBuilder.append(questionBean.getContent());
                            stringBuilder.append(",");
                        }
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("s0",stringBuilder.toString());
                    map.put("s1","1");
                    BuryUtils.getInstance(context).setOtherBury("6509", map);
                    new MainActivity().kolQuestionnaireSurvey(stringBuilder);
                    // The view switch happens at once; the timer keeps the second view up for 3 s
                    // before reporting "1" and dismissing.
                    cl_tt.setVisibility(View.VISIBLE);
                    cl_che.setVisibility(View.GONE);
                    new CountDownTimer(3 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            onclickCallBack.onItemClick("1");
                            dialog.dismiss();

                        }
                    }.start();

                }
            }
        });

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon animates the whole view and reports "0" and dismisses only when
                // the animation ends.
                Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.scaletoline_anima);
                view.startAnimation(loadAnimation);
                // Attaching the listener after startAnimation still works, because the animation
                // begins on a later draw, not inside startAnimation.
                loadAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        onclickCallBack.onItemClick("0");
                        dialog.dismiss();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            }
        });

        // Back and outside taps are ignored, so only the close icon or a submit ends the dialog.
        dialog.setCancelable(false);
        dialog.setView(view);
        dialog.show();
    }

    /**
     * A tap on ll dismisses and reports an empty string; the dialog stays cancelable, and
     * cancelling reports nothing.
     */
    public static void loadLimitDialog(Context context, OnclickCallBack onclickCallBack) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = View.inflate(context, R.layout.dialog_limit_mydes_layout, null);
        LinearLayout ll = view.findViewById(R.id.ll);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onclickCallBack.onItemClick("");
            }
        });
        dialog.setView(view);
        dialog.show();
    }

    /**
     * Same single-tap pattern as loadLimitDialog on the download layout: ll dismisses and reports
     * an empty string.
     */
    public static void loadDownDialog(Context context, OnclickCallBack onclickCallBack) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = View.inflate(context, R.layout.dialog_down_mydes_layout, null);
        LinearLayout ll = view.findViewById(R.id.ll);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onclickCallBack.onItemClick("");
            }
        });
        dialog.setView(view);
        dialog.show();

    }

    /**
     * Download-failure dialog: the close icon only dismisses, the customer-service text reports
     * "0" and tv_btn "1", each after dismissing.
     */
    public static void loadDownFailDialog(Context context, OnclickCallBack onclickCallBack) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = View.inflate(context, R.layout.dialog_downfail_mydes_layout, null);
        LinearLayout ll = view.findViewById(R.id.ll);
        TextView tv_kefu_design = view.findViewById(R.id.tv_kefu_design);
        TextView tv_btn = view.findViewById(R.id.tv_btn);
        ImageView iv_delete = view.findViewById(R.id.iv_delete);

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_kefu_design.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onclickCallBack.onItemClick("0");
            }
        });
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onclickCallBack.onItemClick("1");
            }
        });


        dialog.setView(view);
        dialog.show();

    }

    /**
     * Success notice closed by a tap on ll; nothing is reported.
     */
    public static void loadDownSuccessDialog(Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = View.inflate(context, R.layout.dialog_success_mydes_layout, null);
        LinearLayout ll = view.findViewById(R.id.ll);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setView(view);
        dialog.show();
    }


    /**
     * Non-cancelable business-VIP purchase prompt. but_qrck reports "1" only when isTongYiVipGuiZe
     * is nonzero, otherwise it toasts and stays open; but_lzzl dismisses and reports "2"; the tick
     * image reports "3" and the rules text "4" without closing, so the caller has to set the flag
     * for "1" to pass.
     */
    public static void showChargeVipDialog(Context context, OnclickCallBack onclickCallBack) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(window.getAttributes());
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Width and height wrap the content and the window is centred horizontally.
            params.gravity = Gravity.CENTER_HORIZONTAL;
            window.setAttributes(params);
        }

        View view = View.inflate(context, R.layout.dialog_big_businessrecharge, null);


        TextView vip_tv_agress1 = view.findViewById(R.id.tv_title);
        Button but_qrck = view.findViewById(R.id.but_qrck);
        Button but_lzzl = view.findViewById(R.id.but_lzzl);
        // Stored in the public static field, replacing the previous dialog's image.
        charge_img_agress = view.findViewById(R.id.charge_img_agress);
        TextView vip_tv_xieyi = view.findViewById(R.id.vip_tv_xieyi);
        // In this 32-character line, 13 to 24 cover the middle phrase up to and including the
        // comma at 23, and length-4 to length (28 to 32) cover the last four characters; both
        // ranges get the color and bold.
        SpannableString spannableString = new SpannableString("个人下载版和个人商用版会员不可下载企业商用模版，建议购买企业会员");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#842505")), 13, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#842505")), spannableString.length() - 4,
                spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 13, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), spannableString.length() - 4,
                spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vip_tv_agress1.setText(spannableString);


        but_qrck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the flag still 0 the user only sees the toast and the dialog stays open.
                if (isTongYiVipGuiZe == 0) {
                    ToastUtil.showTextToast(context, "请先阅读并知晓《会员规则说明》");
                    return;
                }

                dialog.dismiss();
                onclickCallBack.onItemClick("1");
            }
        });

        but_lzzl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onclickCallBack.onItemClick("2");
            }
        });

        // Does not dismiss; the dialog stays up while the callback handles the tick.
        charge_img_agress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickCallBack.onItemClick("3");
            }
        });

        // Also leaves the dialog open, so a rules page opened by the callback returns to it.
        vip_tv_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickCallBack.onItemClick("4");
            }
        });

        dialog.setView(view);
        dialog.show();
    }


}
