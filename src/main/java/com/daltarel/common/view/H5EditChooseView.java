/*
 * An options panel with one choice between two pages and three on/off toggles. Each row's click
 * calls the matching setter, and each setter stores the state and then restyles its row. A chosen
 * row gets the chosen background, red text and a visible icon. An unchosen row gets the plain
 * background, grey text and a hidden icon. Getters return the stored fields, so state set from
 * code and from clicks stays the same. The fields start at page 1 and all toggles false, but rows
 * look the way the layout draws them until a setter runs.
 */
package com.daltarel.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltarel.R;

public class H5EditChooseView extends LinearLayout {

    private RelativeLayout rlPageOne;
    private TextView tvPageOne;
    private ImageView ivPageOne;
    private RelativeLayout rlPageTwo;
    private TextView tvPageTwo;
    private ImageView ivPageTwo;
    /**
     * Clicks only ever store 1 or 2. setPage itself stores any int.
     */
    private int onePos = 1;

    private RelativeLayout rlShowPage;
    private TextView tvShowPage;
    private ImageView ivshowpage;
    /**
     * Toggle flags start false. Each row's click flips its flag through the matching setter.
     */
    private boolean showPage = false;

    private RelativeLayout rlCirPaly;
    private TextView tvCirPaly;
    private ImageView ivCirPaly;
    private boolean cirPaly = false;

    private RelativeLayout rlAutoPaly;
    private TextView tvAutoPaly;
    private ImageView ivAutoPaly;
    private boolean autoPaly = false;

    public H5EditChooseView(Context context) {
        this(context, null);
    }

    public H5EditChooseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public H5EditChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public void init() {
        // Every id below must exist in this layout. A missing one leaves its field null, and the
        // setOnClickListener call on it then throws.
        LayoutInflater.from(getContext()).inflate(R.layout.view_h5_edit_choose, this, true);

        rlPageOne = findViewById(R.id.rl_page_one);
        tvPageOne = findViewById(R.id.tv_page_one);
        ivPageOne = findViewById(R.id.iv_page_one);
        rlPageTwo = findViewById(R.id.rl_page_two);
        tvPageTwo = findViewById(R.id.tv_page_two);
        ivPageTwo = findViewById(R.id.iv_page_two);
        // Each page row always selects its own page, so clicking the chosen page again restyles it
        // without changing the choice.
        rlPageOne.setOnClickListener(view -> setPage(1));
        rlPageTwo.setOnClickListener(view -> setPage(2));


        rlShowPage = findViewById(R.id.rl_show_page);
        tvShowPage = findViewById(R.id.tv_show_page);
        ivshowpage = findViewById(R.id.iv_show_page);
        // The click reads the current flag and passes its opposite, so each tap flips both the
        // state and the styling.
        rlShowPage.setOnClickListener(view -> setShowPage(!showPage));


        rlCirPaly = findViewById(R.id.rl_cir_paly);
        tvCirPaly = findViewById(R.id.tv_cir_paly);
        ivCirPaly = findViewById(R.id.iv_cir_paly);
        rlCirPaly.setOnClickListener(view -> seCirPaly(!cirPaly));

        rlAutoPaly = findViewById(R.id.rl_auto_paly);
        tvAutoPaly = findViewById(R.id.tv_auto_paly);
        ivAutoPaly = findViewById(R.id.iv_auto_paly);
        rlAutoPaly.setOnClickListener(view -> setAutoPaly(!autoPaly));
    }

    /**
     * The value is stored first, then only the two rows are restyled. No callback or listener is
     * told of the change.
     */
    public void setPage(int pos) {
        onePos = pos;
        // Any value other than 1 styles page two as chosen. For example, setPage(0) highlights
        // page two while getOnePos returns 0.
        if (pos == 1) {
            rlPageOne.setBackgroundResource(R.drawable.shape_h5_edit_choose);
            tvPageOne.setTextColor(Color.parseColor("#ffff4555"));
            ivPageOne.setVisibility(VISIBLE);

            rlPageTwo.setBackgroundResource(R.drawable.shape_h5_edit_no_choose);
            tvPageTwo.setTextColor(Color.parseColor("#ffb1b1b1"));
            ivPageTwo.setVisibility(GONE);
        } else {
            rlPageOne.setBackgroundResource(R.drawable.shape_h5_edit_no_choose);
            tvPageOne.setTextColor(Color.parseColor("#ffb1b1b1"));
            ivPageOne.setVisibility(GONE);

            rlPageTwo.setBackgroundResource(R.drawable.shape_h5_edit_choose);
            tvPageTwo.setTextColor(Color.parseColor("#ffff4555"));
            ivPageTwo.setVisibility(VISIBLE);
        }

    }

    public int getOnePos() {
        return onePos;
    }

    public boolean isShowPage() {
        return showPage;
    }

    public boolean isCirPaly() {
        return cirPaly;
    }

    public boolean isAutoPaly() {
        return autoPaly;
    }

    /**
     * Stores the flag and restyles the row whether or not the value changed, so calling it with
     * the current value just redraws the same look.
     */
    public void setShowPage(boolean flag) {
        showPage = flag;
        if (showPage) {
            rlShowPage.setBackgroundResource(R.drawable.shape_h5_edit_choose);
            tvShowPage.setTextColor(Color.parseColor("#ffff4555"));
            ivshowpage.setVisibility(VISIBLE);
        } else {
            rlShowPage.setBackgroundResource(R.drawable.shape_h5_edit_no_choose);
            tvShowPage.setTextColor(Color.parseColor("#ffb1b1b1"));
            ivshowpage.setVisibility(GONE);
        }

    }

    /**
     * Works the same way as setShowPage, but for the auto-play row.
     */
    public void setAutoPaly(boolean flag) {
        autoPaly = flag;
        if (autoPaly) {
            rlAutoPaly.setBackgroundResource(R.drawable.shape_h5_edit_choose);
            tvAutoPaly.setTextColor(Color.parseColor("#ffff4555"));
            ivAutoPaly.setVisibility(VISIBLE);
        } else {
            rlAutoPaly.setBackgroundResource(R.drawable.shape_h5_edit_no_choose);
            tvAutoPaly.setTextColor(Color.parseColor("#ffb1b1b1"));
            ivAutoPaly.setVisibility(GONE);
        }

    }

    /**
     * The name stands as written, and the circular-play row's click calls it with the negated
     * current flag.
     */
    public void seCirPaly(boolean flag) {
        cirPaly = flag;
        if (cirPaly) {
            rlCirPaly.setBackgroundResource(R.drawable.shape_h5_edit_choose);
            tvCirPaly.setTextColor(Color.parseColor("#ffff4555"));
            ivCirPaly.setVisibility(VISIBLE);
        } else {
            rlCirPaly.setBackgroundResource(R.drawable.shape_h5_edit_no_choose);
            tvCirPaly.setTextColor(Color.parseColor("#ffb1b1b1"));
            ivCirPaly.setVisibility(GONE);
        }
    }
}
