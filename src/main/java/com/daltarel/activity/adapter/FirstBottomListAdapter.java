/*
 * Binds search results into a grid of cards, each a third of the screen width less a 40 dp margin,
 * with a height that follows the item's aspect ratio, plus a scaled tag badge and a favorite icon.
 * RecyclerArrayAdapter creates a holder for each row and calls setData with that row's item.
 */
package com.daltarel.activity.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daltarel.R;
import com.daltarel.common.newNetWork.bean.SearchData;
import com.daltarel.common.utils.GlideUtils;
import com.daltarel.common.utils.ScreenUtils;
import com.daltarel.common.view.RoundeImageView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class FirstBottomListAdapter extends RecyclerArrayAdapter<SearchData> {
    Context context;

    public FirstBottomListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceHistoryListViewHolder(parent);
    }

    class DeviceHistoryListViewHolder extends BaseViewHolder<SearchData> {

        RoundeImageView img_show;
        ImageView iv_fav, image_mark, img_video;

        public DeviceHistoryListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_first_bottom_list);
            img_show = $(R.id.img_show);
            iv_fav = $(R.id.iv_fav);
            image_mark = $(R.id.image_mark);
            img_video = $(R.id.img_video);
        }

        @Override
        public void setData(SearchData data) {
            super.setData(data);


            // Example: on a 1080 px screen where 40 dp is 120 px, each card is (1080 - 120) / 3 =
            // 320 px wide.
            float itemWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 40)) / 3;
            // Height keeps the item's proportions: an item 600 wide and 400 high, shown 320 wide,
            // gives 400 * 320 / 600 ≈ 213 px after the int cast.
            float itemHeight = data.getHeight() * itemWidth / data.getWidth();

            ViewGroup.LayoutParams params = img_show.getLayoutParams();
            params.width = (int) itemWidth;
            params.height = (int) itemHeight;
            img_show.setLayoutParams(params);

            // A comma-separated preview holds several URLs, and only the first one is shown.
            if (data.getPreview().contains(",")) {
                String[] resourceurlLst = data.getPreview().split(",");
                GlideUtils.showCenterCropRadiusImage(context, resourceurlLst[0], img_show, 8);
            } else {
                GlideUtils.showCenterCropRadiusImage(context, data.getPreview(), img_show, 8);
            }

            ViewGroup.LayoutParams params2 = image_mark.getLayoutParams();
            // The badge is drawn at 1.4 times the tag size given by the data, so a 50 by 20 tag
            // becomes 70 by 28.
            params2.width = (int) (data.getTagWidth() * 1.4);
            params2.height = (int) (data.getTagHeight() * 1.4);
            image_mark.setLayoutParams(params2);
            GlideUtils.showImage(context, data.getTagUrl(), image_mark);

            //是否收藏
            if (data.isFav()) {
                iv_fav.setImageResource(R.mipmap.ic_collect_yes);
            } else {
                iv_fav.setImageResource(R.mipmap.ic_collect_no);
            }
        }
    }

}
