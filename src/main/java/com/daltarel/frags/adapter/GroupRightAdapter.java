/*
 * Shows sub-categories as rows, each a title over a grid of entries, followed by a single footer
 * row. init sets the data; getItemViewType marks the last position as the footer, and
 * onCreateViewHolder picks the layout from that type. Binding gives each title row a fresh
 * GridViewAdapter and a tap handler. The handler logs an event, then opens a scene, a keyword
 * search, a style search or a category page, in that priority. activity starts the screens, while
 * context inflates layouts and drives tracking.
 */
package com.daltarel.frags.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.daltarel.BuryUtils;
import com.daltarel.R;
import com.daltarel.activity.ScenesActivity;
import com.daltarel.activity.SearchActivity;
import com.daltarel.common.bean.GpMainBean;
import com.daltarel.common.utils.TextUtil;
import com.daltarel.common.view.MyGridView;

import java.util.HashMap;
import java.util.List;

public class GroupRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes; getItemViewType yields only these two values.
     */
    private final int NORMAL_TYPE = 0;
    private final int FOOT_TYPE = 1;
    private Context context;
    private Activity activity;
    private List<GpMainBean.MsgBean.SubListBeanX> beanXES;

    public GroupRightAdapter(Activity activity, Context context) {
        this.context = context;
        this.activity = activity;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void init(List<GpMainBean.MsgBean.SubListBeanX> beanXES) {
        this.beanXES = beanXES;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == NORMAL_TYPE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_gp_right_rv, viewGroup, false);
            return new headViewHolder(view);
        } else if (i == FOOT_TYPE) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_rv_foot, viewGroup, false);
            return new footViewHolder(view);
        }
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The footer position falls outside this branch's binding because footViewHolder holds no
        // views to fill.
        if (beanXES != null && beanXES.size() != 0) {
            if (getItemViewType(position) == NORMAL_TYPE) {
                final GpMainBean.MsgBean.SubListBeanX bean = beanXES.get(position);
                headViewHolder holder = (headViewHolder) viewHolder;
                // A title such as "Shoes" is shown as "- Shoes -".
                holder.tvTitle.setText("- " + bean.getTitle() + " -");
                // A new adapter is built on every bind, so a recycled row's grid always shows the
                // sub-list of the row now bound.
                GridViewAdapter adapter = new GridViewAdapter(context, bean.getSub_list());
                holder.gv.setAdapter(adapter);
                holder.gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                        // pos indexes the same sub-list handed to GridViewAdapter, so it names the
                        // tapped cell.
                        GpMainBean.MsgBean.SubListBeanX.SubListBean bean1 = bean.getSub_list().get(pos);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("s0", bean1.getTitle());
                        // Logs event "4973" with the entry title under "s0" before any navigation,
                        // whichever branch follows.
                        BuryUtils.getInstance(context).setOtherBury("4973", map);
                        // A non-zero scene id wins over everything else: scene id 12 opens
                        // ScenesActivity with extra "id" set to "12" even if a keyword is present.
                        // Keyword comes next, then style, each checked with TextUtil.isString, and
                        // the category page is the fallback.
                        if (bean1.getScene_id() != 0) {
                            Log.e("id--", "" + bean1.getScene_id());
                            Intent intent = new Intent(activity, ScenesActivity.class);
                            intent.putExtra("id", "" + bean1.getScene_id());
                            activity.startActivity(intent);
                        }else if(TextUtil.isString(bean1.getKeyword())){
                            Intent intent = new Intent(activity, SearchActivity.class);
                            intent.putExtra("keyword", bean1.getKeyword());
                            activity.startActivity(intent);
                        }else if(TextUtil.isString(bean1.getStyle())){
                            Log.e("style", bean1.getStyle());
                            Intent intent = new Intent(activity, SearchActivity.class);
                            intent.putExtra("style", bean1.getStyle());
                            activity.startActivity(intent);
                        } else {
                            Log.e("class_id--", "" + bean1.getClassX());
                            // Class ids beginning with "31", such as "3105" but not "1031", also
                            // log event "2576" before opening the category page.
                            if (bean1.getClassX().startsWith("31")) {
                                BuryUtils.getInstance(context).setBury("2576");
                            }
                            // Opens the routed category page with the entry's class id and type 0.
                            ARouter.getInstance().build("/view/group/ClassifyInfo")
                                    .withString("class_id", bean1.getClassX())
                                    .withInt("type", 0)
                                    .navigation();
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row holds the footer: three sub-categories give four rows, and an empty list
        // gives one footer row. A null list gives none.
        return beanXES == null ? 0 : beanXES.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the list size is the extra last row; with three entries, position
        // 3 is the footer. The method is only called for existing rows, so beanXES is non-null
        // here.
        if (position == beanXES.size()) return FOOT_TYPE;
        else return NORMAL_TYPE;
    }

    /**
     * Caches a title row's heading and grid so binding avoids repeated lookups.
     */
    static class headViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private MyGridView gv;

        public headViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            gv = (MyGridView) itemView.findViewById(R.id.gv);
        }
    }

    /**
     * The footer layout needs no view references, so the holder only wraps the inflated view.
     */
    static class footViewHolder extends RecyclerView.ViewHolder {
        public footViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
