/*
 * A compound LinearLayout that inflates a VIP price panel with up to three plan cards, a
 * countdown, four trait rows, a coupon row and a red-packet image, and reports user actions to an
 * OnclickCallBack as short string codes. Selection state is shared between choosePos and the three
 * can-buy flags. The card tap listeners, setChoosePriceInfo and getCanBuy all read and write that
 * state. The calls have an order. setPriceUi must come first, because most other methods and
 * handlers read images and colors from the stored Mid. setCanBuy comes next to grey unpurchasable
 * cards, and setChoosePriceInfo then fills the cards and highlights the default one only if its
 * flag is already true. Calling setPriceUi again afterwards puts the purchasable backgrounds and
 * price colors back on all three cards.
 */
package com.daltarel.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltarel.App;
import com.daltarel.R;
import com.daltarel.common.newNetWork.bean.Mid;
import com.daltarel.common.newNetWork.bean.VipItem;
import com.daltarel.common.utils.GlideUtils;
import com.daltarel.common.utils.OnclickCallBack;
import com.daltarel.common.utils.ScreenUtils;
import com.scwang.smartrefresh.layout.util.SmartUtil;
import com.sxu.shadowdrawable.ShadowDrawable;

import java.util.List;

/**
 * Card one is bound to the views whose ids end in 299, card two to those ending in 79 and card
 * three to those ending in 199; the One, Two and Three fields correspond to choosePos 0, 1 and 2
 * in that order.
 */
public class ActivityChoosePrice extends LinearLayout {

    private View view;
    private ImageView ivBg;
    private ImageView ivTop;
    private TextView tvTime;
    private ImageView ivInfo;
    private ImageView ivShi;
    private TextView timeShi;
    private ImageView ivFen;
    private TextView timeFen;
    private ImageView ivMiao;
    private TextView timeMiao;
    private LinearLayout llInfo;
    private ImageView ivBgOne;
    private LinearLayout llOne;
    private RelativeLayout rlOne;
    private ImageView iv37One;
    private ImageView ivChooseOne;
    private TextView titleOne;
    private TextView monOne;
    private TextView priceOne;
    private TextView priceEndOne;
    private View viewOne;
    private TextView botOne;
    private ImageView ivBgTwo;
    private LinearLayout llTwo;
    private RelativeLayout rlTwo;
    private ImageView ivChooseTwo;
    private TextView titleTwo;
    private TextView monTwo;
    private TextView priceTwo;
    private TextView priceEndTwo;
    private View viewTwo;
    private TextView botTwo;
    private ImageView ivBgThree;
    private LinearLayout llThree;
    private RelativeLayout rlThree;
    private ImageView ivChooseThree;
    private TextView titleThree;
    private TextView monThree;
    private TextView priceThree;
    private TextView priceEndThree;
    private View viewThree;
    private TextView botThree;
    private RelativeLayout llChoose;
    private ImageView ivChoose;
    private TextView tvTicketState;
    private TextView tvMinusPrice;
    /**
     * Coupon state last passed to setTicketState; the coupon-row and red-packet handlers branch on
     * it. It stays 0 until setTicketState runs, and in that state coupon-row taps do nothing and
     * red-packet taps report "5".
     */
    private int type;

    /**
     * Each call site checks this listener for null, so without it taps still change the cards'
     * look but report nothing and leave isUser untouched.
     */
    public void setCallBack(OnclickCallBack callBack) {
        this.callBack = callBack;
    }

    private OnclickCallBack callBack;

    /**
     * Whether the coupon is to be applied. It is set true by the coupon-row tap in state 3 and by
     * the tvGet tap showing the state-3 label. It is set false by the coupon-row tap in state 1.
     * Each of these changes happens only when a callback is present. getUse reads it back.
     */
    private boolean isUser = false;
    private TextView tvGet;
    private TextView tv37Three;

    /**
     * The one- and two-argument constructors chain into the three-argument one, so init, and with
     * it inflation and listener setup, runs exactly once on every construction path.
     */
    public ActivityChoosePrice(Context context) {
        this(context, null);
    }

    public ActivityChoosePrice(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private TextView time_two;
    private TextView time_three;
    private TextView price_content_79;
    private ImageView ivRedBao;
    private TextView beforePriceOne;
    private TextView beforePriceTwo;
    private TextView beforePriceThree;
    private TextView before_price_199_tip;
    private LinearLayout llBeforePriceTwo;
    private LinearLayout llBeforePriceThree;

    public ActivityChoosePrice(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    /**
     * setChoosePriceInfo overwrites this with the index of the last item flagged default, so it
     * can exceed 2 when more than three items arrive; getCanBuy then returns false and no card is
     * highlighted.
     */
    private int choosePos = 0;//0 默认选择299

    public void init() {
        // attachToRoot is true, so the inflated children hang directly under this view and every
        // findViewById below searches them; every id used here must exist in view_choose_price or
        // the setters later hit a null view.
        LayoutInflater.from(getContext()).inflate(R.layout.view_choose_price, this, true);
        ivBg = findViewById(R.id.iv_bg);
        ivTop = findViewById(R.id.iv_top);
        tvTime = findViewById(R.id.tv_time);
        ivInfo = findViewById(R.id.iv_info);
        ivShi = findViewById(R.id.iv_shi);
        timeShi = findViewById(R.id.time_shi);
        ivFen = findViewById(R.id.iv_fen);
        timeFen = findViewById(R.id.time_fen);
        ivMiao = findViewById(R.id.iv_miao);
        timeMiao = findViewById(R.id.time_miao);
        llInfo = findViewById(R.id.ll_info);
        infoOne = findViewById(R.id.info_one);
        infoTwo = findViewById(R.id.info_two);
        infoThree = findViewById(R.id.info_three);
        infoFour = findViewById(R.id.info_four);
        ivBgOne = findViewById(R.id.iv_bg_299);
        llOne = findViewById(R.id.ll_299);
        rlOne = findViewById(R.id.rl_299);
        iv37One = findViewById(R.id.iv_37_299);
        ivChooseOne = findViewById(R.id.iv_choose_299);
        titleOne = findViewById(R.id.title_299);
        monOne = findViewById(R.id.mon_299);
        priceOne = findViewById(R.id.price_299);
        priceEndOne = findViewById(R.id.price_end_299);
        viewOne = findViewById(R.id.view_299);
        botOne = findViewById(R.id.bot_299);
        ivBgTwo = findViewById(R.id.iv_bg_79);
        llTwo = findViewById(R.id.ll_79);
        rlTwo = findViewById(R.id.rl_79);
        ivChooseTwo = findViewById(R.id.iv_choose_79);
        titleTwo = findViewById(R.id.title_79);
        monTwo = findViewById(R.id.mon_79);
        priceTwo = findViewById(R.id.price_79);
        priceEndTwo = findViewById(R.id.price_end_79);
        viewTwo = findViewById(R.id.view_79);
        botTwo = findViewById(R.id.bot_79);
        time_two = findViewById(R.id.time_two);
        price_content_79 = findViewById(R.id.price_content_79);
        ivBgThree = findViewById(R.id.iv_bg_199);
        llThree = findViewById(R.id.ll_199);
        rlThree = findViewById(R.id.rl_199);
        ivChooseThree = findViewById(R.id.iv_choose_199);
        titleThree = findViewById(R.id.title_199);
        monThree = findViewById(R.id.mon_199);
        priceThree = findViewById(R.id.price_199);
        priceEndThree = findViewById(R.id.price_end_199);
        viewThree = findViewById(R.id.view_199);
        botThree = findViewById(R.id.bot_199);
        tv37Three = findViewById(R.id.tv_37_199);
        time_three = findViewById(R.id.time_three);
        llBeforePriceTwo = findViewById(R.id.ll_before_price_79);
        llBeforePriceThree = findViewById(R.id.ll_before_price_199);
        beforePriceOne =  findViewById(R.id.before_price_299);
        beforePriceTwo = findViewById(R.id.before_price_79);
        beforePriceThree = findViewById(R.id.before_price_199);
        before_price_199_tip = findViewById(R.id.before_price_199_tip);
        // 16 is Paint.STRIKE_THRU_TEXT_FLAG; card two's old price gets the same flag only in
        // setChoosePriceInfo, when it shows a price rather than special text.
        beforePriceOne.getPaint().setFlags(16); //设置中划线
        beforePriceThree.getPaint().setFlags(16); //设置中划线
        llChoose = findViewById(R.id.ll_choose);
        ivChoose = findViewById(R.id.iv_choose);
        tvTicketState = findViewById(R.id.tv_ticket_state);
        tvMinusPrice = findViewById(R.id.tv_minus_price);
        tvGet = findViewById(R.id.tv_get);
        // Card one tap: a logged-out user gets code "0" whatever the card state; a logged-in tap
        // on a card whose flag is false does nothing; otherwise card one becomes selected, the
        // other cards get their purchasable backgrounds only if their own flags are true (greyed
        // cards keep the setCanBuy look), and "one" is reported. Reads ui, so setPriceUi must have
        // run.
        llOne.setOnClickListener(v -> {
            if (App.app.getLoginStat()) {
                if (isOne) {
                    choosePos = 0;
                    GlideUtils.showImage2(getContext(), ui.getVipSelectBgImgBig(), ivBgOne);
                    if (isTwo) {
                        // Card two takes the small background when at least three plans were
                        // loaded and the Big02 variant otherwise; size is 0 until
                        // setChoosePriceInfo has run.
                        if (size >= 3){
                            GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgSmall(), ivBgTwo);
                        }else {
                            GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgTwo);
                        }
                    }
                    if (isThree) {
                        GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgSmall(), ivBgThree);
                    }
                    ivChooseOne.setVisibility(View.VISIBLE);
                    ivChooseTwo.setVisibility(View.GONE);
                    ivChooseThree.setVisibility(View.GONE);
                    if (callBack != null) {
                        callBack.onItemClick("one");
                    }
                    // With shadows enabled by the Mid, the selected card gets a translucent dark
                    // shadow of 4dp and the other two a white one of 0dp, which hides theirs.
                    if (showShadow){
                        ShadowDrawable.setShadowDrawable(rlOne, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7),
                                Color.parseColor("#33000000"), SmartUtil.dp2px(4), 0, 0);
                        ShadowDrawable.setShadowDrawable(rlTwo, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7),
                                Color.parseColor("#FFFFFF"), SmartUtil.dp2px(0), 0, 0);
                        ShadowDrawable.setShadowDrawable(rlThree, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7),
                                Color.parseColor("#FFFFFF"), SmartUtil.dp2px(0), 0, 0);
                    }
                }
            } else {
                // Logged-out taps always report "0" and never change choosePos or the card look.
                if (callBack != null) {
                    callBack.onItemClick("0");
                }
            }
        });
        // Card two tap follows the card-one rules with choosePos 1 and code "two"; its selected
        // background again depends on size being at least 3.
        llTwo.setOnClickListener(v -> {
            if (App.app.getLoginStat()) {
                if (isTwo) {
                    choosePos = 1;
                    if (size >= 3){
                        GlideUtils.showImage2(getContext(), ui.getVipSelectBgImgSmall(), ivBgTwo);
                    }else {
                        GlideUtils.showImage2(getContext(), ui.getVipSelectBgImgBig02(), ivBgTwo);
                    }
                    if (isOne) {
                        GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig(), ivBgOne);
                    }
                    if (isThree) {
                        GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgSmall(), ivBgThree);
                    }
                    ivChooseTwo.setVisibility(View.VISIBLE);
                    ivChooseOne.setVisibility(View.GONE);
                    ivChooseThree.setVisibility(View.GONE);
                    if (callBack != null) {
                        callBack.onItemClick("two");
                    }
                    if (showShadow){
                        ShadowDrawable.setShadowDrawable(rlOne, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7),
                                Color.parseColor("#FFFFFF"), SmartUtil.dp2px(0), 0, 0);
                        ShadowDrawable.setShadowDrawable(rlTwo, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7),
                                Color.parseColor("#33000000"), SmartUtil.dp2px(4), 0, 0);
                        ShadowDrawable.setShadowDrawable(rlThree, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7),
                                Color.parseColor("#FFFFFF"), SmartUtil.dp2px(0), 0, 0);
                    }
                }
            } else {
                if (callBack != null) {
                    callBack.onItemClick("0");
                }
            }
        });
        // Card three tap follows the same rules with choosePos 2 and code "three"; card three
        // always uses the small background variants.
        llThree.setOnClickListener(v -> {
            if (App.app.getLoginStat()) {
                if (isThree) {
                    choosePos = 2;
                    GlideUtils.showImage2(getContext(), ui.getVipSelectBgImgSmall(), ivBgThree);
                    if (isOne) {
                        GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig(), ivBgOne);
                    }
                    if (isTwo) {
                        if (size >= 3){
                            GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgSmall(), ivBgTwo);
                        }else {
                            GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgTwo);
                        }
                    }
                    ivChooseThree.setVisibility(View.VISIBLE);
                    ivChooseOne.setVisibility(View.GONE);
                    ivChooseTwo.setVisibility(View.GONE);
                    if (callBack != null) {
                        callBack.onItemClick("three");
                    }
                    if (showShadow){
                        ShadowDrawable.setShadowDrawable(rlOne, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7),
                                Color.parseColor("#FFFFFF"), SmartUtil.dp2px(0), 0, 0);
                        ShadowDrawable.setShadowDrawable(rlTwo, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7),
                                Color.parseColor("#FFFFFF"), SmartUtil.dp2px(0), 0, 0);
                        ShadowDrawable.setShadowDrawable(rlThree, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7),
                                Color.parseColor("#33000000"), SmartUtil.dp2px(4), 0, 0);
                    }
                }
            } else {
                if (callBack != null) {
                    callBack.onItemClick("0");
                }
            }
        });
        // Coupon row tap: state 1 reports "3" and clears isUser, state 3 reports "1" and sets
        // isUser; other states, or a missing callback, change nothing. Unlike the cards, there is
        // no login check here.
        llChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    if (callBack != null) {
                        callBack.onItemClick("3");
                        isUser = false;
                    }
                } else if (type == 3) {
                    if (callBack != null) {
                        callBack.onItemClick("1");
                        isUser = true;
                    }
                }
            }
        });
        tvGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches on the label text that setTicketState wrote in state 2 or state 3, so
                // these literals must stay identical to those; any other text makes the tap do
                // nothing. Only the state-2 branch checks login, answering "6" when logged in and
                // "0" otherwise.
                if ("抽奖可得".contentEquals(tvGet.getText())) {
                    if (App.app.getLoginStat()) {
                        if (callBack != null) {
                            callBack.onItemClick("6");
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onItemClick("0");
                        }
                    }
                } else if ("立即使用".contentEquals(tvGet.getText())) {
                    //去使用优惠券
                    if (callBack != null) {
                        // Same code and isUser effect as the coupon-row tap in state 3, without a
                        // login check.
                        callBack.onItemClick("1");
                        isUser = true;
                    }
                }
            }
        });
        view = findViewById(R.id.view);
        ivRedBao = findViewById(R.id.iv_red_bao);
        ll_time = findViewById(R.id.ll_time);
        // The banner spacer and the red-packet image are both sized to the full screen width and
        // 0.69 of it in height, truncated; a 1080 px wide screen gives 1080 by 745 (745.2
        // truncated). The casts require view to sit in a LinearLayout and ivRedBao in a
        // RelativeLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(getContext());
        layoutParams.height = (int) (ScreenUtils.getScreenWidth(getContext()) * .69);

        view.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) ivRedBao.getLayoutParams();
        layoutParams1.width = ScreenUtils.getScreenWidth(getContext());
        layoutParams1.height = (int) (ScreenUtils.getScreenWidth(getContext()) * .69);
        // The red packet is pushed down by ll_time's height plus 80 raw pixels, not dp. This
        // height is the value declared in the layout params, not a measured one, because no layout
        // pass has run yet.
        layoutParams1.topMargin = ((LinearLayout.LayoutParams) ll_time.getLayoutParams()).height + 80;
        ivRedBao.setLayoutParams(layoutParams1);
        ivRedBao.setTag(false);
        // Red-packet tap: logged-out users get "0"; logged in, state 2 reports "2" and switches to
        // the completed image at once, any other state reports "5". Without a callback nothing is
        // reported and the image stays.
        ivRedBao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.app.getLoginStat()) {
                    //抢红包 或去查看红包
                    if (callBack != null){
                        if (type == 2){
                            callBack.onItemClick("2");
                            ivRedBao.setImageResource(R.mipmap.choose_price_red_bao_complete);
                        }else {
                            callBack.onItemClick("5");
                        }
                    }
                } else {
                    if (callBack != null) {
                        callBack.onItemClick("0");
                    }
                }
            }
        });
    }
    private LinearLayout ll_time;

    /**
     * Applies one of five coupon states to the coupon row, the red packet and card one's slogan;
     * the price argument is displayed only in state 1. Any other value only stores type, leaving
     * the views as they were. States 1, 3 and 4 read ui, so setPriceUi must run first.
     */
    public void setTicketState(int type, String price) {
        this.type = type;
        if (type == 1) {//可选
            ivChoose.setImageResource(R.mipmap.activity_pay_choose);
            tvTicketState.setText("限时3折优惠券");
            tvTicketState.setTextColor(Color.parseColor("#333333"));
            tvMinusPrice.setVisibility(View.VISIBLE);
            tvMinusPrice.setText(price);
            tvMinusPrice.setTextColor(Color.parseColor("#333333"));
            tvGet.setVisibility(View.GONE);
            ivRedBao.setImageResource(R.mipmap.choose_price_red_bao_complete);
            // Restores card one's purchasable slogan, overwriting the greyed slogan setCanBuy may
            // have set; states 2 and 5 leave the slogan alone.
            GlideUtils.showImage2(getContext(), ui.getSloganCanPayImg(), iv37One);
        } else if (type == 2) {//抽奖可得
            ivChoose.setImageResource(R.mipmap.activity_pay_no_choose);
            tvTicketState.setText("限时优惠");
            tvTicketState.setTextColor(Color.parseColor("#333333"));
            tvMinusPrice.setVisibility(View.GONE);
            tvGet.setVisibility(View.VISIBLE);
            // The tvGet tap handler matches this exact text to take its lottery branch.
            tvGet.setText("抽奖可得");
        } else if (type == 3) {//立即使用
            ivChoose.setImageResource(R.mipmap.un_selector);
            tvTicketState.setText("限时3折优惠券");
            tvTicketState.setTextColor(Color.parseColor("#333333"));
            tvMinusPrice.setVisibility(View.GONE);
            tvGet.setVisibility(View.VISIBLE);
            // The tvGet tap handler matches this exact text to take its coupon-use branch.
            tvGet.setText("立即使用");
            ivRedBao.setImageResource(R.mipmap.choose_price_red_bao_complete);
            GlideUtils.showImage2(getContext(), ui.getSloganCanPayImg(), iv37One);
        } else if (type == 4) {//已使用
            ivChoose.setImageResource(R.mipmap.activity_pay_no_choose);
            tvTicketState.setText("限时3折优惠券");
            tvTicketState.setTextColor(Color.parseColor("#ADADAD"));
            tvMinusPrice.setVisibility(View.VISIBLE);
            tvMinusPrice.setText("已使用");
            tvMinusPrice.setTextColor(Color.parseColor("#ADADAD"));
            tvGet.setVisibility(View.GONE);
            ivRedBao.setImageResource(R.mipmap.choose_price_red_bao_complete);
            GlideUtils.showImage2(getContext(), ui.getSloganCanPayImg(), iv37One);
        } else if (type == 5) {//不可用
            ivChoose.setImageResource(R.mipmap.activity_pay_no_choose);
            tvTicketState.setText("限时3折优惠券");
            tvTicketState.setTextColor(Color.parseColor("#ADADAD"));
            tvMinusPrice.setVisibility(View.VISIBLE);
            tvMinusPrice.setText("不可用");
            tvMinusPrice.setTextColor(Color.parseColor("#ADADAD"));
            tvGet.setVisibility(View.GONE);
            ivRedBao.setImageResource(R.mipmap.choose_price_red_bao_complete);
        }
    }

    public int getChoosePos(){
        return choosePos;
    }

    /**
     * Maps choosePos 0, 1, 2 to the matching can-buy flag; any other position, such as 3 from a
     * fourth default item, yields false.
     */
    public boolean getCanBuy(){
        if (choosePos==0){
            return isOne;
        }else if (choosePos==1){
            return isTwo;
        }else if (choosePos==2){
            return isThree;
        }
        return false;
    }

    /**
     * The four trait rows, filled and colored only by setPriceUi.
     */
    private ActivityInfoTextView infoOne;
    private ActivityInfoTextView infoTwo;
    private ActivityInfoTextView infoThree;
    private ActivityInfoTextView infoFour;


    /**
     * No timer runs here; the three strings are shown exactly as given.
     */
    public void setTime(String hour, String minute, String second) {
        timeShi.setText(hour);
        timeFen.setText(minute);
        timeMiao.setText(second);
    }

    /**
     * Can-buy flags for the three cards, false until setCanBuy; card taps and setChoosePriceInfo
     * ignore selection of any card whose flag is false.
     */
    private boolean isOne;
    private boolean isTwo;
    private boolean isThree;

    /**
     * Plan count from the last setChoosePriceInfo call, 0 before it; compared with 3 only to pick
     * card two's background variant.
     */
    private int size = 0;

    /**
     * Stores the flags, then greys each card whose flag is false: cannot-pay background, hidden
     * selection mark and grey texts. A true flag changes nothing here, so a card greyed earlier
     * keeps its grey texts even after a later call with true. ui is read whenever any flag is
     * false.
     */
    public void setCanBuy(boolean one, boolean two, boolean three) {
        isOne = one;
        isTwo = two;
        isThree = three;
        if (!isOne) {//不可购买
            GlideUtils.showImage2(getContext(), ui.getVipCannotPayBgImgBig(), ivBgOne);
            GlideUtils.showImage2(getContext(), ui.getSloganCannotPayImg(), iv37One);
            ivChooseOne.setVisibility(View.GONE);
            titleOne.setTextColor(Color.parseColor("#C0C0C0"));
            monOne.setTextColor(Color.parseColor("#C0C0C0"));
            priceOne.setTextColor(Color.parseColor("#C0C0C0"));
            priceEndOne.setTextColor(Color.parseColor("#C0C0C0"));
            beforePriceOne.setTextColor(Color.parseColor("#C0C0C0"));
            botOne.setTextColor(Color.parseColor("#C0C0C0"));
            viewOne.setBackgroundColor(Color.parseColor("#C0C0C0"));

            // With shadows on, a greyed card one gets a white 0dp shadow, so none is visible;
            // cards two and three get no shadow change here.
            if (showShadow) {
                ShadowDrawable.setShadowDrawable(rlOne, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7),
                        Color.parseColor("#FFFFFF"), SmartUtil.dp2px(0), 0, 2);
            }
        }
        if (!isTwo) {
            GlideUtils.showImage2(getContext(), ui.getVipCannotPayBgImgSmall(), ivBgTwo);
            ivChooseTwo.setVisibility(View.GONE);
            titleTwo.setTextColor(Color.parseColor("#C0C0C0"));
            monTwo.setTextColor(Color.parseColor("#C0C0C0"));
            priceTwo.setTextColor(Color.parseColor("#C0C0C0"));
            priceEndTwo.setTextColor(Color.parseColor("#C0C0C0"));
            beforePriceTwo.setTextColor(Color.parseColor("#C0C0C0"));
            botTwo.setTextColor(Color.parseColor("#C0C0C0"));
            viewTwo.setBackgroundColor(Color.parseColor("#C0C0C0"));
            time_two.setTextColor(Color.parseColor("#C0C0C0"));
        }
        if (!isThree) {
            GlideUtils.showImage2(getContext(), ui.getVipCannotPayBgImgSmall(), ivBgThree);
            ivChooseThree.setVisibility(View.GONE);
            // Card three's label gets the greyed backing image; setPriceUi does not restore it.
            tv37Three.setBackgroundResource(R.mipmap.price_sale_nocan_bg);
            titleThree.setTextColor(Color.parseColor("#C0C0C0"));
            monThree.setTextColor(Color.parseColor("#C0C0C0"));
            priceThree.setTextColor(Color.parseColor("#C0C0C0"));
            priceEndThree.setTextColor(Color.parseColor("#C0C0C0"));
            beforePriceThree.setTextColor(Color.parseColor("#C0C0C0"));
            before_price_199_tip.setTextColor(Color.parseColor("#C0C0C0"));
            botThree.setTextColor(Color.parseColor("#C0C0C0"));
            viewThree.setBackgroundColor(Color.parseColor("#C0C0C0"));
            time_three.setTextColor(Color.parseColor("#C0C0C0"));
        }
    }

    /**
     * Returns llInfo's top edge relative to its parent, which is 0 until the first layout pass.
     */
    public int getHight() {
        return llInfo.getTop();
    }

    /**
     * Lets the host override the coupon-use flag that the coupon-row and tvGet taps otherwise
     * maintain.
     */
    public void setUser(boolean b) {
        isUser = b;
    }

    public boolean getUse() {
        return isUser;
    }

    /**
     * Fills the cards from the plan list and highlights the default one. Index 1 is read
     * unconditionally, so a list of fewer than two items throws IndexOutOfBoundsException. Items
     * past the third are not displayed. A default flag on one of them can still move choosePos
     * past 2.
     */
    public void setChoosePriceInfo(List<VipItem> vipItems) {
        size = vipItems.size();
        // There is no break, so the last default item wins: defaults at 0 and 2 give choosePos 2.
        // With no default item, choosePos keeps its previous value, 0 on first use.
        for (int i = 0; i < vipItems.size(); i++) {
            if (vipItems.get(i).isDefault()) {
                choosePos = i;
            }
        }
        // When card two's origin price is the string "0", its old-price row is shown only if
        // special text exists; any other origin price leaves that row's visibility unchanged.
        if (vipItems.get(1).getOriginPrice().equals("0")) {
            if (!vipItems.get(1).getSpecialTxt().equals("")){
                llBeforePriceTwo.setVisibility(VISIBLE);
            } else llBeforePriceTwo.setVisibility(INVISIBLE);
        }
        // Card three's old-price row is hidden, keeping its space, only for origin price "0";
        // nothing here makes it visible again.
        if (vipItems.size() >= 3){
            if (vipItems.get(2).getOriginPrice().equals("0")) {
                llBeforePriceThree.setVisibility(INVISIBLE);
            }
        }
        // Exactly two plans hides the included layout; three or more shows it again, so repeated
        // calls switch correctly.
        if (vipItems.size()== 2){
            findViewById(R.id.my_included_layout).setVisibility(GONE);
        }else {
            findViewById(R.id.my_included_layout).setVisibility(VISIBLE);
        }
        priceOne.setText(vipItems.get(0).getVipPrice());
        // Old prices get a ¥ prefix and times a / prefix: origin price 398 and time year display
        // as ¥398 and /year.
        beforePriceOne.setText("¥" + vipItems.get(0).getOriginPrice());
        titleOne.setText(vipItems.get(0).getVipName());
        botOne.setText(vipItems.get(0).getTrait());
        priceEndOne.setText("/"+vipItems.get(0).getTime());
        priceTwo.setText(vipItems.get(1).getVipPrice());

        // Empty special text gives card two a struck-through ¥ old price and shows
        // price_content_79; otherwise the special text replaces the old price and price_content_79
        // is removed. A null special text throws here.
        if (vipItems.get(1).getSpecialTxt().equals("")){
            beforePriceTwo.getPaint().setFlags(16);    // 设置中划线
            price_content_79.setVisibility(VISIBLE);
            beforePriceTwo.setText("¥" + vipItems.get(1).getOriginPrice());
        }else {
            beforePriceTwo.setText(vipItems.get(1).getSpecialTxt());
            price_content_79.setVisibility(GONE);
        }
        titleTwo.setText(vipItems.get(1).getVipName());
        botTwo.setText(vipItems.get(1).getTrait());
        time_two.setText("/"+vipItems.get(1).getTime());
        // Card three is filled only from a third item; with two items its views keep whatever they
        // showed before.
        if (vipItems.size()>=3){
            priceThree.setText(vipItems.get(2).getVipPrice());
            beforePriceThree.setText("¥" + vipItems.get(2).getOriginPrice());
            titleThree.setText(vipItems.get(2).getVipName());
            botThree.setText(vipItems.get(2).getTrait());
            time_three.setText("/"+vipItems.get(2).getTime());
        }
        // Highlights the chosen card exactly as its tap handler does, including reporting "one",
        // "two" or "three". This happens only when that card's flag is already true. With a false
        // flag or a position above 2, no card is marked and nothing is reported, though choosePos
        // still holds the position.
        if (choosePos == 0 && isOne) {
            GlideUtils.showImage2(getContext(), ui.getVipSelectBgImgBig(), ivBgOne);
            if (isTwo) {
                if (size >= 3){
                    GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgSmall(), ivBgTwo);
                }else {
                    GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgTwo);
                }
            }
            if (isThree) {
                GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgSmall(), ivBgThree);
            }
            ivChooseOne.setVisibility(View.VISIBLE);
            ivChooseTwo.setVisibility(View.GONE);
            ivChooseThree.setVisibility(View.GONE);
            if (callBack != null) {
                callBack.onItemClick("one");
            }
            if (showShadow){
                ShadowDrawable.setShadowDrawable(rlOne, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7),
                        Color.parseColor("#33000000"), SmartUtil.dp2px(4), 0, 0);
                ShadowDrawable.setShadowDrawable(rlTwo, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7),
                        Color.parseColor("#FFFFFF"), SmartUtil.dp2px(0), 0, 0);
                ShadowDrawable.setShadowDrawable(rlThree, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7),
                        Color.parseColor("#FFFFFF"), SmartUtil.dp2px(0), 0, 0);
            }
        } else if (choosePos == 1 && isTwo) {
            if (size >= 3){
                GlideUtils.showImage2(getContext(), ui.getVipSelectBgImgSmall(), ivBgTwo);
            }else {
                GlideUtils.showImage2(getContext(), ui.getVipSelectBgImgBig02(), ivBgTwo);
            }
            if (isOne) {
                GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig(), ivBgOne);
            }
            if (isThree) {
                GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgSmall(), ivBgThree);
            }
            ivChooseTwo.setVisibility(View.VISIBLE);
            ivChooseOne.setVisibility(View.GONE);
            ivChooseThree.setVisibility(View.GONE);
            if (callBack != null) {
                callBack.onItemClick("two");
            }
            if (showShadow){
                ShadowDrawable.setShadowDrawable(rlTwo, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7),
                        Color.parseColor("#33000000"), SmartUtil.dp2px(4), 0, 0);
                ShadowDrawable.setShadowDrawable(rlOne, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7),
                        Color.parseColor("#FFFFFF"), SmartUtil.dp2px(0), 0, 0);
                ShadowDrawable.setShadowDrawable(rlThree, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7),
                        Color.parseColor("#FFFFFF"), SmartUtil.dp2px(0), 0, 0);
            }
        } else if (choosePos == 2 && isThree) {
            GlideUtils.showImage2(getContext(), ui.getVipSelectBgImgSmall(), ivBgThree);
            if (isOne) {
                GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig(), ivBgOne);
            }
            if (isTwo) {
                if (size >= 3){
                    GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgSmall(), ivBgTwo);
                }else {
                    GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgTwo);
                }
            }
            ivChooseThree.setVisibility(View.VISIBLE);
            ivChooseOne.setVisibility(View.GONE);
            ivChooseTwo.setVisibility(View.GONE);
            if (callBack != null) {
                callBack.onItemClick("three");
            }
            if (showShadow){
                ShadowDrawable.setShadowDrawable(rlThree, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7),
                        Color.parseColor("#33000000"), SmartUtil.dp2px(4), 0, 0);
                ShadowDrawable.setShadowDrawable(rlOne, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7),
                        Color.parseColor("#FFFFFF"), SmartUtil.dp2px(0), 0, 0);
                ShadowDrawable.setShadowDrawable(rlTwo, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7),
                        Color.parseColor("#FFFFFF"), SmartUtil.dp2px(0), 0, 0);
            }
        }
    }

    /**
     * Skin data, null until setPriceUi; the card handlers, setCanBuy, setChoosePriceInfo and
     * setTicketState all dereference it.
     */
    private Mid ui;
    /**
     * Copied from ui in setPriceUi; gates every ShadowDrawable call in this class.
     */
    private boolean showShadow = false;
    /**
     * Applies the skin: background, title and countdown images, countdown and trait colors, trait
     * texts, selection marks and the purchasable look of all three cards. It also stores ui and
     * showShadow for later calls. Color.parseColor throws IllegalArgumentException on a malformed
     * color string, and those calls are outside the try block.
     */
    public void setPriceUi(Mid ui) {
        this.ui = ui;
        showShadow = ui.getShowShadow();
        GlideUtils.showImage2(getContext(), ui.getOutlineBgImg(), ivBg);
        GlideUtils.showImage2(getContext(), ui.getTitleImg(), ivTop);
        tvTime.setTextColor(Color.parseColor(ui.getCountdownTitleFontColor()));
        GlideUtils.showImage2(getContext(), ui.getCountdownItemImg(), ivShi);
        GlideUtils.showImage2(getContext(), ui.getCountdownItemImg(), ivFen);
        GlideUtils.showImage2(getContext(), ui.getCountdownItemImg(), ivMiao);
        timeShi.setTextColor(Color.parseColor(ui.getCountdownFontColor()));
        timeFen.setTextColor(Color.parseColor(ui.getCountdownFontColor()));
        timeMiao.setTextColor(Color.parseColor(ui.getCountdownFontColor()));
        // Hands the trait font color to each info row through its two-argument setTag before the
        // row texts are set.
        infoOne.setTag(null,ui.getTraitFontColor());
        infoTwo.setTag(null,ui.getTraitFontColor());
        infoThree.setTag(null,ui.getTraitFontColor());
        infoFour.setTag(null,ui.getTraitFontColor());
        // Each trait entry is read as a list whose items 0 and 1 are the row's two texts. Any
        // exception, such as too few entries, a non-list entry, a non-string item or a null list,
        // jumps to the fallback. The fallback rewrites all four rows, so a bad third entry also
        // discards the two rows already applied.
        try {
            infoOne.setInfo((String) ((List) ui.getTraitDesc().get(0)).get(0),
                    (String) ((List) ui.getTraitDesc().get(0)).get(1));
            infoTwo.setInfo((String) ((List) ui.getTraitDesc().get(1)).get(0),
                    (String) ((List) ui.getTraitDesc().get(1)).get(1));
            infoThree.setInfo((String) ((List) ui.getTraitDesc().get(2)).get(0),
                    (String) ((List) ui.getTraitDesc().get(2)).get(1));
            infoFour.setInfo((String) ((List) ui.getTraitDesc().get(3)).get(0),
                    (String) ((List) ui.getTraitDesc().get(3)).get(1));
        } catch (Exception e) {
            // Built-in texts used whenever the trait list cannot be read as four two-item lists.
            infoOne.setInfo("海量模板", "内容独家");
            infoTwo.setInfo("无水印下载", "高清下载");
            infoThree.setInfo("高速下载", "专用通道");
            infoFour.setInfo("手机电脑", "多端通用");
        }
        GlideUtils.showImage2(getContext(), ui.getInlineBgImg(), ivInfo);

        GlideUtils.showImage2(getContext(), ui.getVipSelectMarkImg(), ivChooseOne);
        GlideUtils.showImage2(getContext(), ui.getVipSelectMarkImg(), ivChooseTwo);
        GlideUtils.showImage2(getContext(), ui.getVipSelectMarkImg(), ivChooseThree);
        GlideUtils.showImage2(getContext(), ui.getSloganCanPayImg(), iv37One);
        // Backgrounds, slogan and price colors are reset to purchasable regardless of the can-buy
        // flags, so setCanBuy must follow to grey cards again. Titles, end prices and bottom texts
        // keep their current colors.
        GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig(), ivBgOne);
        monOne.setTextColor(Color.parseColor(ui.getVipCanPayFontColor()));
        priceOne.setTextColor(Color.parseColor(ui.getVipCanPayFontColor()));
        viewOne.setBackgroundColor(Color.parseColor(ui.getVipCanPayFontColor()));

        // Before setChoosePriceInfo has run, size is 0, so card two starts with the Big02 variant.
        if (size >= 3){
            GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgSmall(), ivBgTwo);
        }else {
            GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgTwo);
        }
        monTwo.setTextColor(Color.parseColor(ui.getVipCanPayFontColor()));
        priceTwo.setTextColor(Color.parseColor(ui.getVipCanPayFontColor()));
        viewTwo.setBackgroundColor(Color.parseColor(ui.getVipCanPayFontColor()));
        GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgSmall(), ivBgThree);
        monThree.setTextColor(Color.parseColor(ui.getVipCanPayFontColor()));
        priceThree.setTextColor(Color.parseColor(ui.getVipCanPayFontColor()));
        viewThree.setBackgroundColor(Color.parseColor(ui.getVipCanPayFontColor()));
    }
}
