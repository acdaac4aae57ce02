/*
 * Handles payment results that the WeChat SDK delivers to the app, shows the outcome to the user
 * and records analytics events through BuryUtils. onCreate and onNewIntent pass each intent to the
 * IWXAPI, which calls back onResp. A paid result posts an EVENT_PUSH_RECHARGE MyMessageEvent on
 * the default EventBus and reports stored point values. The 3531 and 2361 event maps can also gain
 * the path stored in "no_config" through addParmMethod. upPoint reports the outcome with the time
 * elapsed since the "pay_start" value kept in SharePreferenceHelp.
 */
package com.daltarel.wxapi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.daltarel.BuryUtils;
import com.daltarel.R;
import com.daltarel.activity.eventbus.MyMessageEvent;
import com.daltarel.common.utils.SharePreferenceHelp;
import com.daltarel.common.utils.SpUtilExceptUser;
import com.daltarel.common.utils.ToastUtilsImage;
import com.daltarel.content.EventTag;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends AppCompatActivity  implements IWXAPIEventHandler {
	
	private static final String TAG = "WXPayEntryActivity";

    /**
     * Static flag set from outside through setIsAi. It only chooses which toast style a successful
     * payment shows, and it stays set for later payments until it is changed.
     */
    public static Boolean isAi = false;

    public static void setIsAi(Boolean isAi) {
        WXPayEntryActivity.isAi = isAi;
    }

    private IWXAPI mWeixinAPI;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the layout is shown without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_wxpay_entry);
		// Uses the app id from WXEntryActivity. This two-argument form passes no signature-check
		// flag.
		mWeixinAPI =  WXAPIFactory.createWXAPI(this, WXEntryActivity.WX_APPID);
		mWeixinAPI.handleIntent(getIntent(), this);

	}	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
        // If this activity is reused instead of recreated, the new result arrives here. Without
        // this call it would never reach onResp.
        mWeixinAPI.handleIntent(intent, this);
	}

	
	/**
	 * Requests are ignored, because only responses are handled here.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

    @Override
    public void onResp(BaseResp resp) {
        // 错误码：0 成功 -1 错误 -2用户取消

        if (resp.getType()==  ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Codes other than 0, -1 and -2 match no case, so nothing is shown and the activity is
            // not closed.
            switch (resp.errCode) {
                case 0:
                    if (WXPayEntryActivity.isAi) {
                        ToastUtilsImage.showCustomToastCenter("支付成功");
                    } else {
                        Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
                    }

                    // The base map from BuryUtils is extended with the stored path as s4 before
                    // event 3531 is reported.
                    Map<String, String> dataMap = BuryUtils.getMap();
                    addParmMethod(dataMap);
                    BuryUtils.getInstance(this).setOtherBury("3531", dataMap);
                    MyMessageEvent rechargeEvent=new MyMessageEvent();
                    rechargeEvent.setTag(EventTag.EVENT_PUSH_RECHARGE);
                    EventBus.getDefault().post(rechargeEvent);
                    // Point values stored earlier are reported as s0 and s1 under event 6541. They
                    // are then reset to empty strings, so a later payment does not report them
                    // again.
                    String point=  SpUtilExceptUser.getString(this,"point" );
                    String pointM=SpUtilExceptUser.getString(this,"pointM" );
                    HashMap<String,String> map=new HashMap<>();
                    map.put("s0",point);
                    map.put("s1",pointM);
                    BuryUtils.getInstance(this).setOtherBury("6541", map);
                    SpUtilExceptUser.putString(this,"point","" );
                    SpUtilExceptUser.putString(this,"pointM","");
                    // finish only schedules the close, so upPoint below still runs in this call.
                    finish();



                    upPoint("success");
                    break;
                case -1:
                    Toast.makeText(getApplicationContext(), "支付错误", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case -2:
                    Toast.makeText(getApplicationContext(), "用户取消", Toast.LENGTH_SHORT).show();
                    finish();
                    break;

            }

        } else {
            // Any response that is not a payment is reported and shown as a failure.
            upPoint("error");
            Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
            finish();
        }

    }
    /**
     * Adds the "TEQUAN_LUJING" value as key s4 only when it is non-empty. Otherwise the map is
     * left unchanged.
     */
    private void addParmMethod(Map<String, String> map) {
        SharedPreferences sp = getSharedPreferences("no_config", MODE_PRIVATE);
        String path=   sp.getString("TEQUAN_LUJING","");
        if(!TextUtils.isEmpty(path)){
            map.put("s4",path);
        }
    }
    /**
     * Reports event 2361 with the channel "wx" as s0, the outcome as s1 and the elapsed time as
     * i0.
     */
    private void upPoint(String msg){
        SharePreferenceHelp sharePreferenceHelp =new SharePreferenceHelp(this);
        String pay_start= sharePreferenceHelp.getStringValue("pay_start");
        // The elapsed time stays 0 when pay_start is missing or is not a whole number.
        int time=0;
        if(pay_start!=null){
            try {
                int start=Integer.parseInt(pay_start);
                // pay_start is read as whole seconds, and the difference in seconds is multiplied
                // by 1000, so i0 is in milliseconds rounded down to a second. For example, start
                // 1000 at 1005500 ms gives 1005 minus 1000 = 5, which is reported as 5000.
                time= (int) ((System.currentTimeMillis()/1000)-start)*1000;
            } catch (NumberFormatException e) {
                time=0;
            }
        }
        Map<String,String>map=new HashMap<>();
        map.put("s0","wx");
        map.put("s1",msg);
        map.put("i0",time+"");
        addParmMethod(map);
        BuryUtils.getInstance(this).setOtherBury("2361", map);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWeixinAPI != null) {
            // Releases the SDK's hold on this activity. The null check covers the case where the
            // API was never created.
            mWeixinAPI.detach();
        }
    }



}
