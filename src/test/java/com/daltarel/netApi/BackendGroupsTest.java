/*
 * Calls the app's network methods directly, with no screen, and checks the beans and errors they
 * hand to observers against a backend reset before every test. Tests build a session with visitor
 * or phoneLogin, which save it through keep so later calls send that auth key. answer wraps a call
 * in a BaseNewObserver and stores whatever arrives in a one-slot array, while settle pumps the
 * main looper until the slot fills; ok and refused then split success from ApiNewException. old
 * does the same for the older API's BaseObserver<String>. Later calls in a test rely on state
 * earlier calls left on the backend, so their order matters.
 */
package com.daltarel.netApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.daltarel.App;
import com.daltarel.LoginActivity;
import com.daltarel.bean.AllClassifyTagBean;
import com.daltarel.bean.CollectListBean;
import com.daltarel.bean.DownLoadApplyBean;
import com.daltarel.bean.DownLoadBean;
import com.daltarel.bean.GetPicCodeBean;
import com.daltarel.bean.GetUserInfoBeanNew;
import com.daltarel.bean.LocationCodeBean;
import com.daltarel.bean.LoginUserTemBeanNew;
import com.daltarel.bean.NoDataBeanNew;
import com.daltarel.bean.PhoneNumLoginBeanNew;
import com.daltarel.bean.PointCollectBean;
import com.daltarel.bean.SearchHintBean;
import com.daltarel.bean.SetActionLocationBean;
import com.daltarel.bean.SurveyEntryBean;
import com.daltarel.bean.ThridBindPhoneNewBean;
import com.daltarel.bean.UserSourceBean;
import com.daltarel.bean.YanZhengPicCodeBean;
import com.daltarel.common.bean.CopyTemBeanNew;
import com.daltarel.common.bean.GpMainBean;
import com.daltarel.common.bean.LoginInfoSaveBean;
import com.daltarel.common.bean.PreviewPicBean;
import com.daltarel.common.bean.TempListDetailBean;
import com.daltarel.common.bean.WxLoginBeanNew;
import com.daltarel.common.bean.YoukeLoginBeanNew;
import com.daltarel.common.network.BaseObserver;
import com.daltarel.common.newNetWork.ApiNewException;
import com.daltarel.common.newNetWork.BaseNewObserver;
import com.daltarel.common.newNetWork.bean.AlbumRecommendData;
import com.daltarel.common.newNetWork.bean.BrowseBaseData;
import com.daltarel.common.newNetWork.bean.EligibilityBean;
import com.daltarel.common.newNetWork.bean.HomeSearchBean;
import com.daltarel.common.newNetWork.bean.MessageBean;
import com.daltarel.common.newNetWork.bean.RedPackageBean;
import com.daltarel.common.newNetWork.bean.RedPackageCodeBean;
import com.daltarel.common.newNetWork.bean.SearchData;
import com.daltarel.common.newNetWork.bean.SearchDataBean;
import com.daltarel.common.newNetWork.bean.SearchTabBean;
import com.daltarel.common.newNetWork.bean.TeamSwitchBean;
import com.daltarel.common.newNetWork.bean.cancellationCheckBean;
import com.daltarel.common.newNetWork.bean.delCheckBean;
import com.daltarel.common.newNetWork.bean.downLoadCountBean;
import com.daltarel.common.newNetWork.bean.getTicketBean;
import com.daltarel.common.newNetWork.bean.luckInfo;
import com.daltarel.common.newNetWork.bean.luckThing;
import com.daltarel.common.newNetWork.bean.saveH5TmplBean;
import com.daltarel.common.newNetWork.bean.ticketInfo;
import com.daltarel.common.utils.CommonRequestUtlis;
import com.daltarel.common.utils.SpUtil;
import com.daltarel.host.Backend;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The app's own network layer (ApiNewMethods / ApiMethods through App, its Retrofit clients and
 * their envelope parsing) against the backend stand-in, one test per group of endpoints: calls
 * are made with the observers the screens use, and the answers asserted as the app's beans hold them.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendGroupsTest {
    /**
     * The shared instance all new-API calls go through.
     */
    private static final ApiNewMethods NEW = ApiNewMethods.instance;

    @Before
    public void freshBackend() {
        // Each test starts with no sessions, users or events on the backend.
        Backend.reset();
    }

    /** Runs the main looper, where the answers are delivered, until the observer got one. */
    private static Object settle(Object[] got) throws InterruptedException {
        // Up to 2000 rounds of idling the main looper and sleeping 5 ms, about ten seconds of
        // sleep, stopping as soon as the slot is filled.
        for (int i = 0; i < 2000 && got[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // A call that never answers fails here with "no answer" instead of hanging the run.
        assertNotNull("no answer", got[0]);
        return got[0];
    }

    /** What a screen's BaseNewObserver is handed: the bean (doOnNext) or the error (doOnError). */
    private static <T> Object answer(Consumer<BaseNewObserver<T>> call) throws InterruptedException {
        Object[] got = new Object[1];
        // Both callbacks write the same slot, so settle returns on whichever comes first.
        call.accept(new BaseNewObserver<T>(null) {
            @Override
            public void doOnNext(T t) {
                got[0] = t;
            }

            @Override
            public void doOnError(Throwable e) {
                got[0] = e;
            }
        });
        return settle(got);
    }

    @SuppressWarnings("unchecked")
    private static <T> T ok(Consumer<BaseNewObserver<T>> call) throws InterruptedException {
        Object got = answer(call);
        if (got instanceof Throwable) {
            // An error on a call expected to succeed is rethrown as an AssertionError, with the
            // cause kept for its stack trace.
            throw new AssertionError(got.toString(), (Throwable) got);
        }
        // The cast is unchecked; T is fixed by the assignment target or by an explicit witness
        // such as BackendGroupsTest.<X>ok.
        return (T) got;
    }

    /** The reason a refusal ({stat != 1, reason}) reaches doOnError with. */
    private static <T> String refused(Consumer<BaseNewObserver<T>> call) throws InterruptedException {
        Object got = answer(call);
        // Any other throwable, or a bean, fails with its string form as the message.
        assertTrue(String.valueOf(got), got instanceof ApiNewException);
        return ((ApiNewException) got).getMessage();
    }

    /** The old API with a screen's BaseObserver<String>: the JSON text or the error. */
    private static Object old(Consumer<BaseObserver<String>> call) throws InterruptedException {
        Object[] got = new Object[1];
        call.accept(new BaseObserver<String>(null) {
            @Override
            public void doOnNext(String t) {
                got[0] = t;
            }

            @Override
            public void doOnError(Throwable e) {
                got[0] = e;
            }
        });
        return settle(got);
    }

    /** Keeps a session as the login screens do: the saved user that the common maps sign with. */
    private static void keep(String authKey, boolean isLogin) {
        LoginInfoSaveBean bean = new LoginInfoSaveBean();
        bean.setAuth_key(authKey);
        // The access token is left as an empty string.
        bean.setAccess_token("");
        bean.setIs_login(isLogin);
        // The login flag and the user object go into preferences under IsLogin and userInfo, where
        // the login screens keep them.
        SpUtil.putBoolean(App.app, "IsLogin", isLogin);
        SpUtil.putObject(App.app, "userInfo", bean);
    }

    private static YoukeLoginBeanNew visitor() throws InterruptedException {
        // The visitor login needs no session; its auth key becomes the current one, not logged in.
        YoukeLoginBeanNew v = ok(NEW::requsetYoukeLogin);
        keep(v.getAuthKey(), false);
        return v;
    }

    private static void sendCode(String tel) throws InterruptedException {
        NoDataBeanNew sent = ok(o -> NEW.requestNetSendPhoneCode(tel, "", o));
        assertNotNull(sent);
    }

    private static Map<String, String> phoneForm(String tel, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("telNum", tel);
        map.put("telCode", code);
        return map;
    }

    private static PhoneNumLoginBeanNew phoneLogin(String tel) throws InterruptedException {
        sendCode(tel);
        // Backend.smsCode reads the code the backend issued for this number, so sendCode must run
        // first.
        PhoneNumLoginBeanNew login = ok(o -> NEW.requestNetPhoneLogin(phoneForm(tel, Backend.smsCode(tel)), o));
        keep(login.getAuthKey(), true);
        return login;
    }

    private static String authKey() {
        return App.app.getInfoSave().getAuth_key();
    }

    /**
     * Template ids of a search page in list order, for comparing against an expected order.
     */
    private static List<Integer> ids(SearchDataBean found) {
        List<Integer> ids = new ArrayList<>();
        for (SearchData d : found.getList()) {
            ids.add(d.getId());
        }
        return ids;
    }

    /** A design the web editor saved for the signed-in user, from a seeded template. */
    private static String editorSave(int tid) {
        // Uses the current session's auth key, so a session must be kept first; the answer's utid
        // is the new design's id.
        return Backend.post("/__stub/editor/save", "authKey=" + authKey() + "&tid=" + tid)
                .getAsJsonObject().get("utid").getAsString();
    }

    @Test
    public void visitorThenPhoneLogin() throws Exception {
        YoukeLoginBeanNew guest = visitor();
        // A visitor's username is the prefix followed by its id.
        assertEquals("游客" + guest.getId(), guest.getUsername());
        assertFalse(guest.isIsLogin());

        sendCode("13800000001");
        // A wrong code is refused with the backend's reason; the type witness fixes T, which the
        // lambda alone does not.
        assertEquals("验证码错误", BackendGroupsTest.<PhoneNumLoginBeanNew>refused(o -> NEW.requestNetPhoneLogin(phoneForm("13800000001", "x"), o)));
        Map<String, String> form = phoneForm("13800000001", Backend.smsCode("13800000001"));
        form.put("visitorAuthKey", guest.getAuthKey());
        PhoneNumLoginBeanNew phone = ok(o -> NEW.requestNetPhoneLogin(form, o));
        // The first login of this number is flagged as new.
        assertTrue(phone.isIsLogin() && phone.isNew());
    }

    private static ThridBindPhoneNewBean bind(String tel) throws InterruptedException {
        // getcommonNewMap builds the common fields for one method and path, so the code request
        // and the bind request each get their own map.
        Map<String, String> form = new CommonRequestUtlis().getcommonNewMap("POST", "/v4/login/bindPhoneCode");
        NoDataBeanNew sent = ok(o -> NEW.requestNetSendBindCode(form, tel, o));
        assertNotNull(sent);
        Map<String, String> map = new CommonRequestUtlis().getcommonNewMap("POST", "/v4/user/bind/phone");
        map.put("bindType", "verifyCode");
        map.putAll(phoneForm(tel, Backend.smsCode(tel)));
        // The answer tells whether the number was bound outright or belongs to an account that
        // could be merged.
        return ok(o -> NEW.requestNetBindPhone(map, o));
    }

    @Test
    public void bindMergeAndCancel() throws Exception {
        // Three accounts: a team owner, a plain account, and then a visitor who does the binding.
        phoneLogin("13800000002");
        Backend.post("/__stub/team", "authKey=" + authKey());
        phoneLogin("13800000003");
        visitor();
        // An unused number binds directly.
        assertTrue(bind("13800000004").isIsBind());

        ThridBindPhoneNewBean teamOwner = bind("13800000002");
        // A number held by a team user is neither bound nor offered for merging.
        assertFalse(teamOwner.isIsBind() || teamOwner.isIsMerge());
        assertTrue(teamOwner.getMergeUserInfo().isTeamUser());
        ThridBindPhoneNewBean plain = bind("13800000003");
        // A plain account's number is offered for merging.
        assertTrue(plain.isIsMerge() && !plain.getMergeUserInfo().isTeamUser());
        // The common map for the merge path is copied into a HashMap for the call.
        NoDataBeanNew merged = ok(o -> NEW.requestNetHeBingInfo(new HashMap<>(
                new CommonRequestUtlis().getcommonNewMap("POST", "/v4/user/merge")), o));
        assertNotNull(merged);

        cancellationCheckBean check = ok(NEW::cancellationCheck);
        // After merging, the cancellation check reports status 1 and the merged number as the
        // bound phone.
        assertEquals(1, check.getStatus());
        assertEquals("13800000003", check.getBindTel());
        sendCode("13800000003");
        // Cancelling the account needs a fresh code sent to the bound number.
        delCheckBean gone = ok(o -> NEW.requestNetcancellation(Backend.smsCode("13800000003"), o));
        assertTrue(gone.getStatus());
    }

    @Test
    public void userInfoAndQuotas() throws Exception {
        visitor();
        GetUserInfoBeanNew info = ok(NEW::requestNetGetUserInfo);
        // A fresh visitor has vip type 0 and 3 left; downloads and publishes both count 3.
        assertEquals(0, info.getVipType());
        assertEquals(3, info.getAmountLeft());
        downLoadCountBean count = ok(NEW::downloadCount);
        assertEquals(3, count.getDownloadCnt());
        assertEquals(3, count.getPublishCnt());
    }

    @Test
    public void homeContent() throws Exception {
        visitor();
        HomeSearchBean tabs = ok(NEW::HomeTabData);
        // Six home tabs, the first titled with the keyword the search below uses.
        assertEquals(6, tabs.getList().size());
        assertEquals("春节", tabs.getList().get(0).getTitle());
        // Searching that keyword, page 1 of size 20, returns three templates in this order.
        SearchDataBean found = ok(o -> NEW.search_templ_list("", 3, "0_0_0", "春节", "1", "20", "default", "", "", "", o));
        assertEquals(List.of(1001, 1301, 1401), ids(found));
        GpMainBean groups = ok(NEW::getGpMainList);
        assertEquals(8, groups.getList().size());
        // the classify tab's cells open their class by the "class" field
        assertEquals("1_1_0_0", groups.getList().get(1).getSub_list().get(0).getSub_list().get(0).getClassX());
        AlbumRecommendData albums = ok(NEW::HomeAlbumRecommend);
        assertEquals(4, albums.getList().size());
    }

    @Test
    public void classes() throws Exception {
        visitor();
        AllClassifyTagBean tree = ok(o -> NEW.requsetNetAllClassifyTag("1_0_0_0", o));
        // The class tree has four branches, the category detail seven sort options and the search
        // seven tabs.
        assertEquals(4, tree.getClassTree().size());
        TempListDetailBean detail = ok(NEW::apiCategoryDetail);
        assertEquals(7, detail.getRecommendSort().size());
        SearchTabBean searchTabs = ok(NEW::SearchClass);
        assertEquals(7, searchTabs.getList().size());
    }

    @Test
    public void searchFiltersAndPaging() throws Exception {
        visitor();
        // With the first and ninth filter arguments set, the class search matches only 1010.
        SearchDataBean filtered = ok(o -> NEW.search_templ_list("4", 0, "1_0_0_0", "", "1", "20", "default", "", "2", "", o));
        assertEquals(List.of(1010), ids(filtered));
        // Page 2 at size 5 holds the sixth to tenth of the 12 matches in the default order.
        SearchDataBean page2 = ok(o -> NEW.search_templ_list("", 0, "1_0_0_0", "", "2", "5", "default", "", "", "", o));
        assertEquals(12, page2.getTotal());
        assertEquals(List.of(1006, 1007, 1011, 1005, 1010), ids(page2));
    }

    @Test
    public void favourites() throws Exception {
        visitor();
        // Favouriting 1004 puts it in the list and marks it as a favourite in search results.
        PointCollectBean collected = ok(o -> NEW.reuestNetCollect("1004", "1", o));
        assertNotNull(collected);
        CollectListBean list = ok(o -> NEW.requestNetCollectList("1", "15", o));
        assertEquals(1, list.getList().size());
        assertEquals(1004, list.getList().get(0).getId());
        SearchDataBean found = ok(o -> NEW.search_templ_list("", 0, "0_0_0", "双十一", "1", "20", "default", "", "", "", o));
        assertTrue(found.getList().get(0).getId() == 1004 && found.getList().get(0).isFav());
    }

    @Test
    public void designsCopyRenameDeleteAndPublish() throws Exception {
        visitor();
        LoginUserTemBeanNew mine = ok(o -> NEW.requsetNetUnLoginTemListMy("1", "", o));
        // A visitor starts with two designs.
        assertEquals(2, mine.getTotal());
        String utid = String.valueOf(mine.getList().get(0).getId());
        CopyTemBeanNew copy = ok(o -> NEW.requestNetCopyUserTem("android", utid, o));
        // The copy is renamed by its own id, and listing again shows it first with the new title.
        NoDataBeanNew renamed = ok(o -> NEW.requsetNetReNameTem("新标题", String.valueOf(copy.getUserTemplateId()), o));
        assertNotNull(renamed);
        mine = ok(o -> NEW.requsetNetUnLoginTemListMy("1", "", o));
        assertEquals("新标题", mine.getList().get(0).getTitle());
        NoDataBeanNew deleted = ok(o -> NEW.requestNetVisiterDeleteTem(utid, o));
        assertNotNull(deleted);
        mine = ok(o -> NEW.requsetNetUnLoginTemListMy("1", "", o));
        // Deleting the source leaves the total at two, the copy in its place.
        assertEquals(2, mine.getTotal());

        // A design saved from template 1501 is published, and its share link ends with its utid.
        String h5 = editorSave(1501);
        Map<String, String> form = new HashMap<>();
        form.put("utid", h5);
        saveH5TmplBean published = ok(o -> NEW.saveH5Tmpl(form, Map.of("isUpdate", false), o));
        assertTrue(published.getShareLink(), published.getShareLink().endsWith("/h5/share/" + h5));
        // Opening the share link once counts as one page view in the browse stats.
        try (InputStream visit = new URL(published.getShareLink()).openStream()) {
            visit.readAllBytes();
        }
        BrowseBaseData browse = ok(o -> NEW.getBrowse(h5, o));
        assertEquals(1, browse.getPvTotal());
    }

    @Test
    public void downloadsQuotaAndCaptcha() throws Exception {
        visitor();
        // Two designs; the preview test shows 1012 yields three pages.
        String threePages = editorSave(1012), onePage = editorSave(1201);
        DownLoadApplyBean applied = ok(o -> NEW.downloadApply("", "", threePages, "png", o));
        assertNotNull(applied);
        DownLoadBean done = ok(o -> NEW.downloadCheck(threePages, o));
        // Applying, then checking, finishes the job; stat 12 and a path under /files/ mark a done
        // download.
        assertEquals(12, done.getJobObj().getStat());
        assertTrue(done.getPath(), done.getPath().contains("/files/"));
        // With the quota at 3, the three-page download used it up, so the next one is refused.
        assertEquals("下载次数不足", BackendGroupsTest.<DownLoadApplyBean>refused(o -> NEW.downloadApply("", "", onePage, "png", o)));

        // VIP lifts the quota; four downloads in a row pass and the fifth asks for a picture code.
        Backend.post("/__stub/vip", "authKey=" + authKey());
        for (int i = 0; i < 4; i++) {
            applied = ok(o -> NEW.downloadApply("", "", onePage, "png", o));
        }
        assertEquals("您下载过于频繁，请输入验证码", BackendGroupsTest.<DownLoadApplyBean>refused(o -> NEW.downloadApply("", "", onePage, "png", o)));
        GetPicCodeBean pic = ok(NEW::requestNetGetPicCode);
        // The picture code's answer is read from the backend by its idKey.
        String code = Backend.get("/__stub/captcha?idKey=" + pic.getIdKey()).getAsJsonObject().get("code").getAsString();
        HashMap<String, String> map = new HashMap<>();
        map.put("idKey", pic.getIdKey());
        map.put("code", code);
        YanZhengPicCodeBean passed = ok(o -> NEW.requestNetyanZhengPicCode(map, o));
        assertNotNull(passed);
        // The verified idKey and code let the download through.
        applied = ok(o -> NEW.downloadApply(pic.getIdKey(), code, onePage, "png", o));
        assertNotNull(applied);
    }

    @Test
    public void oldEnvelopePreviewAndChannel() throws Exception {
        visitor();
        String utid = editorSave(1012);
        // The old API hands back raw JSON, parsed with plain Gson; the preview lists one entry per
        // page, comma-separated.
        String json = (String) old(o -> ApiMethods.instance.preview_and_share(authKey(), "", utid, o));
        String preview = new Gson().fromJson(json, PreviewPicBean.class).getMsg().getPreview();
        assertEquals(3, preview.split(",").length);
        // Changing the user source answers with the new channel.
        json = (String) old(o -> ApiMethods.instance.change_usersource("", "huawei", o));
        assertEquals("huawei", new Gson().fromJson(json, UserSourceBean.class).getUser_source());
    }

    @Test
    public void messagesTeamAndCoupons() throws Exception {
        visitor();
        MessageBean first = ok(o -> NEW.messageList("1", "15", o));
        assertEquals(0, first.getList().get(0).getStatus());  // the award, claimable
        assertEquals(2, first.getList().get(1).getStatus());  // unread
        MessageBean again = ok(o -> NEW.messageList("1", "15", o));
        assertEquals(0, again.getList().get(0).getStatus());
        assertEquals(1, again.getList().get(1).getStatus());  // read once listed

        TeamSwitchBean noTeam = ok(NEW::requestNetSwitch);
        // The switch flag is false with no team and true once a team exists.
        assertFalse(noTeam.getSwitch());
        Backend.post("/__stub/team", "authKey=" + authKey());
        TeamSwitchBean team = ok(NEW::requestNetSwitch);
        assertTrue(team.getSwitch());

        // the timed offer stands until its coupon is taken
        assertTrue(BackendGroupsTest.<SurveyEntryBean>ok(NEW::requestNetSurveyEntry).isBuyShow());
        // The coupon is taken once, refused the second time, and the survey entry's buy offer then
        // disappears.
        Object coupon = ok(NEW::getCoupon);
        assertNotNull(coupon);
        assertEquals("您已领取过该优惠券", refused(NEW::getCoupon));
        assertFalse(BackendGroupsTest.<SurveyEntryBean>ok(NEW::requestNetSurveyEntry).isBuyShow());
        getTicketBean cdKey = ok(o -> NEW.sendCdKey("HELLO2025", o));
        // The CD key redeems to a ticket of type 2.
        assertEquals(2, cdKey.getType());
    }

    @Test
    public void questionnaireIsShownUntilAnswered() throws Exception {
        visitor();
        SurveyEntryBean due = ok(NEW::requestNetSurveyEntry);
        // The score survey stays due until a rating and comment are submitted.
        assertTrue(due.isScoreShow());
        Object answered = ok(o -> NEW.requestQuestionnaire("5", "好用", o));
        assertNotNull(answered);
        SurveyEntryBean after = ok(NEW::requestNetSurveyEntry);
        assertFalse(after.isScoreShow());
    }

    @Test
    public void servicesThatCannotBeHadRefuse() throws Exception {
        visitor();
        // WeChat login is refused with a reason.
        assertEquals("微信登录不可用", BackendGroupsTest.<WxLoginBeanNew>refused(o -> NEW.requestNetWxLogin("code", new HashMap<>(), o)));
        // the old envelope: a stat other than 1 leaves msg unset, and the call ends in doOnError
        assertTrue(old(o -> ApiMethods.instance.get_pay_status("0", o)) instanceof Throwable);
    }

    @Test
    public void festivalTicketDrawAndPrizeAddress() throws Exception {
        phoneLogin("13800000005");
        ticketInfo before = ok(NEW::getTicketInfo);
        // Before taking a coupon the user has not joined, the price list comes back and the draw
        // is refused.
        assertFalse(before.isJoin());
        assertEquals("99", before.getVipList().get(0).getVipPrice());
        assertEquals("领取优惠券后即可抽奖", BackendGroupsTest.<luckThing>refused(NEW::getLuckThing));
        // Taking the ticket joins the event; a second take is refused.
        assertNotNull(ok(NEW::getTicket));
        assertEquals("您已领取过优惠券", refused(NEW::getTicket));
        assertTrue(BackendGroupsTest.<ticketInfo>ok(NEW::getPersonalVipList).isJoin());
        // The first draw wins gift 8, and a second draw is refused.
        luckThing won = ok(NEW::getLuckThing);
        assertTrue(won.isWinning() && won.getGiftId() == 8);
        assertEquals("您已经抽过奖了", BackendGroupsTest.<luckThing>refused(NEW::getLuckThing));

        // The prize address needs a code sent to the contact phone: a wrong code is refused, the
        // issued one accepted.
        assertNotNull(BackendGroupsTest.<LocationCodeBean>ok(o -> NEW.requetSendLocationCode("13900000005", o)));
        assertEquals("验证码错误", BackendGroupsTest.<SetActionLocationBean>refused(o -> NEW.requestSetActionLocation("13900000005", "x", "张三", "北京市朝阳区", o)));
        assertNotNull(BackendGroupsTest.<SetActionLocationBean>ok(o -> NEW.requestSetActionLocation("13900000005",
                Backend.smsCode("13900000005"), "张三", "北京市朝阳区", o)));
        luckInfo info = ok(NEW::getLuckInfo);
        // The luck info then shows the prize used, no draw left, and the product, address and
        // phone as sent.
        assertTrue(info.getUse() && !info.getCanLuckDraw() && info.isWinning());
        assertEquals("新年台历 北京市朝阳区 13900000005", info.getProductName() + " " + info.getAddress() + " " + info.getPhone());

        // the wheel's next step holds no prize
        phoneLogin("13800000006");
        // A second user's draw wins nothing, and the winning list holds only the first user's win.
        assertNotNull(ok(NEW::getTicket));
        assertFalse(BackendGroupsTest.<luckThing>ok(NEW::getLuckThing).isWinning());
        assertEquals(1, BackendGroupsTest.<luckInfo>ok(NEW::getLuckInfo).getWinningList().size());
    }

    @Test
    public void redPacketCoversOneClaimPerUserFromTheDailyStock() throws Exception {
        phoneLogin("13800000007");
        // Eligibility is 1 before claiming and 2 after; claiming again returns the same code.
        assertEquals(1, BackendGroupsTest.<EligibilityBean>ok(o -> NEW.requestNetEligibility("1", o)).getStatus());
        RedPackageCodeBean got = ok(o -> NEW.requestRedPackageGet("1", o));
        assertTrue(got.getGetStat());
        assertEquals(2, BackendGroupsTest.<EligibilityBean>ok(o -> NEW.requestNetEligibility("1", o)).getStatus());
        assertEquals(got.getCode(), BackendGroupsTest.<RedPackageCodeBean>ok(o -> NEW.requestRedPackageGet("1", o)).getCode());
        // Type 2 has status 0 and gives nothing.
        assertEquals(0, BackendGroupsTest.<EligibilityBean>ok(o -> NEW.requestNetEligibility("2", o)).getStatus());
        assertFalse(BackendGroupsTest.<RedPackageCodeBean>ok(o -> NEW.requestRedPackageGet("2", o)).getGetStat());
        RedPackageBean stock = ok(NEW::requestNetRepertory);
        // One of 100 picture packets is taken and none of the 50 video packets.
        assertEquals("99/100 50/50", stock.getPicCountsLeft() + "/" + stock.getPicCounts() + " " + stock.getVideoCountsLeft() + "/" + stock.getVideoCounts());
    }

    @Test
    public void unknownSessionIs40001AndOpensLogin() throws Exception {
        // A session the backend never issued, marked as logged in.
        keep("no-such-session", true);
        // answer is used instead of refused so the result code can be read as well as the message.
        ApiNewException expired = (ApiNewException) answer(NEW::requestNetGetUserInfo);
        assertEquals(40001, expired.getResultCode());
        assertEquals("登录状态已失效,请重新登录", expired.getMessage());
        // The error handling starts LoginActivity with IsShiXiao true; Robolectric records the
        // started intent on the application.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("IsShiXiao", false));
    }

    @Test
    public void searchHintCountsTheCatalogue() throws Exception {
        // No session is set up before this call; only the common map goes with it.
        Map<String, String> map = new CommonRequestUtlis().getcommonNewMap("GET", "/v4/templ/num");
        SearchHintBean hint = ok(o -> NEW.requestNetSearchHint(map, o));
        assertEquals("在31个精品模板中搜索", hint.getMessage());
    }

    @Test
    public void attributionReportsAreRecorded() throws Exception {
        visitor();
        // These old-API calls go through ok with a BaseNewObserver<String>, each answer being raw
        // JSON with stat 1.
        String track = ok(o -> ApiMethods.instance.trackActivate("OAID", "oaid-1", "4", "30", o));
        String huawei = ok(o -> ApiMethods.instance.huaweiTrackActivate("OAID", "oaid-1", "paid", "30", o));
        String honor = ok(o -> ApiMethods.instance.honorTrackActivate("OAID", "oaid-1", "10004", "30", "77", o));
        assertTrue(track.contains("\"stat\":1") && huawei.contains("\"stat\":1") && honor.contains("\"stat\":1"));
        List<String> seen = new ArrayList<>();
        // Events are filtered to the activation paths, keeping each path and its reported id.
        Backend.get("/__stub/events").getAsJsonArray().forEach(e -> {
            JsonObject event = e.getAsJsonObject();
            if (event.get("path").getAsString().endsWith("/track/activate")) {
                seen.add(event.get("path").getAsString() + " " + event.getAsJsonObject("params").get("id").getAsString());
            }
        });
        // Each report reaches its own path, in call order, with the same id.
        assertEquals(List.of("/v4/track/activate oaid-1", "/v4/huawei/track/activate oaid-1",
                "/v4/honor/track/activate oaid-1"), seen);
    }
}
