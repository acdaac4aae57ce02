/*
 * Accounts of the backend stand-in (StubServer): visitor and phone sessions with the SMS codes
 * they need, phone binding and account merging, cancellation, the user's info and profile,
 * messages, teams, invites, coupons, plan price quotes (with the New Year campaign's ticket),
 * questionnaires and AI drawing credits. Third-party sign-in (WeChat, QQ, one-key), identity
 * checks and payments are refused plainly; analytics and attribution calls are recorded and
 * acknowledged.
 */
package com.daltarel.stubserver;

import static com.daltarel.stubserver.StubServer.fail;
import static com.daltarel.stubserver.StubServer.obj;
import static com.daltarel.stubserver.StubServer.ok;
import static com.daltarel.stubserver.StubServer.old;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;

/**
 * Each handler takes a StubServer.Req and either returns an answer built by ok or old, or throws
 * what fail builds. All handlers read and change the one Store shared through the server, so a
 * code sent, a merge offered or a session opened by one call is what a later call finds.
 */
final class AccountApi {
    private final StubServer server;
    private final Store store;

    AccountApi(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    /**
     * One handler often serves several paths and tells them apart by r.path.
     */
    void register() {
        server.route(this::visitor, "/v4/visitor/userInfo");
        server.route(this::sendSms, "/v4/login/phoneValidCode", "/v4/login/bindPhoneCode", "/v4/festival/newYear/validCode");
        server.route(this::phoneLogin, "/v4/login/phoneLogin");
        server.route(this::bindPhone, "/v4/user/bind/phone", "/v4/login/phoneBind");
        server.route(this::merge, "/v4/user/merge");
        server.route(this::bindList, "/v4/user/bind/list");
        server.route(this::unbind, "/v4/user/unbind/thirdParty");
        server.route(this::cancellation, "/v4/user/cancellationCheck", "/v4/user/cancellation");
        server.route(r -> ok(store.userInfo(store.user(r))), "/v4/user/userInfoAlls");
        server.route(this::profile, "/v4/user/attribute", "/v4/user/interest/modify", "/v4/visitor/interest/modify");
        server.route(this::messages, "/v4/user/message/list", "/v4/user/message/receiveAward");
        server.route(this::teams, "/v4/team/switch", "/v4/team/list");
        server.route(this::invites, "/v4/userInvite/num");
        server.route(this::coupons, "/v4/pay/coupon/receive", "/v4/user/cdKey/use", "/v4/user/coupon/list");
        server.route(this::surveys, "/v4/common/pop", "/v4/editor/questionnaire", "/v4/common/kolQuestionnaireSurvey",
                "/v4/common/psq/record", "/v4/questionnaire/gift");
        server.route(this::record, "/v4/app/log", "/v4/vivo/tf_data", "/v4/xiaomi/tf_data", "/v4/oppo/tf_data",
                "/positive-popup/user", "/v2/change_usersource", "/p.gif", "/v4/track/activate", "/v4/huawei/track/activate",
                "/v4/honor/track/activate");

        server.refuse("微信登录不可用", "/v4/login/wechat/android");
        server.refuse("QQ登录不可用", "/v4/login/qq");
        server.refuse("一键登录不可用", "/v4/login/syLogin", "/v4/login/syPhoneBind");
        server.refuse("第三方账号绑定不可用", "/v4/user/bind/thirdParty");
        server.route(this::price, "/v4/get_pay_price");
        server.route(this::order, "/pay/create-order");
        server.refuse("支付不可用", "/pay/open-ali-trade-pay", "/pay/get-pay-price");
        server.refuse("未支付", "/v4/get_pay_status");
        server.refuse("未开通自动续费", "/v4/user/renewInfo");
        // A failed check is read from code and msg of a delivered answer.
        server.route(r -> old(obj("code", 0, "msg", "实名认证不可用")), "/apiv2/get-three-elements-auth-unique-id", "/apiv2/three-elements-auth");
        server.route(this::aiNumber, "/aidraw/get-num");
    }

    /** The session's fields as the login beans read them. */
    private JsonObject login(Store.Session s, boolean isNew) {
        JsonObject o = store.userInfo(s.user), interest = interest(s.user.interestId);
        // Each pair is copied over the user info, so a key that userInfo also sets takes the login
        // value. interestName and interestPic are empty strings when no seeded interest has the
        // user's interestId.
        obj("authKey", s.authKey, "accessToken", s.accessToken, "deviceKey", s.deviceKey, "isNew", isNew, "status", false,
                "interestId", s.user.interestId, "interestName", interest == null ? "" : interest.get("name"),
                "interestPic", interest == null ? "" : store.origin + "/assets/img/interest-" + s.user.interestId + ".png")
                .entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    /**
     * Does a linear search of the seed's interests by id and gives null when none matches; login
     * then sends empty strings and profile refuses the id.
     */
    private JsonObject interest(int id) {
        for (JsonElement e : store.seed.getAsJsonArray("interests")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A visitor session: the caller's own if its key is still a visitor's, else a new visitor. */
    private Object visitor(StubServer.Req r) {
        Store.Session s = store.sessions.get(r.authKey());
        // A phone account or a deleted one is never reused as a visitor. A caller holding such a
        // key, or no known key, gets a fresh visitor account and session.
        if (s == null || s.user.phone || s.user.deleted) {
            Store.User u = store.newUser(false, "");
            u.channel = r.p("userSource");
            s = store.newSession(u);
        }
        return ok(login(s, false));
    }

    private static void checkTel(String tel) {
        // Needs eleven digits starting with 1, so a +86 prefix, spaces or a twelfth digit fail.
        if (!tel.matches("1\\d{10}")) {
            throw fail("请输入正确的手机号");
        }
    }

    private Object sendSms(StubServer.Req r) {
        String tel = r.p("tel");
        checkTel(tel);
        Store.Sms sms = new Store.Sms();
        sms.tel = tel;
        // The suffixes are case-sensitive. /v4/login/bindPhoneCode gives bind and
        // /v4/festival/newYear/validCode gives prize. /v4/login/phoneValidCode ends in ValidCode
        // with a capital V, so it gives login.
        sms.purpose = r.path.endsWith("bindPhoneCode") ? "bind" : r.path.endsWith("validCode") ? "prize" : "login";
        // The bind screen submits a 4-digit code, the login screen and the cancellation check a 6-digit one.
        sms.code = store.digits(sms.purpose.equals("bind") ? 4 : 6);
        sms.time = System.currentTimeMillis();
        // There is one code per phone: a new send replaces the last one whatever its purpose, so
        // asking for a bind code voids an unused login code.
        store.sms.put(tel, sms);
        store.lastSms = sms;
        // the phone that receives it: a person running the app reads the code here
        System.out.println("[SMS to " + tel + "] " + sms.code);
        return ok(null);
    }

    /** Takes the code last sent to tel for that purpose; each code works once. */
    void useCode(String tel, String code, String purpose) {
        Store.Sms sms = store.sms.get(tel);
        // Fails when no code was sent, when the purpose or the trimmed code differs, or when the
        // code is older than smsValidSeconds. With a quota of 300, a code sent 301 seconds ago
        // fails. The 1000L keeps the product in long arithmetic.
        if (sms == null || !sms.purpose.equals(purpose) || !sms.code.equals(code.trim())
                || System.currentTimeMillis() - sms.time > store.quota("smsValidSeconds") * 1000L) {
            throw fail("验证码错误");
        }
        // The code is removed only on success, so a wrong guess leaves it usable until it expires
        // or is replaced.
        store.sms.remove(tel);
    }

    private Store.User byTel(String tel, Store.User except) {
        // Gives the first live account other than except that holds tel, in the iteration order of
        // store.users, or null when there is none.
        return store.users.values().stream().filter(u -> !u.deleted && u != except && tel.equals(u.tel)).findFirst().orElse(null);
    }

    private Object phoneLogin(StubServer.Req r) {
        String tel = r.p("telNum");
        checkTel(tel);
        // The code is checked before any lookup, so a wrong code creates no account.
        useCode(tel, r.p("telCode"), "login");
        Store.User u = byTel(tel, null);
        boolean isNew = u == null;
        if (isNew) {
            u = store.newUser(true, tel);
            u.channel = r.p("userSource");
            // An invite link's channel is "invite" + the inviter's id: the new account counts for them.
            Store.User inviter = u.channel.matches("invite\\d+") ? store.users.get(Integer.parseInt(u.channel.substring(6))) : null;
            if (inviter != null) {
                inviter.invited++;
                // This is the same seed reward that invites multiplies to report dlNum.
                inviter.downloadsLeft += store.seed.getAsJsonObject("content").getAsJsonObject("/v4/userInvite/num").get("reward").getAsInt();
            }
        }
        Store.Session visitor = store.sessions.get(r.p("visitorAuthKey"));
        // Data moves only out of a session that still belongs to a visitor; a phone account's key
        // is ignored here.
        if (visitor != null && !visitor.user.phone) {
            store.moveInto(visitor.user, u);
        }
        // Every login opens a new session, and earlier sessions stay in store.sessions.
        return ok(login(store.newSession(u), isNew));
    }

    /** Binds a phone number to the session's account, or offers to merge the account owning it. */
    private Object bindPhone(StubServer.Req r) {
        Store.User u = store.user(r);
        // GET only reports the current binding and changes nothing.
        if (r.method.equals("GET")) {
            return ok(obj("isBind", !u.tel.isEmpty(), "tel", u.tel));
        }
        if (r.p("bindType").equals("shanyan")) {
            throw fail("一键登录不可用");
        }
        String tel = r.p("telNum");
        checkTel(tel);
        useCode(tel, r.p("telCode"), "bind");
        // The caller's own account is excluded, so a number it already holds counts as unowned and
        // is simply bound again.
        Store.User owner = byTel(tel, u);
        JsonObject info = obj("vipName", owner == null ? u.vipName : owner.vipName, "isTeamUser", owner != null && store.inTeam(owner));
        // An account that has a VIP or a team of its own is not merged into another one.
        JsonObject o = obj("isBind", owner == null, "isMerge", owner != null && owner.vipType == 0 && !store.inTeam(owner),
                "mergeUserInfo", info);
        // With no other owner the number is bound at once. Otherwise nothing is bound, and the
        // owner is remembered for the merge call that follows.
        if (owner == null) {
            u.tel = tel;
        } else {
            u.mergeWith = owner;
        }
        return ok(o);
    }

    /**
     * Needs an earlier bindPhone that found another owner. The other account's data moves into the
     * caller's account, which takes its number and downloads; the other is then marked deleted so
     * byTel skips it.
     */
    private Object merge(StubServer.Req r) {
        Store.User u = store.user(r);
        Store.User other = u.mergeWith;
        if (other == null || other.deleted) {
            throw fail("没有可合并的账号");
        }
        store.moveInto(other, u);
        u.tel = other.tel;
        u.phone = true;
        u.downloadsLeft += other.downloadsLeft;
        other.deleted = true;
        // Cleared so that a repeated merge call fails with 没有可合并的账号.
        u.mergeWith = null;
        return ok(null);
    }

    private Object bindList(StubServer.Req r) {
        Store.User u = store.user(r);
        JsonObject o = obj("tel", obj("isBind", !u.tel.isEmpty(), "tel", u.tel));
        for (String kind : new String[]{"wechat", "qq", "apple"}) {
            // Each kind counts as bound only when u.links holds exactly that name.
            o.add(kind, obj("isBind", u.links.contains(kind)));
        }
        return ok(o);
    }

    private Object unbind(StubServer.Req r) {
        // remove gives false when the type was not linked, and the call then fails.
        if (!store.user(r).links.remove(r.p("type"))) {
            throw fail("未绑定该账号");
        }
        return ok(null);
    }

    /** Check: 1 may cancel (with the phone to confirm), 2 monthly VIP, 3 team member. */
    private Object cancellation(StubServer.Req r) {
        Store.User u = store.user(r);
        if (r.path.endsWith("Check")) {
            // Team membership is checked first, so a team member who also has a VIP gets 3, not 2.
            return ok(obj("status", store.inTeam(u) ? 3 : u.vipType != 0 ? 2 : 1,
                    "prompts", u.vipType != 0 ? "您是" + u.vipName + "，注销后权益将失效" : "", "bindTel", u.tel));
        }
        boolean done = true;
        // An account without a phone is cancelled with no code. One with a phone needs the
        // login-purpose code sent to it, and a wrong code answers status false instead of an
        // error.
        if (!u.tel.isEmpty()) {
            try {
                useCode(u.tel, r.p("code"), "login");
            } catch (StubServer.Fail wrong) {
                done = false;
            }
        }
        if (done) {
            u.deleted = true;
            // All its sessions are dropped, so its keys no longer find the deleted account.
            store.sessions.values().removeIf(s -> s.user == u);
        }
        return ok(obj("status", done));
    }

    private Object profile(StubServer.Req r) {
        Store.User u = store.user(r);
        if (r.path.equals("/v4/user/attribute")) {
            u.industry = r.p("industry");
            u.profession = r.p("profession");
            return ok("");
        }
        // 0 clears the choice: the app sends it when the chosen interest is tapped again.
        if (r.i("interestId", -1) != 0 && interest(r.i("interestId", -1)) == null) {
            throw fail("兴趣不存在");
        }
        u.interestId = r.i("interestId", 0);
        return ok(null);
    }

    private Object messages(StubServer.Req r) {
        Store.User u = store.user(r);
        if (r.path.endsWith("receiveAward")) {
            // The id defaults to 0 when absent, and an id that matches no message fails.
            JsonObject m = u.messages.stream().filter(x -> x.get("id").getAsInt() == r.i("id", 0)).findFirst()
                    .orElseThrow(() -> fail("消息不存在"));
            // The message list shows a claim button on status 0 (an award waiting) and, once the
            // claim succeeds, sets status 1 itself.
            if (m.get("status").getAsInt() != 0) {
                throw fail("暂无可领取的奖励");
            }
            m.addProperty("status", 1);
            return ok(obj("id", m.get("id")));
        }
        List<JsonObject> list = u.messages;
        JsonObject o = page(list, r);
        // The page already holds deep copies, so a status 2 message shows 2 in this answer and 1
        // in every later one.
        list.stream().filter(m -> m.get("status").getAsInt() == 2).forEach(m -> m.addProperty("status", 1));
        return ok(o);
    }

    /** {total, list} of one page of items (page from 1, pageSize). */
    static JsonObject page(List<JsonObject> items, StubServer.Req r) {
        // For example, page 2 with pageSize 15 gives from = 15 and items 15 to 29. A page or
        // pageSize below 1 is raised to 1. A page past the end gives an empty list, while total
        // still counts every item.
        int size = Math.max(1, r.i("pageSize", 15)), from = (Math.max(1, r.i("page", 1)) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(items.size(), from + size); i++) {
            list.add(items.get(i).deepCopy());
        }
        return obj("total", items.size(), "list", list);
    }

    private Object teams(StubServer.Req r) {
        Store.User u = store.user(r);
        if (r.path.endsWith("switch")) {
            return ok(obj("switch", store.inTeam(u)));
        }
        JsonArray list = new JsonArray();
        // A team is listed when any entry of its memberInfo has the caller's id as its uid.
        store.teams.values().stream().filter(t -> {
            for (JsonElement m : t.getAsJsonArray("memberInfo")) {
                if (m.getAsJsonObject().get("uid").getAsInt() == u.id) {
                    return true;
                }
            }
            return false;
        }).forEach(t -> list.add(t.deepCopy()));
        return ok(obj("team", list));
    }

    /** Old API: {stat, reason, data{title, desc, icon, iconSmall, invitCount, dlNum}}. */
    private Object invites(StubServer.Req r) {
        Store.User u = store.user(r);
        // Copied, so the added counts and the removed reward leave the seed unchanged.
        JsonObject data = store.seed.getAsJsonObject("content").getAsJsonObject(r.path).deepCopy();
        data.addProperty("invitCount", u.invited);
        // For example, 3 invites with a reward of 5 give dlNum 15. Removing reward keeps it out of
        // the answer.
        data.addProperty("dlNum", u.invited * data.remove("reward").getAsInt());
        return old(obj("reason", "", "data", data));
    }

    private Object coupons(StubServer.Req r) {
        Store.User u = store.user(r);
        switch (r.path) {
            case "/v4/pay/coupon/receive":
                // usedKeys is one set shared by the welcome coupon, redeemed codes and the survey
                // gift. add gives false on a repeat, so each of these is taken once.
                if (!u.usedKeys.add("welcome")) {
                    throw fail("您已领取过该优惠券");
                }
                return ok(store.newCoupon(u, store.seed.getAsJsonObject("welcomeCoupon")));
            case "/v4/user/cdKey/use": {
                // The code is trimmed and upper-cased, so " abc " matches a seed key ABC. An
                // unknown code is refused before it is marked as used.
                String code = r.p("code").trim().toUpperCase();
                JsonObject def = store.seed.getAsJsonObject("cdKeys").getAsJsonObject(code);
                if (def == null) {
                    throw fail("兑换码无效");
                }
                if (!u.usedKeys.add(code)) {
                    throw fail("兑换码已使用");
                }
                return ok(obj("type", store.newCoupon(u, def).get("type")));
            }
            default: {
                JsonArray list = new JsonArray();
                u.coupons.forEach(list::add);
                return ok(obj("list", list));
            }
        }
    }

    /** Old API: the plan's price, less the user's coupon when the plan reaches the coupon's required amount. */
    private Object price(StubServer.Req r) {
        Store.User u = store.user(r);
        // plan fails for an unknown vipType, and a missing vipType is read as 0.
        JsonObject plan = plan(r.i("vipType", 0));
        int base = plan.get("price").getAsInt(), origin = plan.get("originPrice") == null ? base : plan.get("originPrice").getAsInt();
        // Only a coupon with the requested couponId, status 0 and a requiredAmount no higher than
        // the plan price applies. The quote leaves the coupon unchanged.
        JsonObject coupon = u.coupons.stream().filter(c -> c.get("couponId").getAsString().equals(r.p("couponId"))
                && c.get("status").getAsInt() == 0 && c.get("requiredAmount").getAsInt() <= base).findFirst().orElse(null);
        // The campaign page asks for its ticket (useDiscount) on the campaign's first tier once it is claimed.
        JsonObject festival = store.seed.getAsJsonObject("festival");
        boolean ticket = u.ticket && r.p("useDiscount").equals("1") && festival.getAsJsonArray("tiers").get(0).getAsInt() == r.i("vipType", 0);
        // The ticket wins over a coupon. For example, base 198 with ticketRate 0.3 gives
        // round(59.4) = 59, described as 139 off. A coupon with discount 20 would instead give
        // 178.
        int price = ticket ? Math.round(base * festival.get("ticketRate").getAsFloat()) : coupon == null ? base : base - coupon.get("discount").getAsInt();
        String desc = ticket ? "限时3折券立减" + (base - price) + "元" : coupon != null ? "优惠券立减" + coupon.get("discount").getAsInt() + "元"
                : origin > base ? "已省" + (origin - base) + "元" : "";
        // Prices are sent as strings, and unusedCouponPrice is the plan price before any ticket or
        // coupon.
        return ok(obj("price", String.valueOf(price), "originPrice", String.valueOf(origin), "originVipType", u.vipType,
                "discountDesc", desc, "discountDescDouble", ticket ? (base - price) + "元" : desc, "unusedCouponPrice", String.valueOf(base),
                "isMonthBuy", plan.get("isMonthBuy") != null && plan.get("isMonthBuy").getAsBoolean(), "vipRemainDay", 0,
                "isUpgradeKind", false, "upgradeKindHint", ""));
    }

    /** The plan of this vipType in the seed's price lists. */
    JsonObject plan(int vipType) {
        JsonObject content = store.seed.getAsJsonObject("content");
        // The lists are searched in this order and the first match wins, so a vipType found in two
        // lists gives the earlier list's plan.
        for (String[] list : new String[][] {{"/v4/pay/typeFestival", "res"}, {"/v4/pay/typeFestival", "companyVIPRes"},
                {"/v4/pay/typeFestival", "businessVIPRes"}, {"/v4/privilege/vip/list", "vipList"},
                {"/v4/pay/vip/matting/list", "monthVipList"}, {"/v4/pay/vip/matting/list", "yearVipList"}}) {
            for (JsonElement e : content.getAsJsonObject(list[0]).getAsJsonArray(list[1])) {
                if (e.getAsJsonObject().get("vipType").getAsInt() == vipType) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw fail("套餐不存在");
    }

    /** Old API: the check the server asks for first, if any; no order can be paid here. */
    private Object order(StubServer.Req r) {
        Store.User u = store.user(r);
        // A user whose check is 0 is refused. Any other value is sent back as pop_tencent_flag,
        // and no order is created.
        if (u.check == 0) {
            throw fail("支付不可用");
        }
        return old(obj("pop_tencent_flag", u.check));
    }

    /** Which questionnaire pop-ups are still due for this user, and the answers to them. */
    private Object surveys(StubServer.Req r) {
        Store.User u = store.user(r);
        if (r.path.equals("/v4/common/pop")) {
            // Each pop-up is offered until its key is in answered. isDown is true when any job's
            // design belongs to the caller.
            return ok(obj("sourceQShow", !u.answered.contains("source"), "picEditorQShow", !u.answered.contains("editor"),
                    "inviteShow", false, "psqShow", !u.answered.contains("psq"),
                    // the timed offer of the welcome coupon: for a user with no membership who has not taken it
                    "buyShow", u.vipType <= 1 && !u.usedKeys.contains("welcome"),
                    "scoreShow", !u.answered.contains("score"), "isDown", store.jobs.values().stream().anyMatch(j -> j.design.owner == u)));
        }
        store.event(r);
        switch (r.path) {
            case "/v4/editor/questionnaire":
                // One editor questionnaire hides both the editor pop-up and the score pop-up.
                u.answered.add("editor");
                u.answered.add("score");
                return ok(null);
            case "/v4/common/psq/record":
                u.answered.add("psq");
                return ok("");
            case "/v4/common/kolQuestionnaireSurvey":
                u.answered.add("source");
                return ok(null);
            default:
                // The survey's gift: once, after the survey is recorded.
                if (!u.answered.contains("psq") || !u.usedKeys.add("psqGift")) {
                    throw fail("暂无可领取的礼品");
                }
                return ok("");
        }
    }

    /** Old API: the AI credits left, {data{num, fix_num, word_num}}: all points, drawings and writings. */
    private Object aiNumber(StubServer.Req r) {
        Store.User u = store.user(r);
        // For example, 3 drawings and 2 writings left give num 5.
        return old(obj("reason", "", "data", obj("num", u.aiDrawLeft + u.aiWriteLeft, "fix_num", u.aiDrawLeft, "word_num", u.aiWriteLeft)));
    }

    /** Analytics and attribution: recorded, and answered as the app expects. */
    private Object record(StubServer.Req r) {
        store.event(r);
        if (r.path.equals("/v2/change_usersource")) {
            Store.Session s = store.sessions.get(r.authKey());
            // An unknown key changes no account but still gets back user_source and the caller's
            // address.
            if (s != null) {
                s.user.channel = r.p("user_source");
            }
            return old(obj("user_source", r.p("user_source"), "ip", r.remote));
        }
        // The old API's calls (ApiService) read {stat} alone; the new API's {stat, reason, data}.
        return r.path.equals("/positive-popup/user") || r.path.endsWith("/track/activate") ? old(new JsonObject()) : ok(null);
    }
}
