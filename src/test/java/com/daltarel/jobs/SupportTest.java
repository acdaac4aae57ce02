/*
 * Drives support and engagement end to end: customer service and its signed web chat link, the
 * hotline, messages and the gift, teams, surveys, release updates, push clicks, deep links, links
 * in web pages and analytics. Tests tap view ids or visible text through device, then check the
 * top activity, its intent extras, the describe text and the events the backend recorded.
 * tapNotification calls the click handler App registered with the push SDK, so push routing runs
 * without a real notification. The deep-link state App keeps in statics is cleared after every
 * test because it outlives each test's Application.
 */
package com.daltarel.jobs;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltarel.App;
import com.daltarel.LoginActivity;
import com.daltarel.MainActivity;
import com.daltarel.activity.ChatActivity;
import com.daltarel.activity.MessageActivity;
import com.daltarel.activity.NewYearActivity.QuestionnaireOrignActivity;
import com.daltarel.activity.my.DiaoYanDialogAcitiviy;
import com.daltarel.activity.myteam.NewInviteActivity;
import com.daltarel.activity.myteam.TeamActivity;
import com.daltarel.common.utils.SpUtil;
import com.daltarel.h5.H5Activity;
import com.daltarel.h5.H5CommonActivity;
import com.daltarel.host.AppCase;
import com.daltarel.host.Backend;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Support and engagement: customer service, messages, teams, surveys, updates, push and links, analytics. */
public class SupportTest extends AppCase {
    /**
     * The test's Robolectric application, used for preferences, the push agent and system
     * services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void forgetDeepLink() {
        // App keeps a deep link's way back in statics, which outlive one test's Application.
        App.setBtnName("");
        App.setBackUrl("");
    }

    private String text(String id) {
        // A missing id makes find return null, so this throws; a view that is not a TextView fails
        // the cast.
        return ((TextView) device.find(id)).getText().toString();
    }

    private String events() {
        // The backend's event log as JSON text, searched by tests with contains for recorded paths
        // and parameters.
        return Backend.get("/__stub/events").toString();
    }

    /** What the push SDK does when the person taps a notification: the handler App registered gets the message. */
    private void tapNotification(String type, String id, String date) {
        // The message's extra map carries type, and id and date when given; these pick and feed
        // the screen the handler opens.
        UMessage msg = new UMessage();
        msg.extra.put("type", type);
        if (id != null) {
            msg.extra.put("id", id);
        }
        if (date != null) {
            msg.extra.put("date", date);
        }
        PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, msg);
        // Lets the opened activity come up before the caller inspects it.
        device.settle(1500);
    }

    /** My -> customer service shows the user's ID; online service opens the web chat signed for this user, also from a push. */
    @Test
    public void customerServiceOpensTheWebChatForThisUser() throws Exception {
        openMain();
        logIn("13800000001");
        device.tap("tv_kefu");
        device.top(ChatActivity.class);
        // The ID shown on screen must be the unique id from the saved user info.
        String id = SpUtil.getUserInfo(app).getUniqueId();
        assertEquals("您的ID：" + id, text("tv_id"));
        device.tap("tv_chat");
        Uri url = Uri.parse(device.top(H5Activity.class).getIntent().getStringExtra("url"));
        // The chat URL carries the user's id as web_token and the user type as c_desc.
        assertTrue(url.toString(), url.toString().startsWith("https://your-account.s2.udesk.cn/im_client/")
                && id.equals(url.getQueryParameter("web_token")) && "普通用户".equals(url.getQueryParameter("c_desc")));
        // The signature is recomputed: SHA-1 over nonce, timestamp and web_token in that order,
        // followed by the key, as UTF-8 bytes.
        byte[] signature = MessageDigest.getInstance("SHA-1").digest(("nonce=" + url.getQueryParameter("nonce") + "&timestamp="
                + url.getQueryParameter("timestamp") + "&web_token=" + id + "&YOUR_UDESK_IM_KEY").getBytes(StandardCharsets.UTF_8));
        // %040X pads the positive BigInteger of the 20-byte digest to 40 uppercase hex digits, so
        // a digest whose first byte is 0x0A still prints a leading 0A.
        assertEquals(String.format("%040X", new BigInteger(1, signature)), url.getQueryParameter("signature"));
        // Push type 8 opens customer service again, and its online chat must still carry the user
        // type.
        tapNotification("8", null, null);
        device.tap("tv_chat");
        assertEquals("普通用户", Uri.parse(device.top(H5Activity.class).getIntent().getStringExtra("url")).getQueryParameter("c_desc"));
    }

    /** A guest gets the hotline alone; it asks for the call permission, closes its note, then dials the number without its hyphen. */
    @Test
    public void hotlineDialsOnceCallsAreAllowed() {
        openMain();
        device.tap("my_tab");
        device.tap("tv_kefu");
        // A guest's screen has neither the online chat nor the ID row.
        assertTrue(device.find("tv_chat") == null && device.find("ll_id") == null);
        device.tap("tv_phone1");
        // Granting the call permission lets the dial go ahead and should close the permission
        // note.
        device.answerPermissions(true);
        // The log is searched for the CALL intent the app started.
        String log = device.takeLog().toString();
        // The system shows a dialled number masked, one x a digit: 11 digits, the hyphen gone.
        assertTrue(log, log.contains("act=android.intent.action.CALL dat=tel:xxxxxxxxxxx }"));
        assertFalse(device.describe().contains("电话权限使用说明"));
    }

    /** My -> bell lists the messages; claiming the gift is confirmed, and it stays claimed. */
    @Test
    public void messagesShowAndTheGiftIsClaimedOnce() {
        openMain();
        logIn("13800000001");
        device.tap("iv_message");
        device.top(MessageActivity.class);
        assertTrue(device.describe().contains("\"新人礼包\""));
        // The gift is claimed by tapping its visible label.
        device.tap("点击领取");
        String screen = device.describe();
        assertTrue(screen, screen.contains("toast: 领取成功，您可在个人页查看") && !screen.contains("#tv_get \"点击领取\""));
        device.back();
        // Re-entering reloads the list from the backend; the claimed gift no longer shows the
        // claim label, and tapping it reports nothing left to claim.
        device.tap("iv_message");
        device.tap("tv_get");
        screen = device.describe();
        assertTrue(screen, !screen.contains("#tv_get \"点击领取\"") && screen.contains("toast: 暂无可领取的奖励"));
    }

    /** Once in teams, My shows the team entry (a guest's does not); the team page lists members, switches teams and invites. */
    @Test
    public void teamPageSwitchesTeamsAndInvites() {
        openMain();
        device.tap("my_tab");
        assertEquals(null, device.find("rl_my_team"));
        logIn("13800000002");
        // Logging in alone shows no team entry while the user belongs to no team.
        assertEquals(null, device.find("rl_my_team"));
        String key = SpUtil.getUserInfo(app).getAuth_key();
        // Two teams are created under this user's auth key; the first created is the one shown at
        // first.
        Backend.post("/__stub/team", "authKey=" + key + "&name=设计一组");
        Backend.post("/__stub/team", "authKey=" + key + "&name=设计二组");
        // The detour through settings and back reloads My, so the new team membership brings up
        // the team entry.
        device.tap("tv_setting");
        device.back();
        device.tap("rl_my_team");
        device.top(TeamActivity.class);
        assertEquals("设计一组", text("tv_team_name"));
        // One member: the user alone.
        assertEquals("团队成员.1", text("tv_number_count"));
        assertTrue(device.describe().contains("#tv_manage \"管理\""));
        device.tap("cl_team");
        device.tap("设计二组");
        assertEquals("设计二组", text("tv_team_name"));
        device.tap("tv_invite_new");
        String url = device.top(NewInviteActivity.class).getIntent().getStringExtra("url");
        // The invite link ends with the second team's path, so switching changed the team invites
        // are for.
        assertTrue(url, url.endsWith("/h5/team/2"));
        device.back();
        device.back();
        device.tap("rl_my_team");
        assertEquals("the chosen team is remembered", "设计二组", text("tv_team_name"));
        device.back();
        // Logging out through settings and confirming, then backing to My, must remove the team
        // entry again.
        device.tap("rl_set");
        device.tap("tv_exit");
        device.tap("tv_ok_exit");
        device.settle(1000);
        device.back();
        assertEquals("logged out", null, device.find("rl_my_team"));
    }

    /** On the next start the home page's source survey asks where the user heard of the app; the answer is recorded. */
    @Test
    public void sourceSurveyIsAnsweredOnTheNextStart() {
        openMain();
        logIn("13800000003");
        // A second launch with the same login brings the source survey onto the home page.
        device.launch();
        device.settle(2500);
        device.tap("home_tab");
        device.tap("submit_questionaire");
        assertFalse("nothing chosen, nothing sent", events().contains("kolQuestionnaireSurvey"));
        device.tap("百度");
        device.tap("submit_questionaire");
        assertTrue(device.describe().contains("\"感谢参与\""));
        // The answer reaches the survey endpoint with the chosen source as kol_name.
        assertTrue(events(), events().contains("\"path\":\"/v4/common/kolQuestionnaireSurvey\"") && events().contains("\"kol_name\":\"百度\""));
    }

    /** The closed survey leaves a float; its questionnaire page submits the choices and shows thanks. */
    @Test
    public void surveyFloatOpensTheQuestionnairePage() {
        openMain();
        logIn("13800000004");
        device.launch();
        device.settle(2500);
        device.tap("home_tab");
        // Closing the survey card leaves the floating img_question entry.
        device.tap("iv_delete");
        device.settle(1000);
        device.tap("img_question");
        device.top(QuestionnaireOrignActivity.class);
        device.tap("submit_questionaire");
        // Submitting with nothing chosen keeps the completion view hidden.
        assertEquals(View.GONE, device.top().findViewById(com.daltarel.R.id.cl_complete).getVisibility());
        device.tap("微信");
        device.tap("submit_questionaire");
        assertTrue(device.describe().contains("\"感谢参与\""));
        // The submission is recorded as an event with pid 6509, s0 holding the chosen option
        // followed by a comma, and s1 holding 2.
        assertTrue(events(), events().contains("\"pid\":\"6509\"") && events().contains("\"s0\":\"微信,\"") && events().contains("\"s1\":\"2\""));
    }

    /** A newer release rolled out to this user is offered at start; "update" downloads its package. */
    @Test
    public void newReleaseIsOfferedAndDownloaded() {
        // A release seeded before main opens is what the start-up check offers.
        Backend.post("/__stub/release", "version=4.4.0&updateContent=修复已知问题");
        openMain();
        assertEquals("V4.4.0", text("tv_version"));
        assertTrue(text("tv_content").startsWith("修复已知问题"));
        device.tap("tv_update");
        // The download is read back as the first request enqueued on Robolectric's shadow
        // DownloadManager.
        DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        // The package URL is built from the backend origin and the release's version.
        assertEquals(Backend.ORIGIN + "/assets/app-4.4.0.apk", shadowOf(request).getUri().toString());
    }

    /** A forced update can only be put off by leaving the app; a plain one can be closed. */
    @Test
    public void forcedUpdateClosesTheAppWhenPutOff() {
        // isConstraint=1 marks the release as forced.
        Backend.post("/__stub/release", "version=4.4.0&isConstraint=1");
        MainActivity main = openMain();
        assertEquals("稍后更新", text("tv_end"));
        // A forced update has no close icon, and its later-update button finishes main.
        assertEquals(null, device.find("iv_delete"));
        device.tap("tv_end");
        assertTrue(main.isFinishing());
    }

    /** Tapping a pushed "message" notification opens the message list. */
    @Test
    public void pushNotificationOpensItsScreen() {
        openMain();
        logIn("13800000001");
        // Type 1 opens the message list.
        tapNotification("1", null, null);
        device.top(MessageActivity.class);
        assertTrue(device.describe().contains("\"欢迎使用\""));
    }

    /** Each push type opens its own screen with the pushed id (a template in the editor, a survey recorded with its answers); unknown types open the home page. */
    @Test
    public void pushTypesOpenTheirScreens() {
        openMain();
        // Type 3 opens the pushed id as a URL in H5CommonActivity and records an event with pid
        // 3839 whose s0 is the pushed date.
        tapNotification("3", "http://127.0.0.1:18818/h5/page/activity", "2025-01-02");
        assertEquals("http://127.0.0.1:18818/h5/page/activity", device.top(H5CommonActivity.class).getIntent().getStringExtra("url"));
        assertTrue(events(), events().contains("\"pid\":\"3839\"") && events().contains("\"s0\":\"2025-01-02\""));
        // Type 4 opens the editor with the pushed id as the first query parameter, followed by
        // others.
        tapNotification("4", "1001", null);
        assertTrue(device.top(H5Activity.class).url.contains("/pic_editor/?id=1001&"));
        // Type 7 opens the survey dialog for the pushed id; answering records tid and content.
        tapNotification("7", "12", null);
        assertEquals("12", device.top(DiaoYanDialogAcitiviy.class).getTid());
        device.tap("百度");
        device.tap("submit_questionaire");
        assertTrue("survey recorded, gift given", device.describe().contains("感谢参与，礼品已发放"));
        assertTrue(events(), events().contains("\"tid\":\"12\"") && events().contains("\"content\":\"百度\""));
        // An unknown type falls back to main.
        tapNotification("99", null, null);
        device.top(MainActivity.class);
    }

    /** A link from another app keeps its way back; the back entry and the back key return there. */
    @Test
    public void deepLinkKeepsTheWayBackToTheCallingApp() {
        // btn_name and back_url are URL-encoded query parameters of the app's own scheme; App
        // keeps them statically.
        device.open(new Intent(Intent.ACTION_VIEW, Uri.parse("daltarel://open?btn_name=" + Uri.encode("返回抖音") + "&back_url=" + Uri.encode("snssdk1128://feed"))));
        device.settle(1500);
        // A fresh start still shows consent, so agreeing is needed before main.
        device.tap("tv_agree");
        device.settle(2500);
        device.top(MainActivity.class);
        assertEquals("返回抖音", App.btn_name);
        // ll_back starts the stored back_url, which shows up in the log as a started intent.
        device.tap("ll_back");
        assertTrue(device.takeLog().toString().contains("snssdk1128://feed"));
        // The back key from main leads to the same back_url.
        device.back();
        assertTrue("back returns to the calling app", device.takeLog().toString().contains("snssdk1128://feed"));
    }

    /** A paurbantech:// link in a web page opens the app's own screen (login, a web page) or a route with its parameter. */
    @Test
    public void webPageLinksOpenAppScreens() {
        openMain();
        tapNotification("3", "http://127.0.0.1:18818/h5/page/activity", null);
        // The page is hosted in the type 3 screen, so its WebView is found by walking the
        // activity's view tree.
        WebView web = findWebView((ViewGroup) device.top().getWindow().getDecorView());
        // shouldOverrideUrlLoading returns true for the app's scheme, so the app handles the link
        // and the page does not load it.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "paurbantech://view/login"));
        device.settle(500);
        device.top(LoginActivity.class);
        device.back();
        // The webview route opens H5Activity with the decoded _url.
        web.getWebViewClient().shouldOverrideUrlLoading(web, "paurbantech://view/webview?_url=" + Uri.encode(Backend.ORIGIN + "/h5/page/activity"));
        device.settle(500);
        assertEquals(Backend.ORIGIN + "/h5/page/activity", device.top(H5Activity.class).url);
        device.back();
        // A path under app/ is taken as a route, and its query parameter lands in ChatActivity's
        // vipTypeName.
        web.getWebViewClient().shouldOverrideUrlLoading(web, "paurbantech://app/view/mine/chatActivity?vipTypeName=" + Uri.encode("个人VIP"));
        device.settle(500);
        assertEquals("个人VIP", device.top(ChatActivity.class).vipTypeName);
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null when the tree
     * holds none.
     */
    private static WebView findWebView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            // A WebView is returned as is, a group is searched recursively, and any other view
            // gives null so the loop goes on.
            WebView found = v instanceof WebView ? (WebView) v : v instanceof ViewGroup ? findWebView((ViewGroup) v) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A start reports its analytics events and the login state to the backend, each event signed for the session; so does a phone login. */
    @Test
    public void startReportsAnalyticsAndLoginState() throws Exception {
        openMain();
        // The session's auth key keys the HMAC, and its access token is part of the signed text.
        String key = SpUtil.getUserInfo(app).getAuth_key();
        String token = SpUtil.getUserInfo(app).getAccess_token();
        String seen = events();
        // The start records an event with pid 1232 and an app log entry with action appStart.
        assertTrue(seen, seen.contains("\"pid\":\"1232\"") && seen.contains("\"path\":\"/v4/app/log\"") && seen.contains("\"action\":\"appStart\""));
        // Every event of this session that has a pid must be signed with HMAC-SHA1 keyed by the
        // auth key, over the GET line with accessToken, nonce and timestamp in that order.
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        for (JsonElement e : Backend.get("/__stub/events").getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject().getAsJsonObject("params");
            // Events without a pid, or under another auth key, are skipped.
            if (p.has("pid") && key.equals(p.get("auth_key").getAsString())) {
                byte[] sign = mac.doFinal(("GET/p.gif?accessToken=" + token + "&nonce=" + p.get("nonce").getAsString()
                        + "&timestamp=" + p.get("timestamp").getAsString()).getBytes(StandardCharsets.UTF_8));
                // %040x gives 40 lowercase hex digits with leading zeros, unlike the uppercase
                // chat signature.
                assertEquals(p.get("pid").toString(), String.format("%040x", new BigInteger(1, sign)), p.get("sign").getAsString());
            }
        }
        logIn("13800000005");
        seen = events();
        // The phone login adds events with pids 1932 and 3530.
        assertTrue(seen, seen.contains("\"pid\":\"1932\"") && seen.contains("\"pid\":\"3530\""));
        for (JsonElement e : Backend.get("/__stub/events").getAsJsonArray()) {
            // Every request to /p.gif must carry a pid.
            assertTrue(e.toString(), !e.toString().contains("/p.gif") || e.getAsJsonObject().getAsJsonObject("params").has("pid"));
        }
    }
}
