/*
 * Collects a phone number, a verification code, a name and an address for claiming a prize, then
 * submits them to the server. Text watchers on the four input fields keep one flag per field in
 * step, and setOkMethod combines those flags to enable or disable the confirm button. The get-code
 * button sends the phone number to the server and, on success, starts a one-second Handler
 * countdown run by task; isDaoJiShi tells the phone watcher to leave that button alone while the
 * countdown runs. After a successful submit, havSubmit makes each of the three exit paths return
 * the submitted phone, name and address to the caller with RESULT_OK.
 */
package com.daltarel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltarel.BuryUtils;
import com.daltarel.R;
import com.daltarel.bean.LocationCodeBean;
import com.daltarel.bean.SetActionLocationBean;
import com.daltarel.common.base.BaseActivity;
import com.daltarel.common.dialog.ShowDialog;
import com.daltarel.common.newNetWork.BaseNewObserver;
import com.daltarel.common.utils.KeyboardUtils;
import com.daltarel.common.utils.OnclickCallBack;
import com.daltarel.netApi.ApiNewMethods;

/**
 * 描述：领取奖品获取用户信息界面
 */
public class PrizeLocationActivity extends BaseActivity implements View.OnClickListener {

    //----------------------view-------------------------
    private ImageView mIvReturn;
    private EditText mEtPhone;
    private EditText mEtCode;
    private EditText mEtName;
    private EditText mEtLocation;
    private TextView mTvGetCode;
    private TextView mTvOk;

    //-------------------variable------------------------
    private String mPhone = "";
    private String mName = "";
    private String mLocation = "";

    /**
     * Set only in the submit success callback; the return button, the back key and the success
     * dialog all check it to decide whether to pass the last submitted values back through
     * setResult before finishing.
     */
    private boolean havSubmit = false;

    /**
     * Seconds left before a new code can be requested. task decrements it before drawing the
     * label, so the first label shows 59. It goes back to 60 once it reaches -1.
     */
    private int time = 60;

    private Handler mHandler = new Handler();
    /**
     * True while task is counting down. During that time the phone watcher still updates havePhone
     * but does not change the get-code button's colour or enabled state.
     */
    private boolean isDaoJiShi;

    /**
     * One flag per input field, true when that field's trimmed text is non-empty; setOkMethod
     * enables confirm only when all four are true.
     */
    private boolean havePhone;
    private boolean haveCode;
    private boolean haveName;
    private boolean havLocation;


    @Override
    public int getLayoutId() {
        return R.layout.activity_prize_location;
    }

    @Override
    public void initData() {
        // Prefills phone, name and address from the launching intent and sets the matching flags.
        // This needs assignViews to have run already, since it writes to the views. setText also
        // fires the watchers added in initEvent, which set the same flag values again. A prefilled
        // phone enables get-code straight away.
        Intent intent = getIntent();
        String phone = intent.getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            mPhone = phone;
            havePhone = true;
            mTvGetCode.setTextColor(Color.parseColor("#FF4555"));
            mTvGetCode.setEnabled(true);
            mEtPhone.setText(mPhone);
        }else {
            havePhone = false;
            mTvGetCode.setTextColor(Color.parseColor("#7B7A7A"));
            mTvGetCode.setEnabled(false);
            mEtPhone.setText("");
        }
        String name = intent.getStringExtra("name");
        if (!TextUtils.isEmpty(name)){
            mName = name;
            haveName = true;
            mEtName.setText(name);
        }else {
            haveName = false;
            mEtName.setText("");
        }
        String location=intent.getStringExtra("location");
        if(!TextUtils.isEmpty(location)){
            mLocation = location;
            havLocation = true;
            mEtLocation.setText(location);
        }else {
            havLocation = false;
            mEtLocation.setText("");
        }
        // The code is never prefilled, so confirm stays disabled until a code is typed, even when
        // the other three fields came from the intent.
        mEtCode.setText("");
        haveCode = false;

        setOkMethod();

        //埋点
        BuryUtils.getInstance(this).setBury("4417");
    }

    @Override
    public void initView() {
        // assignViews must run before initEvent, because initEvent attaches listeners to the views
        // that assignViews looks up.
        getIntentData();
        assignViews();
        initEvent();
        initAdapter();
        setAdapter();
    }

    /**
     * 控件事件
     */
    private void initEvent() {
        mIvReturn.setOnClickListener(this);
        mTvOk.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a non-empty trimmed phone enables get-code, and only outside a countdown,
                // so editing the phone mid-countdown cannot re-enable the button.
                if (!isDaoJiShi) {
                    if (mEtPhone.getText().toString().trim().length() > 0) {
                        mTvGetCode.setTextColor(Color.parseColor("#FF4555"));
                        mTvGetCode.setEnabled(true);
                    } else {
                        mTvGetCode.setTextColor(Color.parseColor("#7B7A7A"));
                        mTvGetCode.setEnabled(false);
                    }
                }
                // havePhone tracks the field whether or not a countdown is running, so confirm
                // reacts to the phone at all times.
                if (mEtPhone.getText().toString().trim().length() > 0) {
                    havePhone = true;
                } else {
                    havePhone = false;
                }
                setOkMethod();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mEtCode.getText().toString().trim().length() > 0) {
                    haveCode = true;
                } else {
                    haveCode = false;
                }
                setOkMethod();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mEtName.getText().toString().trim().length() > 0) {
                    haveName = true;
                } else {
                    haveName = false;
                }
                setOkMethod();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mEtLocation.getText().toString().trim().length() > 0) {
                    havLocation = true;
                } else {
                    havLocation = false;
                }
                setOkMethod();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * Called after every flag change. It enables confirm and gives it the active background only
     * when all four fields are non-empty; otherwise it disables it and shows the inactive
     * background.
     */
    private void setOkMethod() {
        if (haveName && havePhone && haveCode && havLocation) {
            mTvOk.setEnabled(true);
            mTvOk.setBackgroundResource(R.drawable.shape_location_ok);
        } else {
            mTvOk.setEnabled(false);
            mTvOk.setBackgroundResource(R.drawable.shape_location_ok_un);
        }
    }

    private void initAdapter() {

    }

    private void assignViews() {
        mIvReturn = (ImageView) findViewById(R.id.iv_return);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mTvGetCode = (TextView) findViewById(R.id.tv_get_code);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtLocation = (EditText) findViewById(R.id.et_location);
        mTvOk = (TextView) findViewById(R.id.tv_ok);
    }

    private void setAdapter() {

    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.closeKeyboard(this);
        // Same exit logic as the return button: the result is set only after a successful submit,
        // otherwise the activity finishes without setting one.
        if (havSubmit) {
            Intent intent = new Intent();
            intent.putExtra("phone", mPhone);
            intent.putExtra("name", mName);
            intent.putExtra("location",mLocation);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                KeyboardUtils.closeKeyboard(this);
                if (havSubmit) {
                    Intent intent = new Intent();
                    intent.putExtra("phone", mPhone);
                    intent.putExtra("name", mName);
                    intent.putExtra("location",mLocation);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.tv_get_code:
                // A trimmed length of exactly 11 counts as a valid phone. The button is disabled
                // before the request so repeated taps send only one request; the error callback
                // re-enables it.
                if (mEtPhone.getText().toString().trim().length() == 11) {
                    Log.e("tian", "success点击");
                    mTvGetCode.setEnabled(false);
                    requestNetSendCode();
                } else {
                    Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_ok:
                // Checks the fields in order (phone length, code, name, address) and shows only
                // the first failure. On success confirm is disabled while the request runs, and
                // both callbacks enable it again.
                if (mEtPhone.getText().toString().trim().length() != 11) {
                    Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "姓名不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mEtLocation.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "地址不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    mTvOk.setEnabled(false);
                    requsetNetSetLocaion();
                }

                break;
        }
    }

    private void getIntentData() {
    }

    /**
     * 描述：请求网络，提交位置
     */
    private void requsetNetSetLocaion() {

        // Sends the trimmed text of each field; adding an empty string only turns the value into a
        // String. The observer is built with the activity's mDisposables.
        ApiNewMethods.instance.requestSetActionLocation(mEtPhone.getText().toString().trim() + "",
                mEtCode.getText().toString().trim() + "",
                mEtName.getText().toString().trim() + "",
                mEtLocation.getText().toString().trim() + "",
                new BaseNewObserver<SetActionLocationBean>(mDisposables) {
                    @Override
                    public void doOnError(Throwable e) {
                        mTvOk.setEnabled(true);
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void doOnNext(SetActionLocationBean locationBean) {
                        mTvOk.setEnabled(true);
                        // Stores the values that were actually submitted, replacing any intent
                        // prefill, so the result handed back matches what the server received.
                        mPhone =  mEtPhone.getText().toString().trim() + "";
                        mName =  mEtName.getText().toString().trim() + "";
                        mLocation =  mEtLocation.getText().toString().trim() + "";
                        havSubmit = true;
                        KeyboardUtils.closeKeyboard(PrizeLocationActivity.this);
                        // Closing the hint dialog ends the activity and returns the submitted
                        // values; havSubmit is already true at this point, so the result is always
                        // set here.
                        ShowDialog.showPrizeHintDialog(PrizeLocationActivity.this, "4", new OnclickCallBack() {
                            @Override
                            public void onItemClick(Object object) {
                                KeyboardUtils.closeKeyboard(PrizeLocationActivity.this);
                                if (havSubmit) {
                                    Intent intent = new Intent();
                                    intent.putExtra("phone", mPhone);
                                    intent.putExtra("name", mName);
                                    intent.putExtra("location",mLocation);
                                    setResult(RESULT_OK, intent);
                                }
                                finish();
                            }
                        });

                        //埋点
                        BuryUtils.getInstance(PrizeLocationActivity.this).setBury("4417");
                    }
                });
    }

    /**
     * 描述：请求网络，发送验证码
     */
    private void requestNetSendCode() {
        ApiNewMethods.instance.requetSendLocationCode(mEtPhone.getText().toString().trim() + "", new BaseNewObserver<LocationCodeBean>(mDisposables) {
            @Override
            public void doOnError(Throwable e) {
                mTvGetCode.setEnabled(true);
                if (!TextUtils.isEmpty(e.getMessage())) {
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void doOnNext(LocationCodeBean locationCodeBean) {
                try {
                    Log.e("tian", "success" + locationCodeBean.toString());
                    // Keeps get-code disabled and starts the countdown at once. Any exception
                    // inside this block is only logged, so the countdown may not start.
                    mTvGetCode.setEnabled(false);
                    mHandler.post(task);
                } catch (Exception e) {
                    Log.e("tian", "发送验证码:erro" + e.getMessage());
                }
            }
        });
    }


    /**
     * One countdown tick, run on the Handler about once a second. Starting from 60, the labels
     * read 59 down to 0. On the 61st run time reaches -1; the state and label are reset in that
     * same run, so -1 is never left on screen.
     */
    private Runnable task = new Runnable() {
        public void run() {
            time--;
            isDaoJiShi = true;
            mTvGetCode.setText("(" + time + "s)后重新获取");
            mTvGetCode.setTextColor(Color.parseColor("#7B7A7A"));
            // The next tick is scheduled before the end check. When time reaches -1,
            // removeCallbacks below cancels that pending post, which ends the loop.
            mHandler.postDelayed(task, 1000);
            if (time == -1) {
                isDaoJiShi = false;
                time = 60;
                mHandler.removeCallbacks(task);
                mTvGetCode.setText("获取验证码");
                // After the countdown, get-code is re-enabled only if the phone field is
                // non-empty, matching what the phone watcher does.
                if (!TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    mTvGetCode.setTextColor(Color.parseColor("#FF4555"));
                    mTvGetCode.setEnabled(true);
                } else {
                    mTvGetCode.setTextColor(Color.parseColor("#7B7A7A"));
                    mTvGetCode.setEnabled(false);
                }
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending tick so task does not update views after the activity is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacks(task);
        }
    }
}
