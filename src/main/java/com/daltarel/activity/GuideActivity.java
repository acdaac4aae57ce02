/*
 * Shows a first-run guide of four full-screen images in a ViewPager, with a row of dot indicators
 * that track the selected page and an enter button shown only on the last page. Both the enter
 * button and the skip text open MainActivity, finish this screen and log analytics events with the
 * current page index and the seconds spent here. In parallel, a background thread fetches the
 * device's public IP, saves it, and then hands off through a main-thread Handler to a one-time
 * user-source submission keyed on a stored flag.
 */
package com.daltarel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.daltarel.App;
import com.daltarel.BuryUtils;
import com.daltarel.MainActivity;
import com.daltarel.R;
import com.daltarel.activity.adapter.GuidePagerAdapter;
import com.daltarel.bean.UserSourceBean;
import com.daltarel.common.base.BaseActivity;
import com.daltarel.common.network.BaseObserver;
import com.daltarel.common.utils.SharePreferenceHelp;
import com.daltarel.common.utils.SpUtil;
import com.daltarel.common.utils.huaweichannel.HuaweiChannelUtils;
import com.daltarel.netApi.ApiMethods;
import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 引导 欢迎界面
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private List<View> mViewList;
    private int[] mImageIdArray;
    private ImageView mImageView;
    private ImageView[] mImageViewArray;
    private ViewGroup mViewGroup;
    private Button mButton;
    /**
     * Start time in whole seconds, set in initView; the click handlers subtract it from the
     * current time to report seconds spent on the guide.
     */
    private long mStartCurrentTime;
    /**
     * Holds each raw line while the response is read, then the parsed IP; it is written on the
     * background thread.
     */
    private String ip;
    private TextView tvNext;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    public void initView() {
        tvNext = findViewById(R.id.tv_next);
        mButton = findViewById(R.id.view_pager_button);
        mViewPager = findViewById(R.id.vp);
        mViewGroup = findViewById(R.id.viewpager_tag_viewgroup);
        // initData reads this timestamp and the views found above, so initView has to run before
        // initData.
        mStartCurrentTime = System.currentTimeMillis() / 1000;
        SpUtil.putBoolean(getApplicationContext(), "isFirst", true);
    }

    @Override
    public void initData() {
        getMobileIP();
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation runs first, but the pager is still readable afterwards, so the event
                // payload gets the page the user left from.
                goToMain();
                HashMap<String, String> hashMap1 = new HashMap<>();
                hashMap1.put("i0", mViewPager.getCurrentItem() + "");
                // Elapsed seconds, e.g. a start of 1000 and a click at 1012 gives "12".
                hashMap1.put("i1", System.currentTimeMillis() / 1000 - mStartCurrentTime + "");
                BuryUtils.getInstance(GuideActivity.this).setOtherBury("1596", hashMap1);
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip logs two events: the skip event with the page index, then the same
                // page-and-duration event that the enter button sends.
                goToMain();
                //直接跳过
                HashMap<String, String> jump = new HashMap<>();
                jump.put("i0", mViewPager.getCurrentItem() + "");
                BuryUtils.getInstance(GuideActivity.this).setOtherBury("1595", jump);
                HashMap<String, String> hashMap1 = new HashMap<>();
                hashMap1.put("i0", mViewPager.getCurrentItem() + "");
                hashMap1.put("i1", System.currentTimeMillis() / 1000 - mStartCurrentTime + "");
                BuryUtils.getInstance(GuideActivity.this).setOtherBury("1596", hashMap1);
            }
        });
        // The dot row is sized from mViewList, so the pager pages must be built before the tags.
        initViewpager();
        initViewPagerTag();
    }

    /*
     * 获取用户ip*/
    public void getMobileIP() {
        // Network I/O cannot run on the main thread, so the request runs on its own thread and
        // reports back through the handler.
        new Thread() {
            public void run() {
                HttpURLConnection conn;
                try {
                    URL url = new URL("http://pv.sohu.com/cityjson?ie=utf-8");
                    conn = (HttpURLConnection) url.openConnection();
                    if (conn.getResponseCode() == 200) {
                        InputStream inputStream = conn.getInputStream();
                        // 下面对获取到的输入流进行读取
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
                        StringBuilder response = new StringBuilder();
                        // readLine returns null at end of stream, so ip is null when the loop ends
                        // until it is reassigned from the parsed JSON.
                        while ((ip = reader.readLine()) != null) {
                            response.append(ip + "\n");
                        }
                        inputStream.close();
                        // 响应中没有 JSON 对象时跳过解析
                        int start = response.indexOf("{");
                        int end = response.indexOf("}");
                        String substring = start >= 0 && end > start ? response.substring(start, end + 1) : null;
                        if (substring != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(substring);
                                // optString gives an empty string instead of throwing when the
                                // "cip" key is absent.
                                ip = jsonObject.optString("cip");
                                getSharedPreferences("no_config", Activity.MODE_PRIVATE).edit().putString("ip",ip).apply();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The message is sent whenever the response code was 200, even if parsing
                        // failed, so the user-source step does not depend on getting an IP.
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The flag is set only after a successful submission, so later launches skip it while
            // a failed attempt is retried next time.
            if(!new SharePreferenceHelp(getApplicationContext()).getBooleanValue("user_source")){
                submitUserResource();
            }
        }
    };

    /**
     * Reports the install channel to the server once and logs the same analytics event on success,
     * on error and when no channel info exists.
     */
    private void submitUserResource() {
        ChannelInfo channelInfo = WalleChannelReader.getChannelInfo(this);
        if (channelInfo != null) {
            /*打点*/
            String channel = channelInfo.getChannel();
            if (channel == null) {
                // A missing channel is sent as an empty string rather than null.
                channel = "";
            }
            String trackId = HuaweiChannelUtils.getTrackId(GuideActivity.this);
            SpUtil.putString(App.app, "huaweichannel", trackId);
            ApiMethods.instance.change_usersource("", channel, new BaseObserver<String>(mDisposables) {
                @Override
                public void doOnNext(String data) {
                    Log.e("ip===", data);
                    UserSourceBean userSourceBean = new Gson().fromJson(data, UserSourceBean.class);
                    SharePreferenceHelp sharePreferenceHelp = new SharePreferenceHelp(App.app);
                    sharePreferenceHelp.setBooleanValue("user_source", true);
                    // Saves the server-assigned source under "UserSource" next to the IP saved by
                    // getMobileIP.
                    getSharedPreferences("no_config", Activity.MODE_PRIVATE).edit().putString("UserSource", userSourceBean.getUser_source()).apply();

                    BuryUtils.getInstance(getApplication()).setOtherBury("1234", BuryUtils.getMap());
                }

                @Override
                public void doOnError(Throwable error) {
                    BuryUtils.getInstance(getApplication()).setOtherBury("1234", BuryUtils.getMap());
                }
            });
        }else{
            BuryUtils.getInstance(getApplication()).setOtherBury("1234", BuryUtils.getMap());
        }
    }

    /**
     * ViewPager的小圆点
     */
    private void initViewPagerTag() {
        // One 30x30-pixel dot with 10-pixel side margins per pager page, so four images give four
        // dots.
        mImageViewArray = new ImageView[mViewList.size()];
        for (int i = 0; i < mViewList.size(); i++) {
            mImageView = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(30, 30);
            layoutParams.setMargins(10, 0, 10, 0);
            mImageView.setLayoutParams(layoutParams);
            mImageViewArray[i] = mImageView;
            //默认是第一个页面，所以第一个导航小圆点设为点亮状态
            if (i == 0) {
                mImageViewArray[i].setBackgroundResource(R.mipmap.shape_viewpager_tag_on);
            } else {
                mImageViewArray[i].setBackgroundResource(R.mipmap.shape_viewpager_tag_off);
            }
            //添加到ViewGroup中
            mViewGroup.addView(mImageViewArray[i]);
        }
    }

    /*
     * 初始化ViewPager
     */
    private void initViewpager() {
        //准备资源，一般放在 assets 或者 资源文件夹中
        mImageIdArray = new int[]{R.drawable.guide01, R.drawable.guide02, R.drawable.guide03, R.drawable.guide04,};
        mViewList = new ArrayList<>();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < mImageIdArray.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(params);
            Glide.with(this).load(mImageIdArray[i]).into(imageView);
            mViewList.add(imageView);
        }
        GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(mViewList);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
        //大多数情况不需要实现此方法！
    }

    private int beforeposition = 0;

    @Override
    public void onPageSelected(int position) {
        // Lights the selected dot and turns every other dot off, keeping exactly one dot lit.
        for (int i = 0; i < mImageViewArray.length; i++) {
            mImageViewArray[position].setBackgroundResource(R.mipmap.shape_viewpager_tag_on);
            if (position != i) {
                mImageViewArray[i].setBackgroundResource(R.mipmap.shape_viewpager_tag_off);
            }
        }
        // With four pages the enter button is visible only at index 3; elsewhere it is GONE.
        if (position == mImageViewArray.length - 1) {
            mButton.setVisibility(View.VISIBLE);
        } else {
            mButton.setVisibility(View.GONE);
        }
        // Compares with the previous page to log a forward or backward swipe; moving from 1 to 2
        // logs "1581", from 2 to 1 logs "1580".
        if (beforeposition < position) {
            BuryUtils.getInstance(GuideActivity.this).setBury("1581");
        } else {
            BuryUtils.getInstance(GuideActivity.this).setBury("1580");
        }
        beforeposition = position;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        //大多数情况不需要实现此方法！
    }

    public void goToMain() {
        startActivity(new Intent(GuideActivity.this, MainActivity.class));
        // Finishing removes the guide from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }
}
