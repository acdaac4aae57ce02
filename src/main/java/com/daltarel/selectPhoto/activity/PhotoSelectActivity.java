/*
 * Lets the user pick up to maxNumber device images, uploads them, and passes the results on by
 * type. initView reads the options Bundle and builds a four-column grid, initData fills photos
 * from MediaStore with the newest first, and taps toggle entries in selectList. Confirm starts one
 * upload per selected image. Each result comes back through onItemClick and is stored at its
 * selection index in picIds; once all have arrived, goNext hands them on, or an error toast stops
 * the flow.
 */
package com.daltarel.selectPhoto.activity;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.daltarel.R;
import com.daltarel.RouterManager;
import com.daltarel.common.base.BaseActivity;
import com.daltarel.common.utils.GlideUtils;
import com.daltarel.common.utils.LogUtils;
import com.daltarel.common.utils.OnclickUpLoadPicCallBack;
import com.daltarel.h5.H5UrlConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选择：列出本机图片，最多选 max_photo_number 张，点图片看大图，点完成后逐张上传到 OSS，
 * 再按 type 交出去：1 水印编辑，2 拼图编辑，999 把 pic_id 回传给打开它的界面
 */
public class PhotoSelectActivity extends BaseActivity implements View.OnClickListener, OnclickUpLoadPicCallBack {

    private int type;
    /**
     * Stays 1 when no options Bundle is passed, so one image can be picked.
     */
    private int maxNumber = 1;
    // 本机图片（content uri）
    private final List<String> photos = new ArrayList<>();
    /**
     * Selected uris in the order they were tapped; that order sets the number on each check and
     * the order of picIds.
     */
    private final List<String> selectList = new ArrayList<>();
    // 上传结果，按选择的顺序
    private String[] picIds;
    /**
     * Counts the results received in the current upload; it is reset together with picIds each
     * time confirm runs.
     */
    private int upLoadCount;
    private TextView tv_confirm;
    private PhotoAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_select;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getBundleExtra("photo_build");
        if (bundle != null) {
            // A missing type reads as 0, and goNext then only closes the screen.
            maxNumber = bundle.getInt("max_photo_number", 1);
            type = bundle.getInt("type");
        }
        findViewById(R.id.tv_back).setOnClickListener(this);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new PhotoAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Only the _ID column is read, and each id becomes a content uri, so photos holds uris
        // rather than file paths. A null cursor leaves the grid empty.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media._ID},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                photos.add(ContentUris.withAppendedId(uri, cursor.getLong(0)).toString());
            }
            cursor.close();
        }
        // showSelectNum here also disables confirm, since nothing is selected yet.
        adapter.notifyDataSetChanged();
        showSelectNum();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_confirm:
                upLoadPic();
                break;
        }
    }

    private void showSelectNum() {
        tv_confirm.setText("完成(" + selectList.size() + "/" + maxNumber + ")");
        // Confirm is enabled only while at least one image is selected; for example, with
        // maxNumber 9 and two picks, the count reads (2/9).
        tv_confirm.setEnabled(!selectList.isEmpty());
    }

    private void selectPhoto(String path) {
        // Tapping a selected image removes it, which renumbers the ones after it. Tapping a new
        // image once the limit is reached only shows a toast and changes nothing.
        if (selectList.contains(path)) {
            selectList.remove(path);
        } else if (selectList.size() >= maxNumber) {
            showToast("最多只能选择" + maxNumber + "张图片");
            return;
        } else {
            selectList.add(path);
        }
        // The whole grid is redrawn because removing one entry shifts the numbers shown on others.
        adapter.notifyDataSetChanged();
        showSelectNum();
    }

    /**
     * 看大图
     */
    private void showBigPic(String path) {
        ARouter.getInstance()
                .build(RouterManager.PATH_PHOTO_BIG_PIC)
                .withString("path", path)
                .withBoolean("isNet", false)
                .navigation();
    }

    private void upLoadPic() {
        // Returns at once with nothing selected; showSelectNum keeps the button disabled in that
        // state as well.
        if (selectList.isEmpty()) {
            return;
        }
        // A fresh array for each confirm, sized to the selection, so every result lands at the
        // index of its own image, whatever order the uploads finish in.
        picIds = new String[selectList.size()];
        upLoadCount = 0;
        showLoading("上传中");
        for (int i = 0; i < selectList.size(); i++) {
            try {
                // Each upload carries its index i, which comes back as pos in onItemClick.
                OSSAsyncTaskUtils.upPicFilePath(this, Uri.parse(selectList.get(i)), null, type, i, this);
            } catch (Exception e) {
                LogUtils.e("读取图片失败：" + e.getMessage());
                // A failure to start an upload is reported as a null result for that index, so the
                // count still reaches the total and the failure toast shows instead of the loading
                // dialog staying open.
                onItemClick(null, i);
            }
        }
    }

    /**
     * 上传回调，来自 OSS 的线程：picId 为 null 上传失败，"0" 图片审核不通过，"1" 上传次数已满，
     * 其他为上传后的图片 id（type 999 为 Base64 的 "id,地址,宽,高"）
     */
    @Override
    public void onItemClick(final String picId, final int pos) {
        // Every state change happens on the UI thread, so results from several upload threads are
        // counted one at a time without locking.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 界面已关闭时不再处理
                if (isFinishing() || picIds == null || pos >= picIds.length) {
                    return;
                }
                // null is stored as an empty string, so the check below treats both as a failed
                // upload.
                picIds[pos] = picId == null ? "" : picId;
                upLoadCount++;
                // Nothing is shown until every index has reported; for example, with three images,
                // whichever result arrives third triggers the checks.
                if (upLoadCount < picIds.length) {
                    return;
                }
                closeLoading();
                // The checks run in selection order and stop at the first bad result, so only one
                // toast shows even if several images failed.
                for (String id : picIds) {
                    if (TextUtils.isEmpty(id)) {
                        showToast("图片上传失败，请重试");
                        return;
                    } else if ("0".equals(id)) {
                        showToast("图片审核不通过");
                        return;
                    } else if ("1".equals(id)) {
                        showToast("最多上传3次!");
                        return;
                    }
                }
                goNext();
            }
        });
    }

    private void goNext() {
        // Type 999 returns only the first result, as pic_id, to the opening screen. Type 2 joins
        // all ids with commas, so ids a and b become a,b.
        if (type == 999) {
            Intent intent = new Intent();
            intent.putExtra("pic_id", picIds[0]);
            setResult(RESULT_OK, intent);
        } else if (type == 1) {
            H5UrlConfig.goToShuiYin(picIds[0]);
        } else if (type == 2) {
            H5UrlConfig.goToPinTu(TextUtils.join(",", picIds));
        }
        // The screen closes after every type, including a type that matches no branch.
        finish();
    }

    private class PhotoAdapter extends RecyclerView.Adapter<PhotoHolder> {

        @NonNull
        @Override
        public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_select, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
            final String path = photos.get(position);
            GlideUtils.showImage(PhotoSelectActivity.this, path, holder.iv_photo);
            // indexOf gives the selection position, shown one-based: the first image tapped shows
            // 1.
            int index = selectList.indexOf(path);
            holder.tv_check.setText(index < 0 ? "" : String.valueOf(index + 1));
            holder.tv_check.setBackgroundResource(index < 0 ? R.color.color_999999 : R.color.colorPrimary);
            // Listeners are set on every bind because each holder is reused for different photos.
            // Tapping the picture opens the large view; tapping the check toggles the selection.
            holder.iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBigPic(path);
                }
            });
            holder.tv_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPhoto(path);
                }
            });
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    }

    /**
     * The holder is a static class, so it keeps no reference to the activity.
     */
    private static class PhotoHolder extends RecyclerView.ViewHolder {
        ImageView iv_photo;
        TextView tv_check;

        PhotoHolder(View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_check = itemView.findViewById(R.id.tv_check);
        }
    }
}
