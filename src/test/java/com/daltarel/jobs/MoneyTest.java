/*
 * Walks the app's paid features from the screens a user would use, including membership, matting
 * credits, the real-name check, redeem codes, coupons, campaigns and invites, and asserts the page
 * or text each path ends on. Each test logs in with its own number. Some tests first set backend
 * state through /__stub posts: VIP, the check flag or campaign content. personalTab and redeem
 * replay fixed tap paths from My, and leaveTo backs out to a wanted activity. textWhen and
 * assertToastAfter poll in 200 ms steps instead of reading once. ShowDialog.isTongYiVipGuiZe is a
 * static that outlives a single test, so @Before sets it back.
 */
package com.daltarel.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.widget.TextView;

import com.daltarel.App;
import com.daltarel.MainActivity;
import com.daltarel.activity.GetTicketActivity;
import com.daltarel.activity.NewYearActivity.ActivityActivity;
import com.daltarel.activity.PrivilegeActivity;
import com.daltarel.activity.PrizeLocationActivity;
import com.daltarel.activity.my.InvitePrizeActvity;
import com.daltarel.activity.my.NewRechargeCenterActivity;
import com.daltarel.activity.my.PayAuthHandler;
import com.daltarel.activity.my.RechargeCenterActivity;
import com.daltarel.activity.my.TicketListActivity;
import com.daltarel.activity.redpackage.RedPackDetailActivity;
import com.daltarel.activity.redpackage.RedPackageActivity;
import com.daltarel.common.dialog.ShowDialog;
import com.daltarel.host.AppCase;
import com.daltarel.host.Backend;
import com.daltarel.host.Gallery;
import com.daltarel.host.Page;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Money. Payment and identity checks cannot be had here: the backend stand-in quotes
 * prices but refuses every order ("支付不可用") and fails every identity check, so these tests
 * follow the app's own not-paid and failure paths. Coupons and the campaigns are served. Only a
 * test's own /__stub/vip call makes a user VIP.
 */
public class MoneyTest extends AppCase {

    /** A fresh process: the recharge notice's "rules agreed" mark is a static of the app's dialogs. */
    @Before
    public void freshProcess() {
        // Without this reset, a test that runs after one which agreed the rules would not meet the
        // notice, and personalTab's taps would land on a different screen.
        ShowDialog.isTongYiVipGuiZe = 0;
    }

    /** My -> 开通会员 -> personal tab -> plan, agree, pay sheet, Alipay -> the order is refused and nobody becomes VIP. */
    @Test
    public void buyingVipEndsUnpaidUntilTheBackendMarksTheUser() {
        openMain();
        logIn("13800000030");
        personalTab();
        // personalTab leaves the personal plan sheet open, showing 99 as the price.
        assertEquals("99", textWhen("tv_money_count", "99"));
        // Ticks the agreement first; without it tv_to_pay only shows a toast, as
        // rechargePageWantsItsRulesAgreed checks.
        device.tap("iv_xieyi_bt");
        device.tap("tv_to_pay");
        assertEquals("99", textWhen("vip_pay_total_money", "99"));
        device.tap("new_rl_ali_pay");
        device.tap("goto_vip_pay");
        // After the refused order, NewRechargeCenterActivity is still in front.
        device.settle(1000);
        device.top(NewRechargeCenterActivity.class);
        // leaveTo may need more than one back tap, because the campaign notice can take the first
        // one.
        leaveTo(MainActivity.class);
        assertEquals("非会员", textWhen("tv_huiyuan", "非会员"));
        // Only this call makes the user VIP; with vipType=2, My then shows 企业VIP.
        Backend.post("/__stub/vip", "authKey=" + authKey() + "&vipType=2");
        device.tap("tv_start_recharge");
        // tv_huiyuan is read again only after coming back to MainActivity.
        leaveTo(MainActivity.class);
        assertEquals("企业VIP", textWhen("tv_huiyuan", "企业VIP"));
    }

    /** Home VIP crown -> privileges page -> 立即开通 -> plan sheet priced by the backend -> Alipay -> unpaid. */
    @Test
    public void privilegesPageSellsPlansButTheOrderIsRefused() {
        openMain();
        logIn("13800000031");
        device.tap("home_tab");
        device.tap("iv_vip");
        device.top(PrivilegeActivity.class);
        device.swipeUp();
        // The plan duration sits below the first screen, hence the swipe before the dump is read.
        assertTrue(device.describe().contains("#tv_privilege_time \"1年\""));
        device.tap("tv_vip_buy");
        assertEquals("¥99", textWhen("tv_price_select_content", "¥99"));
        device.tap("cl_ail_pay");
        device.settle(1000);
        device.top(PrivilegeActivity.class);
        // The refusal closes the pay sheet while PrivilegeActivity stays in front.
        assertTrue(device.find("cl_ail_pay") == null);
    }

    /** The matting credit page (opened as the home tab opens it when no credits are left) quotes a pack; the order is refused. */
    @Test
    public void mattingCreditsPageQuotesAPackAndStaysUnpaid() {
        MainActivity main = openMain();
        logIn("13800000032");
        // Request code 100 is passed only so the page is started for a result; the test never
        // reads that result.
        main.startActivityForResult(new Intent(main, RechargeCenterActivity.class), 100);
        device.settle(1500);
        // The pack offers 10张 for 9.
        assertEquals("10张", textWhen("tv_times", "10张"));
        assertEquals("9", textWhen("tv_money_count", "9"));
        device.tap("rl_ali_pay");
        device.tap("tv_to_pay");
        device.settle(1000);
        device.top(RechargeCenterActivity.class);
    }

    /** Each matting (a photo uploaded and cut out by the editor) uses a credit; with none left the matting tile opens the credit page. */
    @Test
    public void mattingsUseUpTheCreditsThenTheTileOpensTheCreditPage() {
        // Puts one small PNG in the gallery before the app starts, so the picker has a photo at
        // index 0.
        Gallery.install().add(Gallery.png(32, 32, 0x339966));
        openMain();
        logIn("13800000132");
        device.tap("home_tab");
        // Three mattings use up this account's credits, so the fourth tap below meets none left.
        for (int i = 0; i < 3; i++) {
            device.tap("ll_auto");
            // Allows the permission asked for before the photo picker opens.
            device.answerPermissions(true);
            device.settle(1000);
            pickPhotos(0);
            // Backs out only after the editor page has loaded, so each round counts as one
            // matting.
            new Page(device).loaded();
            device.back();
        }
        // No permission answer is given here: with no credit left, the tile goes straight to
        // RechargeCenterActivity.
        device.tap("ll_auto");
        device.settle(1000);
        device.top(RechargeCenterActivity.class);
    }

    /** The server asks for a real-name check before the order; the check fails and the app offers support or a retry. */
    @Test
    public void identityCheckBeforePayingFailsWithTheReason() {
        openMain();
        logIn("13800000033");
        // flag=2 makes the backend ask this user for the real-name check on the next order.
        Backend.post("/__stub/check", "authKey=" + authKey() + "&flag=2");
        device.tap("tv_start_recharge");
        device.tap("tv_to_pay");
        device.tap("goto_vip_pay");
        device.settle(1000);
        // The check form comes prefilled with the logged-in user's phone.
        assertEquals("13800000033", textWhen("tv_phone", "13800000033"));
        device.type("et_name", "张三");
        device.type("et_id_card", "110101199001011234");
        device.tap("tv_confirm");
        device.settle(1000);
        // The failure reason comes from the backend and is shown after the 失败原因： prefix.
        assertEquals("失败原因：实名认证不可用", textWhen("tv_error", "失败原因：实名认证不可用"));
        // tv_check is the retry, which shows the check form again; the phone field coming back
        // proves it.
        device.tap("tv_check");
        device.settle(1000);
        assertEquals("13800000033", textWhen("tv_phone", "13800000033"));
    }

    /** Settings -> 兑换码 -> a code -> the coupon dialog -> the coupon list shows the new coupon. */
    @Test
    public void redeemingACodeAddsAUsableCoupon() {
        openMain();
        logIn("13800000034");
        // redeem leaves the coupon dialog open, and its iv_pic leads to the coupon list.
        redeem("hello2025");
        device.tap("iv_pic");
        device.settle(1000);
        device.top(TicketListActivity.class);
        // The redeemed coupon is listed with a 50.0 threshold and marked usable.
        assertEquals("满50.0元使用", textWhen("tv_man", "满50.0元使用"));
        assertEquals("可使用", textWhen("tv_use", "可使用"));
    }

    /** On the next start the home page's timer offers a user with no membership the welcome coupon; the offer opens the recharge page, where the coupon is listed. */
    @Test
    public void timedOfferGivesTheWelcomeCoupon() {
        openMain();
        logIn("13800000042");
        // Restarts the app for the "next start" on which the home timer runs.
        device.launch();
        // Waits long enough for the home timer to reach the offer.
        device.settle(2500);
        device.tap("vip_tab");
        // Polls up to 40 times 200 ms, about eight seconds, until the offer's iv_pic exists.
        for (int i = 0; i < 40 && device.find("iv_pic") == null; i++) {
            device.settle(200);
        }
        device.tap("iv_pic");
        device.top(NewRechargeCenterActivity.class);
        // This is personalTab's path again, but on the recharge page the offer already opened:
        // personal tab, agree, confirm.
        device.tap("cl_vip_title1");
        device.tap("charge_img_agress");
        device.tap("but_qrck");
        device.settle(1000);
        // rl_ticket opens the coupon list, where the welcome coupon shows a 30.0 threshold.
        device.tap("rl_ticket");
        device.top(TicketListActivity.class);
        assertEquals("满30.0元使用", textWhen("tv_man", "满30.0元使用"));
    }

    /** My -> festival entry -> the claimed ticket takes the first tier to 3折; the draw wins a prize, whose address is confirmed with an SMS code. */
    @Test
    public void festivalTicketLowersThePriceAndTheDrawWinsAPrize() {
        openMain();
        logIn("13800000035");
        // From My, iv_shuangdan opens the festival page. With the cover campaign on, the same
        // entry opens RedPackageActivity instead.
        device.tap("iv_shuangdan");
        device.top(ActivityActivity.class);
        assertEquals("99", textWhen("tv_pay_price", "99"));
        // Before the ticket is claimed, tapping the draw only shows a toast.
        assertToastAfter(() -> device.tap("iv_tic_info"), "领取优惠券后即可抽奖");
        // Claims the ticket; then iv_pic applies it and the first tier drops from 99 to 30.
        device.tap("iv_get_ticket");
        device.settle(1000);
        device.tap("iv_pic");
        assertEquals("30", textWhen("tv_pay_price", "30"));
        device.tap("iv_tic_info");
        // The draw result needs the longer wait before iv_blank can be tapped.
        device.settle(3000);
        device.tap("iv_blank");
        device.top(PrizeLocationActivity.class);
        device.type("et_phone", "13900000035");
        device.tap("tv_get_code");
        device.settle(500);
        // Backend.smsCode gives the code issued to this phone, so the address form can be
        // completed within the test.
        device.type("et_code", Backend.smsCode("13900000035"));
        device.type("et_name", "张三");
        device.type("et_location", "北京市朝阳区");
        device.tap("tv_ok");
        device.settle(1000);
        // iv_ok closes the confirmation and brings the festival page back to the front.
        device.tap("iv_ok");
        device.top(ActivityActivity.class);
    }

    /** With the cover campaign on, My's entry opens today's covers; a confirmed claim shows the cover code, and a second claim shows the same code. */
    @Test
    public void redPacketCoverIsClaimedOnceAndItsCodeShownAgain() {
        // Posted before openMain so the setting is already in place when the app first asks for
        // the pop content; openAllRedEnvelop=true turns the cover campaign on.
        Backend.post("/__stub/content", "path=/v4/festival/newYear/pop&openAllRedEnvelop=true");
        openMain();
        logIn("13800000036");
        device.tap("iv_shuangdan");
        device.top(RedPackageActivity.class);
        assertEquals("今日可领取数量100份，剩余100份", textWhen("tv_mun", "今日可领取数量100份，剩余100份"));
        device.tap("img_get");
        device.tap("ll_share_invite");
        device.settle(1000);
        device.top(RedPackDetailActivity.class);
        String code = text("tv_content_num");
        // The cover code is 12 upper-case hex characters.
        assertTrue(code, code.matches("[0-9A-F]{12}"));
        // Claiming again must bring back the same code, so a second claim does not issue a new
        // one.
        device.tap("img_back");
        device.tap("img_get");
        device.settle(1000);
        device.top(RedPackDetailActivity.class);
        assertEquals(code, text("tv_content_num"));
    }

    /** The invite page (as My's gift icon opens it) shows the backend's counts; sharing the link to WeChat ends at the app's own "install WeChat" notice. */
    @Test
    public void invitePageShowsCountsAndShareTargets() {
        MainActivity main = openMain();
        logIn("13800000037");
        // Started directly from MainActivity, with no request code.
        main.startActivity(new Intent(main, InvitePrizeActvity.class));
        device.settle(1500);
        // Both counts start at 0 for this new account.
        assertEquals("0", textWhen("tv_num", "0"));
        assertEquals("0", textWhen("tv_load_num", "0"));
        device.tap("tv_invite");
        String sheet = device.describe();
        assertTrue(sheet, sheet.contains("\"朋友圈\"") && sheet.contains("\"QQ空间\""));
        // Without WeChat installed, the app shows a toast and the share sheet closes, so rl_weixin
        // is gone.
        assertToastAfter(() -> device.tap("rl_weixin"), "请安装微信客户端再进行登陆");
        assertTrue(device.find("rl_weixin") == null);
    }

    /** The coupon list hands the chosen coupon back: the page picks the plan it fits and shows the backend's price with it. */
    @Test
    public void chosenCouponSetsPlanAndPriceOnTheRechargePage() {
        openMain();
        logIn("13800000038");
        redeem("HELLO2025");
        // Closes the coupon dialog, and the two iv_return taps go back to My.
        device.tap("iv_delete");
        device.tap("iv_return");
        device.tap("iv_return");
        personalTab();
        // On the 1个月 plan the coupon is listed as 不可用, so it does not fit that plan.
        device.tap("1个月");
        device.tap("rl_ticket");
        assertEquals("不可用", textWhen("tv_use", "不可用"));
        // Tapping an unusable coupon hands nothing back, so the list stays in front.
        device.tap("tv_use");
        device.top(TicketListActivity.class);
        device.tap("iv_return");
        // On 1年 the coupon fits: tapping it returns to the recharge page with the backend's price
        // and the discount text.
        device.tap("1年");
        device.tap("rl_ticket");
        device.tap("tv_use");
        device.settle(1000);
        device.top(NewRechargeCenterActivity.class);
        // The page shows the backend's discounted price of 30, and the discount text below names
        // 20 off.
        assertEquals("30", textWhen("tv_money_count", "30"));
        assertEquals("优惠券立减20元", textWhen("tv_youhui", "优惠券立减20元"));
    }

    /** The recharge page goes on only once its rules are agreed: the tab-change notice and the personal pay button. */
    @Test
    public void rechargePageWantsItsRulesAgreed() {
        openMain();
        logIn("13800000039");
        device.tap("tv_start_recharge");
        // Switching to the personal tab shows a notice whose confirm button only shows a toast
        // until the rules box is ticked.
        device.tap("cl_vip_title1");
        assertToastAfter(() -> device.tap("but_qrck"), "请先阅读并知晓《会员规则说明》");
        device.tap("charge_img_agress");
        device.tap("but_qrck");
        device.settle(1000);
        // Without iv_xieyi_bt ticked, tv_to_pay shows a toast and never opens the pay sheet.
        assertToastAfter(() -> device.tap("tv_to_pay"), "请先同意相关协议");
        assertTrue(device.find("goto_vip_pay") == null);
    }

    /**
     * The Alipay SDK's answer, as the page's handler gets it from PayTask.payV2 (which the refused
     * order never reaches here): any status but 9000 (here: cancelled) is 支付未完成 and keeps the
     * page open. The pay button is used first, as it stores the start time the handler reports.
     */
    @Test
    public void alipayResultsAsTheRechargePageReadsThem() {
        openMain();
        logIn("13800000040");
        device.tap("tv_start_recharge");
        device.tap("tv_to_pay");
        device.tap("goto_vip_pay");
        // The handler is built on the live page, and below it is given the message the pay thread
        // would send: what=getSDK_PAY_FLAG() and the result map as obj.
        NewRechargeCenterActivity page = device.top(NewRechargeCenterActivity.class);
        Map<String, String> cancelled = new HashMap<>();
        cancelled.put("resultStatus", "6001");
        cancelled.put("result", "");
        cancelled.put("memo", "操作已经取消。");
        // 6001 is a status other than 9000, so the page must report the payment as 支付未完成.
        assertToastAfter(() -> new PayAuthHandler(page).sendMessage(Message.obtain(null, page.getSDK_PAY_FLAG(), cancelled)), "支付未完成");
        // A payment that did not complete must leave the recharge page open.
        assertFalse(page.isFinishing());
    }

    /** A code the backend refuses shows its reason under the field; a code used once is refused the second time. */
    @Test
    public void refusedCodesShowTheBackendsReason() {
        openMain();
        logIn("13800000041");
        // NOPE is refused, and the backend's reason is shown in tv_hint.
        redeem("NOPE");
        assertEquals("兑换码无效", textWhen("tv_hint", "兑换码无效"));
        // Redeems HELLO2025 once and closes its dialog, then submits the same field again.
        device.type("et", "HELLO2025");
        device.tap("tv_get");
        device.tap("iv_delete");
        device.tap("tv_get");
        device.top(GetTicketActivity.class);
        // The second use shows the used-code reason, and GetTicketActivity stays in front.
        assertEquals("兑换码已使用", textWhen("tv_hint", "兑换码已使用"));
    }

    /** From My: 开通会员 (the enterprise tab), then the personal tab through its notice. */
    private void personalTab() {
        // Assumes My is in front, and leaves the personal plan sheet open after settling.
        device.tap("tv_start_recharge");
        device.tap("cl_vip_title1");
        device.tap("charge_img_agress");
        // but_qrck goes on only after charge_img_agress, the order that
        // rechargePageWantsItsRulesAgreed checks.
        device.tap("but_qrck");
        device.settle(1000);
    }

    /** From My: Settings -> 兑换码 -> the code -> 领取. */
    private void redeem(String code) {
        // Assumes My is in front. After settling, either the coupon dialog shows or tv_hint gives
        // the backend's reason.
        device.tap("tv_setting");
        device.tap("rl_ticket");
        device.type("et", code);
        device.tap("tv_get");
        device.settle(500);
    }

    /** Taps the page's back arrow (the first tap may show the campaign notice) until this activity is in front. */
    private void leaveTo(Class<? extends Activity> type) {
        // Stops as soon as the wanted activity is in front, so a page that needs one tap gets only
        // one; three taps cover the notice plus the page.
        for (int i = 0; i < 3 && !type.isInstance(device.top()); i++) {
            device.tap("img_back");
        }
        // Fails unless the activity is in front after at most three taps.
        device.settle(1000);
        device.top(type);
    }

    /** Does this, then waits (about five seconds at most) for a new toast with this text. */
    private void assertToastAfter(Runnable action, String text) {
        // Counts the toasts first, so an older toast with the same text cannot pass the check.
        int before = ShadowToast.shownToastCount();
        action.run();
        // Polls 25 times 200 ms until a newer toast has exactly this text; only the latest toast
        // is compared.
        for (int i = 0; i < 25 && !(ShadowToast.shownToastCount() > before && text.equals(ShadowToast.getTextOfLatestToast())); i++) {
            device.settle(200);
        }
        // If no new toast appeared, "(no toast)" is compared instead, so the failure shows which
        // case happened.
        assertEquals(text, ShadowToast.shownToastCount() > before ? ShadowToast.getTextOfLatestToast() : "(no toast)");
    }

    /** The text of this view once it shows {@code expected}, or what it shows after about five seconds. */
    private String textWhen(String id, String expected) {
        // Keeps waiting while the view is missing, is not a TextView or shows other text.
        for (int i = 0; i < 25 && !(device.find(id) instanceof TextView && expected.equals(text(id))); i++) {
            device.settle(200);
        }
        // Returns whatever is shown on time-out, so assertEquals reports the actual text. A view
        // that never appeared makes text throw.
        return text(id);
    }

    /**
     * Casts without a check; the caller must know the view exists and is a TextView.
     */
    private String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    /**
     * The logged-in user's auth key as the app stored it, used by the /__stub posts that act on
     * that user.
     */
    private static String authKey() {
        return App.app.getInfoSave().getAuth_key();
    }
}
