/*
 * Shows a single-choice list of preferences, where the row whose id matches chooseId is drawn
 * highlighted with its colored picture and every other row is muted with its gray picture. The
 * host fills the list through init, which also sets the current selection. A tap on a row toggles
 * the selection, reports it through BuryUtils, hands the new id to the callback and redraws every
 * row so that only one stays highlighted.
 */
package com.daltarel.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltarel.BuryUtils;
import com.daltarel.R;
import com.daltarel.common.newNetWork.bean.likeBean;
import com.daltarel.common.utils.GlideUtils;
import com.daltarel.common.utils.OnclickCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseLikeAdapter extends RecyclerView.Adapter<ChooseLikeAdapter.RecyclerViewHolder> {
    private List<likeBean> likeBeans;
    /**
     * Id of the selected item, held as a string and compared against each bean id turned into
     * text; "0" is stored when the selection is cleared.
     */
    private String chooseId;
    private Context context;
    private OnclickCallBack callBack;

    public ChooseLikeAdapter(Context context, OnclickCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    /**
     * Replaces the list and the selection together and rebinds all rows; before the first call the
     * list is null and getItemCount returns zero.
     */
    public void init(List<likeBean> likeBeans, String chooseId) {
        this.likeBeans = likeBeans;
        this.chooseId = chooseId;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_like_layout, parent, false);
        return new RecyclerViewHolder(view);
    }

    @SuppressLint({"RecyclerView", "NotifyDataSetChanged"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        if (likeBeans != null && likeBeans.size() != 0) {
            likeBean bean = likeBeans.get(position);
            holder.tvName.setText(bean.getName());
            holder.tvEngName.setText(bean.getAlias());
            // Matching is by string: a bean id of 12 becomes "12" and equals a chooseId of "12".
            // The picture path gets "https:" prepended, so the bean supplies it without a scheme.
            if (chooseId.equals("" + bean.getId())) {//之前选中过
                GlideUtils.showImage(context, "https:" + bean.getPic(), holder.iv);
                holder.rl.setBackgroundResource(R.drawable.shape_like_choose);
                holder.tvName.setTextColor(Color.parseColor("#FF4555"));
                holder.tvEngName.setTextColor(Color.parseColor("#FFB5BB"));
            } else {//未选中
                GlideUtils.showImage(context, "https:" + bean.getPicGray(), holder.iv);
                holder.rl.setBackgroundResource(R.drawable.shape_like_no_choose);
                holder.tvName.setTextColor(Color.parseColor("#202020"));
                holder.tvEngName.setTextColor(Color.parseColor("#D3D3D3"));
            }
            holder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the current field rather than the value at bind time, so a tap on the
                    // highlighted row clears it and a tap on any other row moves the selection
                    // there.
                    if (chooseId.equals("" + bean.getId())) {//之前选中过
                        Map<String, String> map = new HashMap<>();
                        map.put("s0", chooseId);
                        map.put("i0", "取消");
                        BuryUtils.getInstance(context).setOtherBury("3871", map);

                        // Clearing stores "0", which the callback then receives as the new id.
                        chooseId = "0";
                    } else {
                        chooseId = "" + bean.getId();
                        Map<String, String> map = new HashMap<>();
                        map.put("s0", chooseId);
                        map.put("i0", "选中");
                        BuryUtils.getInstance(context).setOtherBury("3871", map);
                    }
                    callBack.onItemClick(chooseId);
                    // A full rebind is needed because the previously highlighted row must also be
                    // redrawn in the muted style.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return likeBeans == null ? 0 : likeBeans.size();
    }

    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl;
        private ImageView iv;
        private TextView tvName;
        private TextView tvEngName;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            iv = itemView.findViewById(R.id.iv);
            tvName = itemView.findViewById(R.id.tv_name);
            tvEngName = itemView.findViewById(R.id.tv_eng_name);
        }
    }
}
