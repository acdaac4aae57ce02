/*
 * Builds three modal dialogs from layouts, each with a transparent window background. The first
 * two show a title, a total count and a second count, with caller-labelled confirm and cancel
 * buttons. In those two, confirm calls back with null, while cancel only passes a fixed code to
 * BuryUtils. The third cannot be cancelled and offers a close icon and a button that call back
 * with "0" and "1". Every button dismisses its dialog before doing anything else.
 */
package com.daltarel.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltarel.BuryUtils;
import com.daltarel.R;
import com.daltarel.common.utils.OnclickCallBack;

public class H5DownDialog {

    /**
     * Counts are shown as decimal text, except that an allNum of 200 or more shows the fixed label
     * 海量 instead; e.g. 250 shows the label and 199 shows "199".
     */
    public static void showCanDialog(final Context context,String content,int allNum, int num,
                                     String sizeLabel, String sizeCancel, final OnclickCallBack callBack){
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // Clears the default window background, so only the inflated layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = View.inflate(context, R.layout.dialog_h5_can_down, null);
        TextView tv_content = view.findViewById(R.id.title);
        tv_content.setText(content);
        TextView all_num = view.findViewById(R.id.all_num);
        if(allNum >= 200) {
            all_num.setText("海量");
        } else {
            all_num.setText(allNum + "");
        }
        TextView tv_num = view.findViewById(R.id.num);
        tv_num.setText(num + "");
        TextView save_album = view.findViewById(R.id.sure);
        save_album.setText(sizeLabel);
        // Dismiss runs before the callback, so the callback can open another dialog or finish the
        // screen without this one still showing.
        save_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // callBack must be non-null; a null one throws here, after the dialog has already
                // closed.
                callBack.onItemClick(null);
            }
        });
        TextView share_free = view.findViewById(R.id.tv_cancel);
        share_free.setText(sizeCancel);
        share_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Cancel reports only this fixed code and never reaches callBack.
                BuryUtils.getInstance(context).setBury("3648");

            }
        });
        dialog.setView(view);
        dialog.show();
    }


    /**
     * Works like showCanDialog with another layout and cancel code, except that allNum is printed
     * as a plain number with no 200 cap.
     */
    public static void showNoCanDialog(final Context context,String content,int allNum,int num,
                                     String sizeLabel, String sizeCancel,final OnclickCallBack callBack){
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = View.inflate(context, R.layout.dialog_h5_no_can_down, null);
        TextView tv_content = view.findViewById(R.id.title);
        tv_content.setText(content);
        TextView all_num = view.findViewById(R.id.all_num);
        all_num.setText(allNum + "");
        TextView tv_num = view.findViewById(R.id.num);
        tv_num.setText(num  + "");
        TextView save_album = view.findViewById(R.id.sure);
        save_album.setText(sizeLabel);
        save_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.onItemClick(null);
            }
        });
        TextView share_free = view.findViewById(R.id.tv_cancel);
        share_free.setText(sizeCancel);
        share_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // A different code from the cancel in showCanDialog.
                BuryUtils.getInstance(context).setBury("3651");

            }
        });
        dialog.setView(view);
        dialog.show();
    }


    /**
     * Back press and outside touch cannot dismiss this dialog, so the user can close it only
     * through its two controls, and each control reports which one was used.
     */
    public static void showAgainDownDialog(final Context context, final OnclickCallBack callBack){
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = View.inflate(context, R.layout.dialog_agein_down_layout, null);
        ImageView iv_delete = view.findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // "0" marks the close icon.
                callBack.onItemClick("0");
            }
        });
        TextView tv_btn = view.findViewById(R.id.tv_btn);
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // "1" marks the main button.
                callBack.onItemClick("1");
            }
        });

        dialog.setView(view);
        dialog.show();
    }
}
