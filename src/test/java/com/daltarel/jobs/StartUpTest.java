/*
 * Runs the start-up paths through the app's screens: privacy consent, refusal into the read-only
 * guest feed, the intro guide, onboarding questions, policy updates and losing the session. Each
 * test launches or opens the app through device and waits with settle so asynchronous screens and
 * requests can finish. It then checks the describe text, the top activity, or state held by App
 * and the backend. Backend.post seeds answers that the next launch reads, so it must come before
 * device.launch, and Backend.reset drops server sessions to bring on the expired-session codes.
 */
package com.daltarel.jobs;

import com.daltarel.App;
import com.daltarel.LoginActivity;
import com.daltarel.MainActivity;
import com.daltarel.activity.GuideActivity;
import com.daltarel.activity.IndustryOccupationActivity;
import com.daltarel.common.newNetWork.HttpNewResult;
import com.daltarel.common.newNetWork.ResultNewJsonDeser;
import com.daltarel.host.AppCase;
import com.daltarel.host.Backend;
import com.daltarel.visitor.TouristMainActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class StartUpTest extends AppCase {
    /** Launch, agree to the privacy dialog, land on the home tab with the templates. */
    @Test
    public void consentLeadsToTheHomeTabWithTemplates() {
        openMain();
        String screen = device.describe();
        // describe renders the screen as text, so this looks for the home tab's line as describe
        // prints it and for the home fragment.
        assertTrue(screen, screen.contains("#home_tab \"[x] 首页\"") && screen.contains("FirstFragment"));
    }

    /** Refuses the privacy dialog and its reminder: the guest feed, read-only. */
    private TouristMainActivity refuseConsent() {
        device.launch();
        device.settle(1500);
        // tv_cancel refuses the first dialog and iv_cancel closes the reminder it raises; both
        // taps are needed to reach the guest feed.
        device.tap("tv_cancel");
        device.tap("iv_cancel");
        device.settle(1500);
        return device.top(TouristMainActivity.class);
    }

    /** Without consent the guest sees the feed; any tap asks again, agreeing opens the intro guide. */
    @Test
    public void guestFeedWithoutConsentAsksAgainOnATap() {
        refuseConsent();
        String feed = device.describe();
        assertTrue(feed, feed.contains("TouristHomeFragment") && feed.contains("#tab_content \"招聘\""));
        device.tap("cl_search");
        // In the guest feed a tap on search brings the consent dialog back instead of searching.
        assertTrue(device.describe().contains("#tv_agree"));
        device.tap("tv_agree");
        device.top(GuideActivity.class);
    }

    /** The intro guide after opting in; skipping it opens the home tab with the guest session. */
    @Test
    public void introGuideLeadsToTheHomeTab() {
        refuseConsent();
        device.tap("cl_search");
        device.tap("tv_agree");
        device.top(GuideActivity.class);
        // The guide has no id used here, so it is skipped by tapping its visible text.
        device.tap("跳过");
        device.settle(1000);
        device.top(MainActivity.class);
        device.tap("my_tab");
        assertTrue(device.describe().contains("#tv_name \"登录/注册\""));
        // Even unregistered, the app holds a non-empty auth key after the guide, so a guest
        // session exists.
        assertFalse(App.app.getInfoSave().getAuth_key().isEmpty());
    }

    /** With the server's onboarding flag, industry and profession are asked, then sent once logged in. */
    @Test
    public void industryAndProfessionAreSentOnceLoggedIn() {
        // Seeding the privacy popup with the onboarding flag before launch makes the industry and
        // profession screen follow consent.
        Backend.post("/__stub/content", "path=/v4/popup/private&industryAndProfessionShow=true");
        device.launch();
        device.settle(1500);
        device.tap("tv_agree");
        device.settle(2500);
        device.top(IndustryOccupationActivity.class);
        device.tap("电子商务");
        device.tap("tv_next");
        device.tap("教师");
        device.tap("tv_complete");
        device.settle(1000);
        // The chosen values only reach the server's user record after this login, which the next
        // lines read back by auth key.
        logIn("13800000001");
        JsonObject info = Backend.get("/v4/user/userInfoAlls?authKey=" + App.app.getInfoSave().getAuth_key()).getAsJsonObject();
        // The industry field holds the chosen entries each followed by a comma, so a single choice
        // still ends in one.
        assertEquals("电子商务,", info.get("industry").getAsString());
        assertEquals("教师", info.get("profession").getAsString());
    }

    /** A session the server no longer knows (40001) opens the login screen and leaves a new guest session. */
    @Test
    public void expiredSessionOpensLoginAndFallsBackToAGuest() {
        openMain();
        logIn("13800000001");
        String oldKey = App.app.getInfoSave().getAuth_key();
        // The server forgets the logged-in session, so the next screen's request reports it as
        // unknown.
        Backend.reset();
        device.tap("home_tab");
        device.tap("my_tab");
        device.settle(1000);
        device.top(LoginActivity.class);
        // Backing out of login leaves the user on My, now signed in as a new guest.
        device.back();
        String screen = device.describe();
        assertTrue(screen, screen.contains("#tv_name \"登录/注册\""));
        String newKey = App.app.getInfoSave().getAuth_key();
        assertNotEquals(oldKey, newKey);
        assertFalse(Backend.get("/v4/user/userInfoAlls?authKey=" + newKey).getAsJsonObject().get("isLogin").getAsBoolean());
    }

    /** Refusing the privacy dialog, then agreeing in its reminder, still starts the app. */
    @Test
    public void agreeingInTheReminderStartsTheApp() {
        device.launch();
        device.settle(1500);
        device.tap("tv_cancel");
        // iv_agress is the reminder's agree button; agreeing there must still reach main.
        device.tap("iv_agress");
        device.settle(2500);
        device.top(MainActivity.class);
    }

    /** A newer policy on a later launch: refusing it gives the guest feed, agreeing there keeps its version. */
    @Test
    public void updatedPolicyIsAskedUntilAgreedTo() {
        openMain();
        // A higher policy version with its own text makes the next launch ask again, although
        // consent was given once.
        Backend.post("/__stub/content", "path=/v4/popup/private&popup=true&version=2&privateText=\"新版隐私政策\"");
        device.launch();
        device.settle(1500);
        assertTrue(device.describe().contains("#tv_content \"新版隐私政策\""));
        device.tap("tv_cancel");
        device.settle(1000);
        device.top(TouristMainActivity.class);
        device.tap("cl_search");
        device.tap("tv_agree");
        device.top(MainActivity.class);
        // The relaunch after agreeing must go straight to main, so the agreed version was stored.
        device.launch();
        device.settle(2500);
        device.top(MainActivity.class);
    }

    /** 40002 (signed in elsewhere) and 40003 (account banned) drop the session for a visitor one and say why. */
    @Test
    public void kickOutAndBanLeaveAVisitorSession() {
        openMain();
        logIn("13800000001");
        // The Gson set up as the app does, with ResultNewJsonDeser registered for HttpNewResult,
        // so parsing a stat code also drops the session and shows the notice.
        Gson gson = new GsonBuilder().registerTypeHierarchyAdapter(HttpNewResult.class, new ResultNewJsonDeser()).create();
        HttpNewResult<?> kicked = gson.fromJson("{\"stat\":40002,\"loginTime\":\"2024-01-02 10:00\"}",
                new TypeToken<HttpNewResult<Object>>() { }.getType());
        assertEquals("单点登录，请重新登录", kicked.getReason());
        device.settle(2000);
        assertFalse(App.app.getLoginStat());
        // The kick-out notice shows the loginTime from the body.
        assertTrue(device.describe().contains("2024-01-02 10:00"));
        // Agreeing on the notice opens login; backing out returns to the visitor session the ban
        // case then uses.
        device.tap("tv_agree");
        device.top(LoginActivity.class);
        device.back();

        HttpNewResult<?> banned = gson.fromJson("{\"stat\":40003}", new TypeToken<HttpNewResult<Object>>() { }.getType());
        assertEquals("账号异常，请重新登录", banned.getReason());
        device.settle(2000);
        assertTrue(device.describe().contains("账号异常"));
    }
}
