/*
 * Custom LinearLayout that shows up to three VIP price cards, a coupon row, a countdown and a
 * red-envelope banner, and reports each user action to a single OnclickCallBack as a string code.
 * Call setPriceUi first, because it stores the Mid theme that card taps, setCanBuy and
 * setChoosePriceInfo read images and colors from. Then setCanBuy marks which cards are buyable,
 * and setChoosePriceInfo fills the cards and replays the default selection only for a buyable
 * card. Selection state is choosePos together with the isOne/isTwo/isThree flags, which the tap
 * listeners, getCanBuy and the replay all consult. The coupon row's behaviour depends on the type
 * set in setTicketState and on the text currently shown on tvGet.
 */
package com.daltarel.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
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

public class ActivityChooseNewPrice extends LinearLayout {

    /**
     * Theme data from setPriceUi; it is null until that call, so any path that loads a card
     * background before it throws a NullPointerException.
     */
    private Mid ui;
    private ImageView ivBg;
    private ImageView ivTop;
    private ImageView ivInfo;
    private ImageView ivBgOne, ivBgTwo, ivBgThree;
    private ImageView ivChooseOne, ivChooseTwo, ivChooseThree;
    private TextView timeShi, timeFen, timeMiao, tv37Three;
    private LinearLayout llInfo, llOne, llTwo, llThree, llBeforePriceThree;
    private RelativeLayout rlOne, rlTwo, rlThree;
    private TextView titleOne, titleTwo, titleThree;
    private TextView monThree;
    private TextView priceThree;
    private TextView priceEndThree;
    private View viewThree;
    private TextView botThree;
    private TextView time_three;
    private RiseNumberTextView priceOne;
    private RiseNumberTextView priceTwo;
    private TextView beforePriceOne, beforePriceTwo, beforePriceThree;
    private TextView before_price_199_tip;
    private RelativeLayout llChoose;
    private ImageView ivChoose;
    private TextView tvTicketState, tvMinusPrice;
    private TextView tvGet;
    /**
     * Only values 1 to 5 restyle the coupon row; the coupon row tap reacts to 1 and 3, and the red
     * envelope treats 2 differently from every other value.
     */
    private int type;//1 是优惠券   2是红包引导购买  3是优惠券   4是优惠券已使用  5是不可用优惠券
    /**
     * Index of the selected card (0, 1 or 2); it starts at 0 and keeps its old value when
     * setChoosePriceInfo finds no default item.
     */
    private int choosePos = 0;
    /**
     * Plan count from the last setChoosePriceInfo; it is 0 before that call, which selects the
     * fewer-than-three branches.
     */
    private int size;
    /**
     * Copied from Mid.getShowShadow; while false no card shadow is drawn or moved.
     */
    private boolean showShadow = false;
    /**
     * Per-card buyable flags written by setCanBuy; all false until then, so a logged-in user's
     * card taps do nothing.
     */
    private boolean isOne, isTwo, isThree;
    /**
     * Whether the coupon is applied; written by the coupon row and tvGet handlers and by setUser,
     * read through getUse.
     */
    private boolean isUser = false;
    private View view;
    private ImageView ivRedBao;
    private LinearLayout ll_time;
    /**
     * Codes sent: 0 when the user is not logged in, one/two/three for a card selection, 1 to apply
     * the coupon, 3 to drop it, 2 and 5 for red-envelope taps and 6 for the draw button. Without a
     * callback every action is a no-op, including the isUser updates in the coupon handlers.
     */
    public void setCallBack(OnclickCallBack callBack) {
        this.callBack = callBack;
    }
    private OnclickCallBack callBack;

    public ActivityChooseNewPrice(Context context) {
        this(context, null);
    }

    public ActivityChooseNewPrice(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so init runs once whether the view is inflated from
     * XML or built in code.
     */
    public ActivityChooseNewPrice(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates view_choose_price_new with this view as root, caches the children and wires all tap
     * listeners; it reads no theme or plan data, so it needs no prior setup.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_choose_price_new, this, true);
        ivBg = (ImageView) findViewById(R.id.iv_bg);
        ivTop = (ImageView) findViewById(R.id.iv_top);
        ivInfo = (ImageView) findViewById(R.id.iv_info);
        timeShi = (TextView) findViewById(R.id.time_shi);
        timeFen = (TextView) findViewById(R.id.time_fen);
        timeMiao = (TextView) findViewById(R.id.time_miao);
        llInfo = (LinearLayout) findViewById(R.id.ll_info);

        ivBgOne = (ImageView) findViewById(R.id.iv_bg_299);
        llOne = (LinearLayout) findViewById(R.id.ll_299);
        rlOne = (RelativeLayout) findViewById(R.id.rl_299);
        ivChooseOne = (ImageView) findViewById(R.id.iv_choose_299);
        titleOne = (TextView) findViewById(R.id.title_299);
        priceOne = (RiseNumberTextView) findViewById(R.id.price_299);

        ivBgTwo = (ImageView) findViewById(R.id.iv_bg_79);
        llTwo = (LinearLayout) findViewById(R.id.ll_79);
        rlTwo = (RelativeLayout) findViewById(R.id.rl_79);
        ivChooseTwo = (ImageView) findViewById(R.id.iv_choose_79);
        titleTwo = (TextView) findViewById(R.id.title_79);
        priceTwo = (RiseNumberTextView) findViewById(R.id.price_79);

        ivBgThree = (ImageView) findViewById(R.id.iv_bg_199);
        llThree = (LinearLayout) findViewById(R.id.ll_199);
        rlThree = (RelativeLayout) findViewById(R.id.rl_199);
        ivChooseThree = (ImageView) findViewById(R.id.iv_choose_199);
        titleThree = (TextView) findViewById(R.id.title_199);
        monThree = (TextView) findViewById(R.id.mon_199);
        priceThree = (TextView) findViewById(R.id.price_199);
        priceEndThree = (TextView) findViewById(R.id.price_end_199);
        viewThree = findViewById(R.id.view_199);
        botThree = (TextView) findViewById(R.id.bot_199);
        tv37Three = (TextView) findViewById(R.id.tv_37_199);
        time_three = (TextView) findViewById(R.id.time_three);
        llBeforePriceThree = (LinearLayout) findViewById(R.id.ll_before_price_199);
        beforePriceOne = (TextView) findViewById(R.id.before_price_299);
        beforePriceTwo = (TextView) findViewById(R.id.before_price_79);
        beforePriceThree = (TextView) findViewById(R.id.before_price_199);
        before_price_199_tip = (TextView) findViewById(R.id.before_price_199_tip);
        // Strike-through is set here for the first and third original prices; the second gets it
        // only in setChoosePriceInfo when no special text replaces it.
        beforePriceOne.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        beforePriceThree.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        llChoose = (RelativeLayout) findViewById(R.id.ll_choose);
        ivChoose = (ImageView) findViewById(R.id.iv_choose);
        tvTicketState = (TextView) findViewById(R.id.tv_ticket_state);
        tvMinusPrice = (TextView) findViewById(R.id.tv_minus_price);
        tvGet = (TextView) findViewById(R.id.tv_get);

        // Card one tap: logged-out users only trigger code 0; logged-in users can select it only
        // when isOne is set. Selecting gives card one the selected background and resets every
        // other buyable card to its can-pay background. It shows only card one's check mark and,
        // when showShadow is on, moves the shadow to card one.
        llOne.setOnClickListener(view -> {
            if (App.app.getLoginStat()) {
                if (isOne) {
                    choosePos = 0;
                    // ui is read here, so setPriceUi must have run before a buyable card can be
                    // tapped.
                    GlideUtils.showImage2(getContext(), ui.getVipSelectBgImgBig02(), ivBgOne);
                    if (isTwo) {
                        if (size >= 3) {
                            GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgTwo);
                        } else {
                            GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgTwo);
                        }
                    }
                    if (isThree) {
                        GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgSmall(), ivBgThree);
                    }
                    ivChooseOne.setVisibility(VISIBLE);
                    ivChooseTwo.setVisibility(GONE);
                    ivChooseThree.setVisibility(GONE);
                    if (callBack != null)
                        callBack.onItemClick("one");
                    if (showShadow) {
                        ShadowDrawable.setShadowDrawable(rlOne, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7), Color.parseColor("#33000000"), SmartUtil.dp2px(4), 0, 0);
                        ShadowDrawable.setShadowDrawable(rlTwo, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7), Color.parseColor("#FFFFFF"), SmartUtil.dp2px(0), 0, 0);
                        ShadowDrawable.setShadowDrawable(rlThree, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7), Color.parseColor("#FFFFFF"), SmartUtil.dp2px(0), 0, 0);
                    }
                }
            } else {
                if (callBack != null)
                    callBack.onItemClick("0");
            }
        });

        // Card two tap, same flow as card one, reporting two.
        llTwo.setOnClickListener(view -> {
            if (App.app.getLoginStat()) {
                if (isTwo) {
                    choosePos = 1;
                    // With three or more plans, card two keeps the can-pay background even when
                    // selected; the select background is used only when there are fewer than three
                    // plans.
                    if (size >= 3) {
                        GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgTwo);
                    } else {
                        GlideUtils.showImage2(getContext(), ui.getVipSelectBgImgBig02(), ivBgTwo);
                    }
                    if (isOne) {
                        GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgOne);
                    }
                    if (isThree) {
                        GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgSmall(), ivBgThree);
                    }
                    ivChooseTwo.setVisibility(VISIBLE);
                    ivChooseOne.setVisibility(GONE);
                    ivChooseThree.setVisibility(GONE);
                    if (callBack != null)
                        callBack.onItemClick("two");
                    if (showShadow) {
                        ShadowDrawable.setShadowDrawable(rlOne, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7), Color.parseColor("#FFFFFF"), SmartUtil.dp2px(0), 0, 0);
                        ShadowDrawable.setShadowDrawable(rlTwo, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7), Color.parseColor("#33000000"), SmartUtil.dp2px(4), 0, 0);
                        ShadowDrawable.setShadowDrawable(rlThree, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7), Color.parseColor("#FFFFFF"), SmartUtil.dp2px(0), 0, 0);
                    }
                }
            } else {
                if (callBack != null)
                    callBack.onItemClick("0");
            }

        });

        // Card three tap, same flow, but it uses the Small select and can-pay images instead of
        // the Big02 ones and reports three.
        llThree.setOnClickListener(view -> {
            if (App.app.getLoginStat()) {
                if (isThree) {
                    choosePos = 2;
                    GlideUtils.showImage2(getContext(), ui.getVipSelectBgImgSmall(), ivBgThree);
                    if (isOne) {
                        GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgOne);
                    }
                    if (isTwo) {
                        if (size >= 3) {
                            GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgTwo);
                        } else {
                            GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgTwo);
                        }
                    }
                    ivChooseThree.setVisibility(VISIBLE);
                    ivChooseOne.setVisibility(GONE);
                    ivChooseTwo.setVisibility(GONE);
                    if (callBack != null)
                        callBack.onItemClick("three");
                    if (showShadow) {
                        ShadowDrawable.setShadowDrawable(rlOne, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7), Color.parseColor("#FFFFFF"), SmartUtil.dp2px(0), 0, 0);
                        ShadowDrawable.setShadowDrawable(rlTwo, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7), Color.parseColor("#FFFFFF"), SmartUtil.dp2px(0), 0, 0);
                        ShadowDrawable.setShadowDrawable(rlThree, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7), Color.parseColor("#33000000"), SmartUtil.dp2px(4), 0, 0);
                    }
                }
            } else {
                if (callBack != null)
                    callBack.onItemClick("0");
            }

        });

        // Coupon row tap toggles the coupon. In state 1 it reports 3 and clears isUser; in state 3
        // it reports 1 and sets isUser. Other states ignore the tap. The row's look is not changed
        // here; only setTicketState changes it.
        llChoose.setOnClickListener(new OnClickListener() {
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

        // The button's action is chosen by its current text, which setTicketState writes, so these
        // literals must stay identical to the ones set there. The draw text sends code 6 for
        // logged-in users and 0 otherwise. The use-now text sends 1 and sets isUser without a
        // login check.
        tvGet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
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
                    if (callBack != null) {
                        callBack.onItemClick("1");
                        isUser = true;
                    }
                }
            }
        });

        view = findViewById(R.id.view);
        ivRedBao = findViewById(R.id.iv_red_bao);
        ll_time = findViewById(R.id.ll_time);

        // The spacer and the red-envelope image get the full screen width and 0.69 of it as
        // height; a 1080 px wide screen gives 1080 x 745, since 745.2 is truncated by the int
        // cast.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(getContext());
        layoutParams.height = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.69);
        view.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) ivRedBao.getLayoutParams();
        layoutParams1.width = ScreenUtils.getScreenWidth(getContext());
        layoutParams1.height = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.69);
        // Places the banner below the countdown row, at the row's declared layout height plus 80
        // px. The declared value is used, not the measured height, so a wrap_content row (-2)
        // would give 78.
        layoutParams1.topMargin = ((LayoutParams) ll_time.getLayoutParams()).height + 80;
        ivRedBao.setLayoutParams(layoutParams1);
        ivRedBao.setTag(false);
        // Red-envelope tap: in state 2 it reports 2 and switches to the completed image at once;
        // in other states it reports 5. Logged-out users get 0, and nothing happens without a
        // callback.
        ivRedBao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.app.getLoginStat()) {
                    if (callBack != null) {
                        if (type == 2) {
                            callBack.onItemClick("2");
                            ivRedBao.setImageResource(R.mipmap.choose_price_red_bao_complete);
                        } else {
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

    /**
     * Stores type for the tap handlers and restyles the coupon row. States 1, 3, 4 and 5 set the
     * red envelope to its completed image, while state 2 leaves it unchanged. Any value outside 1
     * to 5 only updates type.
     */
    public void setTicketState(int type, String value) {
        this.type = type;
        // State 1: coupon applied; value is shown as the discount text in dark grey and the button
        // is hidden.
        if (type == 1) {
            ivChoose.setImageResource(R.mipmap.activity_pay_choose);
            tvTicketState.setText("限时3折优惠券");
            tvTicketState.setTextColor(Color.parseColor("#333333"));
            tvMinusPrice.setVisibility(VISIBLE);
            tvMinusPrice.setText(value);
            tvMinusPrice.setTextColor(Color.parseColor("#333333"));
            tvGet.setVisibility(GONE);
            ivRedBao.setImageResource(R.mipmap.choose_price_red_bao_complete);
        } else if (type == 2) {
            ivChoose.setImageResource(R.mipmap.activity_pay_no_choose);
            tvTicketState.setText("限时优惠");
            tvTicketState.setTextColor(Color.parseColor("#333333"));
            tvMinusPrice.setVisibility(GONE);
            tvGet.setVisibility(VISIBLE);
            tvGet.setText("抽奖可得");
        } else if (type == 3) {
            ivChoose.setImageResource(R.mipmap.un_selector);
            tvTicketState.setText("限时3折优惠券");
            tvTicketState.setTextColor(Color.parseColor("#333333"));
            tvMinusPrice.setVisibility(GONE);
            tvGet.setVisibility(VISIBLE);
            tvGet.setText("立即使用");
            ivRedBao.setImageResource(R.mipmap.choose_price_red_bao_complete);
        } else if (type == 4) {
            ivChoose.setImageResource(R.mipmap.activity_pay_no_choose);
            tvTicketState.setText("限时3折优惠券");
            tvTicketState.setTextColor(Color.parseColor("#ADADAD"));
            tvMinusPrice.setVisibility(VISIBLE);
            tvMinusPrice.setText("已使用");
            tvMinusPrice.setTextColor(Color.parseColor("#ADADAD"));
            tvGet.setVisibility(GONE);
            ivRedBao.setImageResource(R.mipmap.choose_price_red_bao_complete);
        } else if (type == 5) {
            ivChoose.setImageResource(R.mipmap.activity_pay_no_choose);
            tvTicketState.setText("限时3折优惠券");
            tvTicketState.setTextColor(Color.parseColor("#ADADAD"));
            tvMinusPrice.setVisibility(VISIBLE);
            tvMinusPrice.setText("不可用");
            tvMinusPrice.setTextColor(Color.parseColor("#ADADAD"));
            tvGet.setVisibility(GONE);
            ivRedBao.setImageResource(R.mipmap.choose_price_red_bao_complete);
        }
    }

    public int getChoosePos() {
        return choosePos;
    }

    /**
     * Reports whether the selected card is buyable; a choosePos outside 0 to 2 yields false.
     */
    public boolean getCanBuy() {
        if (choosePos == 0) {
            return isOne;
        } else if (choosePos == 1) {
            return isTwo;
        } else if (choosePos == 2) {
            return isThree;
        }
        return false;
    }

    /**
     * Shows the three countdown parts exactly as given; no padding or formatting is applied.
     */
    public void setTime(String hour, String minute, String second) {
        timeShi.setText(hour);
        timeFen.setText(minute);
        timeMiao.setText(second);
    }

    /**
     * Stores the buyable flags and greys out each unbuyable card with #C0C0C0 text and a
     * non-selected background. Only cards whose flag is false are touched, so a card switched back
     * to true keeps its grey text, because nothing here restores it. ui is read whenever any flag
     * is false.
     */
    public void setCanBuy(boolean pos1, boolean pos2, boolean pos3) {

        isOne = pos1;
        isTwo = pos2;
        isThree = pos3;
        if (!pos1) {
            GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgOne);
            ivChooseOne.setVisibility(GONE);
            titleOne.setTextColor(Color.parseColor("#C0C0C0"));
            priceOne.setTextColor(Color.parseColor("#C0C0C0"));
            beforePriceOne.setTextColor(Color.parseColor("#C0C0C0"));
            // Only card one gets a flat shadow here; cards two and three keep their current
            // shadow.
            if (showShadow) {
                ShadowDrawable.setShadowDrawable(rlOne, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7), Color.parseColor("#FFFFFF"), SmartUtil.dp2px(0), 0, 2);
            }
        }
        if (!pos2) {
            GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgTwo);
            ivChooseTwo.setVisibility(GONE);
            titleTwo.setTextColor(Color.parseColor("#C0C0C0"));
            priceTwo.setTextColor(Color.parseColor("#C0C0C0"));
            beforePriceTwo.setTextColor(Color.parseColor("#C0C0C0"));
        }
        if (!pos3) {
            // Card three is the only card given a dedicated cannot-pay background; cards one and
            // two use the can-pay image.
            GlideUtils.showImage2(getContext(), ui.getVipCannotPayBgImgSmall(), ivBgThree);
            ivChooseThree.setVisibility(GONE);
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
     * Top of llInfo relative to its own parent; it is 0 until a layout pass has run.
     */
    public int getHight() {

        return llInfo.getTop();
    }

    public void setUser(boolean use) {
        isUser = use;
    }

    public boolean getUse() {
        return isUser;
    }

    /**
     * Fills the cards from list and replays the default selection. list needs at least two items:
     * items 0 and 1 are always read, item 2 only when present. On the animated path prices must be
     * integer strings, since Integer.parseInt throws NumberFormatException on a value such as 9.9.
     */
    public void setChoosePriceInfo(List<VipItem> list, boolean notAnim) {
        size = list.size();
        // If several items are default the last one wins; with none, choosePos keeps its previous
        // value.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isDefault()) {
                choosePos = i;
            }
        }
        // An original price of "0" hides the third card's original-price row. Nothing in this
        // class shows it again, so a later list with a real price leaves it hidden.
        if (list.size() >= 3 && list.get(2).getOriginPrice().equals("0")) {
            llBeforePriceThree.setVisibility(INVISIBLE);
        }
        // Exactly two plans hide the included third-card layout; any other count shows it.
        if (list.size() == 2) {
            findViewById(R.id.my_included_layout).setVisibility(GONE);
        } else {
            findViewById(R.id.my_included_layout).setVisibility(VISIBLE);
        }

        priceOne.setDuration(400);
        // The animated path counts up to 30 above the real price, so vipPrice 268 ends at 298;
        // card two uses an offset of 10. setPrice later animates both back down by the same
        // offsets. With notAnim the real price is shown directly.
        if (!notAnim) {
            priceOne.withNumber(Integer.parseInt(list.get(0).getVipPrice()) + 30).start();
        } else {
            priceOne.setText(list.get(0).getVipPrice());
        }

        beforePriceOne.setText("标准价" + list.get(0).getOriginPrice() + "元");
        titleOne.setText(list.get(0).getVipName());
        priceTwo.setDuration(400);
        if (!notAnim) {
            priceTwo.withNumber(Integer.parseInt(list.get(1).getVipPrice()) + 10).start();
        } else {
            priceTwo.setText(list.get(1).getVipPrice());
        }
        // A non-empty special text replaces card two's original price; otherwise the standard
        // price is shown struck through. The strike flag is not cleared afterwards, so it also
        // applies to special text set by a later call.
        if (!list.get(1).getSpecialTxt().equals("")) {
            beforePriceTwo.setText(list.get(1).getSpecialTxt());
        } else {
            beforePriceTwo.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            beforePriceTwo.setText("标准价" + list.get(1).getOriginPrice() + "元");
        }
        titleTwo.setText(list.get(1).getVipName());

        if (list.size() >= 3) {
            priceThree.setText(list.get(2).getVipPrice());
            beforePriceThree.setText("¥" + list.get(2).getOriginPrice());
            titleThree.setText(list.get(2).getVipName());
            botThree.setText(list.get(2).getTrait());
            time_three.setText("/" + list.get(2).getTime());

        }

        // The default selection is applied only when that card is buyable, so setCanBuy must run
        // before this call; otherwise choosePos is set but no card is highlighted. Like a tap, it
        // reports one, two or three to the callback, but it skips the login check.
        if (choosePos == 0 && isOne) {
            GlideUtils.showImage2(getContext(), ui.getVipSelectBgImgBig02(), ivBgOne);
            if (isTwo) {
                if (size >= -3) {
                    GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgTwo);
                } else {
                    GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgTwo);
                }
            }
            if (isThree) {
                GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgSmall(), ivBgThree);
            }
            ivChooseOne.setVisibility(VISIBLE);
            ivChooseTwo.setVisibility(GONE);
            ivChooseThree.setVisibility(GONE);
            if (callBack != null)
                callBack.onItemClick("one");
            if (showShadow) {
                ShadowDrawable.setShadowDrawable(rlOne, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7), Color.parseColor("#33000000"), SmartUtil.dp2px(4), 0, 0);
                ShadowDrawable.setShadowDrawable(rlTwo, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7), Color.parseColor("#FFFFFF"), SmartUtil.dp2px(0), 0, 0);
                ShadowDrawable.setShadowDrawable(rlThree, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7), Color.parseColor("#FFFFFF"), SmartUtil.dp2px(0), 0, 0);
            }
        } else if (choosePos == 1 && isTwo) {
            if (size >= 3) {
                GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgTwo);
            } else {
                GlideUtils.showImage2(getContext(), ui.getVipSelectBgImgBig02(), ivBgTwo);
            }
            if (isOne) {
                GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgOne);
            }
            if (isThree) {
                GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgSmall(), ivBgThree);
            }
            ivChooseTwo.setVisibility(VISIBLE);
            ivChooseOne.setVisibility(GONE);
            ivChooseThree.setVisibility(GONE);
            if (callBack != null)
                callBack.onItemClick("two");
            if (showShadow) {
                ShadowDrawable.setShadowDrawable(rlTwo, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7), Color.parseColor("#33000000"), SmartUtil.dp2px(4), 0, 0);
                ShadowDrawable.setShadowDrawable(rlOne, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7), Color.parseColor("#FFFFFF"), SmartUtil.dp2px(0), 0, 0);
                ShadowDrawable.setShadowDrawable(rlThree, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7), Color.parseColor("#FFFFFF"), SmartUtil.dp2px(0), 0, 0);
            }
        } else if (choosePos == 2 && isThree) {
            GlideUtils.showImage2(getContext(), ui.getVipSelectBgImgSmall(), ivBgThree);
            if (isOne) {
                GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgOne);
            }
            if (isTwo) {
                if (size >= 3) {
                    GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgTwo);
                } else {
                    GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgTwo);
                }
            }
            ivChooseThree.setVisibility(VISIBLE);
            ivChooseOne.setVisibility(GONE);
            ivChooseTwo.setVisibility(GONE);
            if (callBack != null)
                callBack.onItemClick("three");
            if (showShadow) {
                ShadowDrawable.setShadowDrawable(rlThree, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7), Color.parseColor("#33000000"), SmartUtil.dp2px(4), 0, 0);
                ShadowDrawable.setShadowDrawable(rlOne, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7), Color.parseColor("#FFFFFF"), SmartUtil.dp2px(0), 0, 0);
                ShadowDrawable.setShadowDrawable(rlTwo, Color.parseColor("#FFFFFF"), SmartUtil.dp2px(7), Color.parseColor("#FFFFFF"), SmartUtil.dp2px(0), 0, 0);
            }
        }
    }

    /**
     * Stores the theme, then loads the frame, title and inner images and the check marks, and
     * resets all three card backgrounds to their can-pay images. Calling it after
     * setChoosePriceInfo therefore drops the highlighted background while the check mark stays
     * visible. Color.parseColor throws IllegalArgumentException if the can-pay font color is not a
     * valid color string.
     */
    public void setPriceUi(Mid data) {
        this.ui = data;
        showShadow = data.getShowShadow();
        GlideUtils.showImage2(getContext(), ui.getOutlineBgImg(), ivBg);
        GlideUtils.showImage2(getContext(), ui.getTitleImg(), ivTop);
        GlideUtils.showImage2(getContext(), ui.getInlineBgImg(), ivInfo);

        GlideUtils.showImage2(getContext(), ui.getVipSelectMarkImg(), ivChooseOne);
        GlideUtils.showImage2(getContext(), ui.getVipSelectMarkImg(), ivChooseTwo);
        GlideUtils.showImage2(getContext(), ui.getVipSelectMarkImg(), ivChooseThree);

        GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgOne);
        priceOne.setTextColor(Color.parseColor(ui.getVipCanPayFontColor()));
        if (size >= 3) {
            GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgTwo);
        } else {
            GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgBig02(), ivBgTwo);
        }
        priceTwo.setTextColor(Color.parseColor(ui.getVipCanPayFontColor()));
        GlideUtils.showImage2(getContext(), ui.getVipCanPayBgImgSmall(), ivBgThree);
        monThree.setTextColor(Color.parseColor(ui.getVipCanPayFontColor()));
        priceThree.setTextColor(Color.parseColor(ui.getVipCanPayFontColor()));
        viewThree.setBackgroundColor(Color.parseColor(ui.getVipCanPayFontColor()));
    }

    /**
     * Counts both prices down from the values now displayed, by 30 for card one and 10 for card
     * two, so 298 goes to 268. It parses the current text, so the result matches the list prices
     * only after the animated path of setChoosePriceInfo. After the notAnim path, or on a second
     * call, the prices end up below them.
     */
    public void setPrice() {
        String s1 = priceOne.getText().toString();
        String s2 = priceTwo.getText().toString();

        priceOne.withNumber(Integer.parseInt(s1) - 30).start();
        priceTwo.withNumber(Integer.parseInt(s2) - 10).start();
    }


}
