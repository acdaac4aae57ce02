/*
 * Static helpers that show promotion dialogs as AlertDialogs with a transparent window background,
 * so only the content view's own artwork appears. Three of them take a caller-inflated view that
 * must contain rl_content and iv_close: tapping the content dismisses and calls the callback with
 * null, while the close button only dismisses. The ticket dialog plays a flip animation and
 * reports on any dismissal. The luck dialog picks an image from a number and cannot be cancelled
 * by back press. Each call builds a new dialog, and nothing is shared between calls.
 */
package com.daltarel.activity.NewYearActivity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.daltarel.R;
import com.daltarel.common.utils.GlideUtils;
import com.daltarel.common.utils.OnclickCallBack;

public class NewYearDialog {
    //双旦 首页活动弹窗
    public static void showShuangDanHome(final Context context, View view, final OnclickCallBack callBack) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Both ids must exist in the passed view; a missing one leaves null here, and the listener
        // call below throws.
        View layContent = view.findViewById(R.id.rl_content);
        View iv_close = view.findViewById(R.id.iv_close);
        layContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back, so the callback runs with the dialog already
                // closing and receives null.
                dialog.dismiss();
                callBack.onItemClick(null);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The passed view must not already have a parent, because setView places it inside the
        // dialog.
        dialog.setView(view);
        dialog.show();
    }

    //领取券弹窗
    public static void showTicketDialog(final Context context, final OnclickCallBack callBack) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = View.inflate(context, R.layout.dialog_get_ticket, null);
        final ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
        final ImageView iv_blank = (ImageView) view.findViewById(R.id.iv_blank);
        // Starts the animation before the dialog is shown; iv_blank turns away first, then iv_pic
        // turns in and becomes the tappable face.
        flip(iv_blank, iv_pic);

        iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Fires on every dismissal, including a back press, so the callback with an empty string
        // runs however the dialog closes, not only after tapping iv_pic.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                callBack.onItemClick("");
            }
        });

        dialog.setView(view);
        dialog.show();

    }

    //幸运码弹窗
    public static void showLuckDialog(final Context context, int luckNum, final OnclickCallBack callBack) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // With cancel disabled, the dialog closes only through the two click handlers below.
        dialog.setCancelable(false);
        View view = View.inflate(context, R.layout.dialog_luck, null);
        ImageView iv_luck = view.findViewById(R.id.iv_blank);
        // Only 8 through 15 set an image; any other number leaves whatever iv_blank shows in
        // dialog_luck.
        switch (luckNum) {
            case 8:
                iv_luck.setImageResource(R.mipmap.luck8);
                break;
            case 9:
                iv_luck.setImageResource(R.mipmap.luck9);
                break;
            case 10:
                iv_luck.setImageResource(R.mipmap.luck10);
                break;
            case 11:
                iv_luck.setImageResource(R.mipmap.luck11);
                break;
            case 12:
                iv_luck.setImageResource(R.mipmap.luck12);
                break;
            case 13:
                iv_luck.setImageResource(R.mipmap.luck13);
                break;
            case 14:
                iv_luck.setImageResource(R.mipmap.luck14);
                break;
            case 15:
                iv_luck.setImageResource(R.mipmap.luck15);
                break;
        }

        ImageView iv_delete = view.findViewById(R.id.iv_delete);
        iv_luck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Reports "0" after tapping the image, while iv_delete below closes without
                // calling back.
                callBack.onItemClick("0");
            }
        });

        iv_delete.setOnClickListener(v -> dialog.dismiss());
        dialog.setView(view);
        dialog.show();

    }

    /**
     * Two-stage turn: imgGone rotates from facing front to edge-on while its scale grows from 0 to
     * 0.5. At the end of that rotation the two views swap visibility, and imgVisible rotates from
     * -90 to 0 degrees, so the turn seems to continue onto the other face.
     */
    private static void flip(View imgGone, View imgVisible) {
        //翻转
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(imgGone, "rotationY", 0F, 90F);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(imgVisible, "rotationY", -90F, 0F);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(imgGone, "scaleX", 0F, 0.5F);
        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(imgGone, "scaleY", 0F, 0.5F);


        //放大
        ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(imgVisible, "scaleX", 0.5F, 1.0F);
        ObjectAnimator objectAnimator6 = ObjectAnimator.ofFloat(imgVisible, "scaleY", 0.5F, 1.0F);


        // Only the first four get 200 ms; objectAnimator5 and objectAnimator6 keep the animator
        // default of 300 ms and, under the chain below, start together with objectAnimator1.
        objectAnimator1.setDuration(200);
        objectAnimator2.setDuration(200);
        objectAnimator3.setDuration(200);
        objectAnimator4.setDuration(200);

        objectAnimator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Swapping here, while imgGone is edge-on, hides the change; objectAnimator2 then
                // starts because before() waits for objectAnimator1 to end.
                imgGone.setVisibility(View.GONE);
                imgVisible.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Resets the starting faces: imgGone is shown and imgVisible stays hidden until the swap
        // at the end of objectAnimator1.
        imgGone.setVisibility(View.VISIBLE);
        imgVisible.setVisibility(View.GONE);
        AnimatorSet animatorSet = new AnimatorSet();
        // every with/before in this chain is relative to objectAnimator1
        animatorSet.play(objectAnimator1).with(objectAnimator3).with(objectAnimator4).before(objectAnimator2).with(objectAnimator5).with(objectAnimator6);

        animatorSet.start();
    }

    //新年 领取红包
    public static void showRedPackageHome(final Context context, View view, String imgUrl, final OnclickCallBack callBack) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View layContent = view.findViewById(R.id.rl_content);
        View iv_close = view.findViewById(R.id.iv_close);
        ImageView ivImg = view.findViewById(R.id.iv_img);
        // The passed view must also contain iv_img, which receives the image loaded from imgUrl.
        GlideUtils.showImage2(context, imgUrl, ivImg);
        layContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.onItemClick(null);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setView(view);
        dialog.show();
    }
    //六一八活动弹窗
    public static void showLiuYiBa(final Context context, View view, final OnclickCallBack callBack) {
        // The view passed here goes into a new dialog on every call, so it must be freshly
        // inflated or detached each time.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View layContent = view.findViewById(R.id.rl_content);
        View iv_close = view.findViewById(R.id.iv_close);
        layContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.onItemClick(null);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setView(view);
        dialog.show();
    }

}
