/*
 * Tests the app's account flows through AppCase's device: SMS login, the other sign-in buttons,
 * binding and merging phone numbers, linked accounts, deleting the account, and settings. Each
 * test drives the screens by view id or text and then checks both the described screen and what
 * Backend reports for the session's auth key, so a pass needs the UI and the server to agree.
 * Correct codes come from Backend.smsCode. A surely wrong code is whichever of 000000 and 111111
 * differs from the issued one.
 */
package com.daltarel.jobs;

import android.content.Intent;

import com.daltarel.App;
import com.daltarel.LoginActivity;
import com.daltarel.MainActivity;
import com.daltarel.ThridBindActivity;
import com.daltarel.activity.DealActivity;
import com.daltarel.activity.setting.LogOutActivity;
import com.daltarel.activity.setting.NotificationManagerActivity;
import com.daltarel.host.AppCase;
import com.daltarel.host.Backend;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AccountTest extends AppCase {
    /**
     * Main test number. Tests that need a second account use other numbers such as 13800000002.
     */
    private static final String TEL = "13800000001";

    /**
     * Fetches the server's view of the account behind authKey as text; the tests search it for the
     * tel and isLogin fields.
     */
    private String userInfo(String authKey) {
        return Backend.get("/v4/user/userInfoAlls?authKey=" + authKey).toString();
    }

    /** Log in with an SMS code from the My tab; the tab shows the account. */
    @Test
    public void smsCodeLogsIn() {
        openMain();
        logIn(TEL);
        String screen = device.describe();
        // Passes only if the My tab now shows an account id line starting with U; the failure
        // message prints the whole screen.
        assertTrue(screen, screen.contains("#tv_id \"(ID: U"));
        assertTrue(App.app.getLoginStat());
        assertTrue(userInfo(App.app.getInfoSave().getAuth_key()).contains("\"tel\":\"" + TEL + "\""));
    }

    /** One-key, WeChat and QQ are not available here: the app stays on its phone form; a wrong code is refused. */
    @Test
    public void otherSignInsFallBackToThePhoneForm() {
        openMain();
        device.tap("my_tab");
        // iv_delete is tapped only when find returns it, so the same taps reach rl_head whichever
        // way the tab starts.
        if (device.find("iv_delete") != null) {
            device.tap("iv_delete");
        }
        device.tap("rl_head");
        device.tap("iv_xieyi_bt");
        device.tap("tv_weixin");
        assertTrue(device.takeLog().contains("toast: 请安装微信客户端再进行登陆"));
        device.tap("tv_qq");
        device.type("et_phone", TEL);
        device.tap("tv_get_code");
        // The typed code differs from the issued one: if Backend issued 000000, the test types
        // 111111, otherwise it types 000000.
        device.type("et_code", "000000".equals(Backend.smsCode(TEL)) ? "111111" : "000000");
        device.settle(1000);
        assertTrue(device.takeLog().contains("toast: 验证码错误"));
        // Still being on the login screen, and still logged out, means the wrong code changed
        // nothing.
        device.top(LoginActivity.class);
        assertFalse(App.app.getLoginStat());
    }

    /** Opens the bind-phone screen the way the app's "bind phone" prompts do, for the current account. */
    private void openBindPhone(String tel) {
        // The intent carries the saved account as bean, plus isFinish and isBind, and is started
        // from the activity in front; callers check where the flow ends.
        Intent intent = new Intent(device.top(), ThridBindActivity.class);
        intent.putExtra("bean", App.app.getInfoSave());
        intent.putExtra("isFinish", true);
        intent.putExtra("isBind", true);
        device.top().startActivity(intent);
        device.settle(1500);
        device.type("et_phone", tel);
        device.tap("img_xieyi_bt");
        device.tap("tv_get_code");
        // The real code for tel is typed, and the screen gets a second to submit it.
        device.type("et_code", Backend.smsCode(tel));
        device.settle(1000);
    }

    /** An account without a phone number binds one with an SMS code. */
    @Test
    public void phoneNumberIsBound() {
        openMain();
        openBindPhone("13800000002");
        // No logIn is done first: the account openMain leaves has no phone number, and the bind
        // ends back in MainActivity.
        device.top(MainActivity.class);
        assertTrue(device.takeLog().contains("toast: 绑定成功"));
        // The bind query must answer exactly this JSON, so any extra or missing field fails the
        // check.
        assertEquals("{\"isBind\":true,\"tel\":\"13800000002\"}",
                Backend.get("/v4/user/bind/phone?authKey=" + App.app.getInfoSave().getAuth_key()).toString());
    }

    /** Binding a number another account owns offers to merge it; merging takes that account's number. */
    @Test
    public void registeredNumberIsMerged() {
        openMain();
        logIn(TEL);
        // The key of the account that owns TEL is kept; after the merge this key must be refused.
        String other = App.app.getInfoSave().getAuth_key();
        device.tap("rl_set");
        device.tap("tv_exit");
        // Exit, confirm, and back from the login screen leave a guest session, as
        // settingsClearCacheAndLogOut also checks; that guest then tries to bind TEL.
        device.tap("tv_ok_exit");
        device.settle(1000);
        device.back();
        openBindPhone(TEL);
        // TEL already belongs to the other account, so the bind shows the registered-number dialog
        // instead of binding.
        assertTrue(device.describe().contains("#tv_title \"手机号码已注册\""));
        device.tap("确认合并");
        device.settle(1000);
        device.top(MainActivity.class);
        assertTrue(userInfo(App.app.getInfoSave().getAuth_key()).contains("\"tel\":\"" + TEL + "\""));
        // Backend.get reports a refused key as an AssertionError whose message carries 40001.
        // Reaching the throw means the old key still worked, and IllegalStateException escapes the
        // catch and fails the test.
        try {
            userInfo(other);
            throw new IllegalStateException("the merged account still answers");
        } catch (AssertionError refused) {
            assertTrue(refused.getMessage().contains("40001"));
        }
    }

    /** Account and linking shows the bound phone; linking WeChat needs the WeChat app, which is not here. */
    @Test
    public void linkedAccountsShowThePhone() {
        openMain();
        logIn(TEL);
        device.tap("rl_set");
        device.tap("rl_user_setting");
        device.settle(1000);
        String screen = device.describe();
        assertTrue(screen, screen.contains("#tv_phone \"" + TEL + "\"") && screen.contains("#tv_phone_bind \"已绑定\""));
        device.tap("tv_wexin_bind");
        assertTrue(device.takeLog().contains("toast: 请安装微信客户端再进行登陆"));
        assertTrue(device.describe().contains("#tv_wexin_bind \"绑定\""));
    }

    /** Opens the delete-account screen from the My tab and asks for the phone check. */
    private void askToDelete() {
        device.tap("rl_set");
        device.tap("rl_user_setting");
        device.settle(1000);
        device.tap("cl_zhuxiao");
        device.top(LogOutActivity.class);
        // The fixed confirmation phrase is typed into edit_content before tv_logout, which the
        // callers expect to lead to the code step.
        device.type("edit_content", "确认注销");
        device.tap("tv_logout");
        device.settle(500);
    }

    /** Delete the account with the SMS check; the app goes on as a guest and the old session is gone. */
    @Test
    public void accountIsDeleted() {
        openMain();
        logIn(TEL);
        String key = App.app.getInfoSave().getAuth_key();
        askToDelete();
        // The code is requested on screen before Backend.smsCode reads it for TEL.
        device.tap("tv_logout_code");
        device.type("edit_code", Backend.smsCode(TEL));
        device.tap("iv_agress");
        device.settle(1500);
        device.top(MainActivity.class);
        // After deletion the app stays in MainActivity but logged out, and the old key is refused
        // the same way as after a merge.
        assertFalse(App.app.getLoginStat());
        try {
            userInfo(key);
            throw new IllegalStateException("the deleted account still answers");
        } catch (AssertionError refused) {
            assertTrue(refused.getMessage().contains("40001"));
        }
    }

    /** A wrong SMS code keeps the account; a VIP account is warned instead of asked for the code. */
    @Test
    public void deletionIsHeldBackByAWrongCodeOrAVip() {
        openMain();
        logIn(TEL);
        String key = App.app.getInfoSave().getAuth_key();
        askToDelete();
        device.tap("tv_logout_code");
        device.type("edit_code", "000000".equals(Backend.smsCode(TEL)) ? "111111" : "000000");
        device.tap("iv_agress");
        String tip = device.describe();
        assertTrue(tip, tip.contains("#tv_tip \"验证码错误\""));
        device.tap("iv_know");
        // After the tip is dismissed, the server still reports the old key as logged in, so the
        // wrong code deleted nothing.
        assertTrue(userInfo(key).contains("\"isLogin\":true"));

        // Makes the account a VIP on the server only, so the next tap on tv_logout meets the VIP
        // branch.
        Backend.post("/__stub/vip", "authKey=" + key + "&vipType=11");
        device.tap("tv_logout");
        device.settle(500);
        String screen = device.describe();
        // The VIP branch warns and never shows the code field, so edit_code must be absent.
        assertTrue(screen, screen.contains("您是个人VIP") && !screen.contains("#edit_code"));
    }

    /** Settings clear the cache, show notifications and legal documents, switch to another number by SMS, and log out to a guest session. */
    @Test
    public void settingsClearCacheAndLogOut() {
        openMain();
        logIn(TEL);
        String key = App.app.getInfoSave().getAuth_key();
        device.tap("rl_set");
        device.tap("rl_clear");
        device.tap("tv_ok_cler");
        // The cache size must read 0MB right after the clear is confirmed.
        assertTrue(device.describe().contains("#tv_huncun_num \"0MB\""));
        device.tap("rl_notif");
        device.top(NotificationManagerActivity.class);
        device.back();
        device.tap("rl_deal");
        assertTrue(device.describe().contains("隐私政策"));
        device.top(DealActivity.class);
        device.back();
        device.tap("tv_changge_zhanghao");
        device.top(LoginActivity.class);
        device.type("et_phone", "13800000002");
        device.tap("iv_xieyi_bt");
        device.tap("tv_get_code");
        device.type("et_code", Backend.smsCode("13800000002"));
        // The longer settle gives the second number's login time to return to MainActivity.
        device.settle(2500);
        device.top(MainActivity.class);
        assertTrue(userInfo(App.app.getInfoSave().getAuth_key()).contains("\"tel\":\"13800000002\""));
        device.tap("rl_set");
        device.tap("tv_exit");
        device.tap("tv_ok_exit");
        device.settle(1000);
        device.top(LoginActivity.class);
        device.back();
        device.settle(500);
        assertTrue(device.describe().contains("#tv_name \"登录/注册\""));
        // Logging out yields a new guest key, so the saved key must no longer equal the logged-in
        // one.
        assertFalse(App.app.getInfoSave().getAuth_key().equals(key));
    }
}
