/*
 * Shows a two-pane category screen: a left list of top categories and a right list of the selected
 * category's sub-items, both filled from one getGpMainList response kept in gpMainBean. Tapping a
 * left item goes through a static callback on GroupLeftAdapter, which finds the category with the
 * matching id and reloads the right adapter. Separately, when SpUtil.getNeedHandle is set, a
 * Handler runs a five-second countdown while the fragment is visible; at zero, if the stored flags
 * allow, a coupon request is made and a VIP dialog may be shown. onResume and onHiddenChanged
 * restart the countdown, and onPause and hiding stop it.
 */
package com.daltarel.frags;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltarel.BuryUtils;
import com.daltarel.MainActivity;
import com.daltarel.R;
import com.daltarel.activity.SearchActivity;
import com.daltarel.common.base.BaseFragment;
import com.daltarel.common.bean.GpMainBean;
import com.daltarel.common.dialog.ShowDialog;
import com.daltarel.common.newNetWork.BaseNewObserver;
import com.daltarel.common.utils.OnclickCallBack;
import com.daltarel.common.utils.SpUtil;
import com.daltarel.frags.adapter.GroupLeftAdapter;
import com.daltarel.frags.adapter.GroupRightAdapter;
import com.daltarel.netApi.ApiNewMethods;

import java.util.HashMap;
import java.util.Map;

/**
 * 分类
 */
public class GroupFragment extends BaseFragment {

    public static final String TAG = "GroupFragment";
    private RecyclerView rvLeft, rvRight;
    private GroupLeftAdapter leftAdapter;
    private GroupRightAdapter rightAdapter;
    private GpMainBean gpMainBean;
    private ConstraintLayout clSearch;
    /**
     * Start time of the category request, used to report how long it took.
     */
    long stime = 0;
    /**
     * Seconds left in the countdown; reset to 5 each time the fragment becomes visible again.
     */
    private int time = 5;
    // what 0: one-second countdown tick, what 1: stop the countdown
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 0:
                    // Removing pending ticks first keeps at most one tick queued, so repeated
                    // sendEmptyMessage(0) calls do not speed the countdown up.
                    handler.removeMessages(0);
                    time--;
                    // Starting from 5, ticks at 0 s, 1 s, 2 s and 3 s leave 4, 3, 2 and 1, and the
                    // tick at 4 s reaches 0; no further tick is scheduled after that.
                    if (time == 0) {
                        if (!SpUtil.getIsShow(getContext()) && SpUtil.getBoolean(getActivity(), "isBuy", false)) {
                            ApiNewMethods.instance.getCoupon(new BaseNewObserver<Object>(mDisposables) {
                                @Override
                                public void doOnNext(Object data) {
                                    // isShowPay is stored on both success and error, so either
                                    // outcome is recorded; only success shows the dialog.
                                    SpUtil.putBoolean(getActivity(), "isShowPay", true);
                                    ShowDialog.showGoVipDialog(getActivity(), "分类", R.mipmap.dialog_go_vip);
                                }

                                @Override
                                public void doOnError(Throwable e) {
                                    SpUtil.putBoolean(getActivity(), "isShowPay", true);
                                }
                            });
                        }
                    } else {
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }
                    break;
                case 1:
                    handler.removeMessages(0);
                    break;
            }
        }
    };

    @Override
    public void initView(View view) {
        rvLeft = view.findViewById(R.id.rv_left);
        rvRight = view.findViewById(R.id.rv_right);

        clSearch = view.findViewById(R.id.cl_search);

        TextView tvSearchHint = view.findViewById(R.id.tv_search_hint);
        tvSearchHint.setText(getActivity().getSharedPreferences("no_config", Context.MODE_PRIVATE).getString("search_hint", "在90万+精品模板中搜索"));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvLeft.setLayoutManager(layoutManager);
        leftAdapter = new GroupLeftAdapter(getContext());
        rvLeft.setAdapter(leftAdapter);

        // The callback is a static field on the adapter, so it is replaced by whichever
        // GroupFragment ran initView last.
        GroupLeftAdapter.mCallBack = new OnclickCallBack() {
            @Override
            public void onItemClick(Object o) {
                // Linear scan over the categories; when ids repeat, the last match wins because
                // each match calls init again.
                for (int i = 0; i < gpMainBean.getList().size(); i++) {
                    if (o.equals(((GpMainBean.MsgBean) gpMainBean.getList().get(i)).getId())) {
                        rightAdapter.init(((GpMainBean.MsgBean) gpMainBean.getList().get(i)).getSub_list());
                    }
                }
            }
        };

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRight.setLayoutManager(layoutManager1);
        rightAdapter = new GroupRightAdapter(getActivity(), getContext());
        rvRight.setAdapter(rightAdapter);

    }

    @Override
    public void initData() {

        // The countdown runs only when this stored flag is set; the same check gates the restarts
        // in onHiddenChanged and onResume.
        if (SpUtil.getNeedHandle(getContext())) {
            handler.sendEmptyMessage(0);
        }

        BuryUtils.getInstance(getContext()).setBury("1362");
        stime = System.currentTimeMillis();
        ApiNewMethods.instance.getGpMainList(new BaseNewObserver<GpMainBean>(mDisposables) {
            @Override
            public void doOnNext(GpMainBean data) {
                gpMainBean = data;
                // The right pane starts on the first category's sub-list; an empty or missing list
                // leaves both panes unchanged.
                if (data.getList() != null && data.getList().size() > 0) {
                    leftAdapter.init(data.getList());
                    rightAdapter.init(((GpMainBean.MsgBean) data.getList().get(0)).getSub_list());
                }

                Map<String, String> map = new HashMap<>();
                map.put("s0", "category");
                // Elapsed milliseconds since the request began, e.g. started at 1000 and answered
                // at 1450 gives "450".
                map.put("st", "" + (System.currentTimeMillis() - stime));

                BuryUtils.getInstance(getActivity()).setOtherBury("167", map);
            }

            @Override
            public void doOnError(Throwable e) {

            }
        });

        clSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BuryUtils.getInstance(getContext()).setBury("1561");
                BuryUtils.getInstance(getContext()).setBury("1688");
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding sends the stop message; showing again resets the countdown to a full five seconds
        // rather than resuming it.
        if (SpUtil.getNeedHandle(getContext())) {
            if (hidden) {
                handler.sendEmptyMessage(1);
            } else {
                time = 5;
                handler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only while MainActivity reports index 3 as its current page, which ties the
        // countdown to this tab being shown.
        if (((MainActivity) getActivity()).getmIndexFragment() == 3) {
            if (SpUtil.getNeedHandle(getContext())) {
                time = 5;
                handler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always sends the stop message, even when the flag never started the countdown;
        // message 1 only clears pending ticks.
        handler.sendEmptyMessage(1);
    }

}
