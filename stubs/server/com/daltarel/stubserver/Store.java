/*
 * State of the backend stand-in (StubServer): users and their sessions, SMS codes, designs,
 * download jobs, captchas, teams and the event log, over the catalogue seeded from catalog.json.
 * Everything lives in memory and is seeded again by POST /__stub/reset.
 */
package com.daltarel.stubserver;

import static com.daltarel.stubserver.StubServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    static final class User {
        int id, vipType, vipKind, interestId, downloadsLeft, mattingLeft, publishLeft, invited, aiDrawLeft, aiWriteLeft;
        /** The check the server asks for before an order (pop_tencent_flag: 1 phone, 2 and 3 real name); a test's own call sets it. */
        int check;
        String username, avatar, tel = "", channel = "", industry = "", profession = "", registerTime, uniqueId;
        String vipName = "普通用户", expire = "";
        /** Signed in with a phone number (isLogin); a visitor otherwise. */
        boolean phone, deleted, captchaDue;
        final Set<Integer> favTemplates = new LinkedHashSet<>(), favSolutions = new LinkedHashSet<>();
        final Set<String> links = new HashSet<>(), answered = new HashSet<>(), usedKeys = new HashSet<>();
        final List<JsonObject> messages = new ArrayList<>(), coupons = new ArrayList<>();
        final ArrayDeque<Long> downloadTimes = new ArrayDeque<>();
        /** The account that owns the phone number this user tried to bind, until merged. */
        User mergeWith;
        /** The New Year campaign: its ticket claimed, the draw's prize (-1 not drawn yet, 0 none) and where it goes. */
        boolean ticket;
        int prize = -1;
        String drawTime = "", realName = "", prizeTel = "", address = "";
        /** The red-packet cover claimed: its type ("1" picture, "2" video), code and day. */
        String coverType = "", coverCode = "", coverDay = "";
    }

    static final class Session {
        String authKey, accessToken, deviceKey;
        User user;
    }

    static final class Template {
        int id, type, w, h, pages, price, level, hot;
        String title, kw, color, created;
        String[] cls;
    }

    static final class Design {
        int utid, checkStatus;
        User owner;
        Template template;
        String title, created, shareLink = "", desc = "";
        final List<Long> visits = new ArrayList<>();
        final Set<String> visitors = new HashSet<>();
        final List<JsonObject> forms = new ArrayList<>();
    }

    static final class Job {
        int id;
        Design design;
        String format;
    }

    static final class Sms {
        String tel, code, purpose;
        long time;
    }

    static final class Captcha {
        String idKey, code;
        boolean passed;
    }

    final String origin;
    private final SecureRandom random = new SecureRandom();
    JsonObject seed;
    final Map<Integer, Template> templates = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Design> designs = new LinkedHashMap<>();
    final Map<Integer, Job> jobs = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, Captcha> captchas = new HashMap<>();
    final Map<Integer, JsonObject> teams = new LinkedHashMap<>();
    final Map<Integer, Integer> shares = new HashMap<>();
    final List<JsonObject> events = new ArrayList<>();
    final Map<String, byte[]> images = new HashMap<>();
    Sms lastSms;
    Captcha lastCaptcha;
    private int nextUser, nextDesign, nextJob, nextMessage, nextCoupon, nextTeam;

    Store(String origin) {
        this.origin = origin;
        reset();
        // The placeholder pages of every template are drawn once, at start.
        for (Template t : templates.values()) {
            for (int page = 1; page <= t.pages; page++) {
                image("/assets/t/" + t.id + "-" + page + ".png");
            }
        }
    }

    synchronized void reset() {
        try (InputStream in = Store.class.getResourceAsStream("catalog.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{host}", origin);
            seed = JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        templates.clear();
        for (JsonElement e : seed.getAsJsonArray("templates")) {
            JsonObject o = e.getAsJsonObject();
            Template t = new Template();
            t.id = o.get("id").getAsInt();
            t.title = o.get("title").getAsString();
            t.type = o.get("type").getAsInt();
            String[] size = o.get("size").getAsString().split("x");
            t.w = Integer.parseInt(size[0]);
            t.h = Integer.parseInt(size[1]);
            t.pages = o.get("pages").getAsInt();
            t.cls = o.get("cls").getAsString().split("_");
            t.kw = o.get("kw").getAsString();
            t.price = o.get("price").getAsInt();
            t.level = o.get("level").getAsInt();
            t.color = o.get("color").getAsString();
            t.created = o.get("created").getAsString();
            t.hot = o.get("hot").getAsInt();
            templates.put(t.id, t);
        }
        sessions.clear();
        users.clear();
        designs.clear();
        jobs.clear();
        sms.clear();
        captchas.clear();
        teams.clear();
        shares.clear();
        events.clear();
        lastSms = null;
        lastCaptcha = null;
        nextUser = 100001;
        nextDesign = 500001;
        nextJob = 1;
        nextMessage = 1;
        nextCoupon = 1;
        nextTeam = 1;
    }

    int quota(String name) {
        return seed.getAsJsonObject("quota").get(name).getAsInt();
    }

    String token() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            s.append(Character.forDigit(random.nextInt(16), 16));
        }
        return s.toString();
    }

    String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(random.nextInt(10));
        }
        return s.toString();
    }

    String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** A new account with the seed's starter designs and welcome messages. */
    User newUser(boolean phone, String tel) {
        User u = new User();
        u.id = nextUser++;
        u.phone = phone;
        u.tel = tel;
        u.username = phone ? "用户" + tel.substring(tel.length() - 4) : "游客" + u.id;
        u.avatar = origin + "/assets/img/avatar-" + u.id + ".png";
        u.registerTime = date(System.currentTimeMillis());
        u.uniqueId = "U" + u.id;
        u.downloadsLeft = quota(phone ? "userDownloads" : "visitorDownloads");
        u.mattingLeft = quota("matting");
        u.publishLeft = quota("publish");
        u.aiDrawLeft = quota("aiDraw");
        u.aiWriteLeft = quota("aiWrite");
        users.put(u.id, u);
        // A new install's visitor account starts with the seed's designs; they move with it.
        for (JsonElement tid : phone ? new JsonArray() : seed.getAsJsonArray("newUserDesigns")) {
            Template t = templates.get(tid.getAsInt());
            newDesign(u, t, t.title);
        }
        for (JsonElement m : seed.getAsJsonArray("newUserMessages")) {
            JsonObject msg = obj("id", nextMessage++, "status", 2, "created", u.registerTime, "term_of_validity", "", "coupon_status", 0);
            m.getAsJsonObject().entrySet().forEach(e -> msg.add(e.getKey(), e.getValue()));
            u.messages.add(msg);
        }
        return u;
    }

    Session newSession(User u) {
        Session s = new Session();
        s.authKey = token();
        s.accessToken = token();
        s.deviceKey = token();
        s.user = u;
        sessions.put(s.authKey, s);
        return s;
    }

    Session session(StubServer.Req r) {
        Session s = sessions.get(r.authKey());
        if (s == null || s.user.deleted) {
            throw new StubServer.Fail(40001, "登录状态已失效,请重新登录");
        }
        return s;
    }

    User user(StubServer.Req r) {
        return session(r).user;
    }

    Template template(int id) {
        Template t = templates.get(id);
        if (t == null) {
            throw StubServer.fail("模板不存在");
        }
        return t;
    }

    Design design(StubServer.Req r, User owner) {
        Design d = designs.get(r.i("utid", 0));
        if (d == null || (owner != null && d.owner != owner)) {
            throw StubServer.fail("作品不存在");
        }
        return d;
    }

    Design newDesign(User owner, Template t, String title) {
        Design d = new Design();
        d.utid = nextDesign++;
        d.owner = owner;
        d.template = t;
        d.title = title;
        d.created = date(System.currentTimeMillis());
        designs.put(d.utid, d);
        return d;
    }

    Job newJob(Design d, String format) {
        Job j = new Job();
        j.id = nextJob++;
        j.design = d;
        j.format = format;
        jobs.put(j.id, j);
        return j;
    }

    JsonObject newCoupon(User u, JsonObject def) {
        JsonObject c = obj("couponId", nextCoupon++, "status", 0, "name", def.get("name"), "type", def.get("type"),
                "discount", def.get("discount"), "requiredAmount", def.get("requiredAmount"),
                "expireTime", date(System.currentTimeMillis() + def.get("days").getAsInt() * 86400000L), "useTime", "");
        u.coupons.add(c);
        return c;
    }

    JsonObject newTeam(User owner, String name) {
        int id = nextTeam++;
        JsonArray members = new JsonArray();
        members.add(obj("uid", owner.id, "userName", owner.username, "avatar", owner.avatar, "isAdmin", 1));
        JsonObject t = obj("id", id, "name", name, "owner", owner.id, "inviteUrl", origin + "/h5/team/" + id, "memberInfo", members);
        teams.put(id, t);
        return t;
    }

    boolean inTeam(User u) {
        for (JsonObject t : teams.values()) {
            for (JsonElement m : t.getAsJsonArray("memberInfo")) {
                if (m.getAsJsonObject().get("uid").getAsInt() == u.id) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Moves what a visitor made (designs, favourites) into the account it signs in to. */
    void moveInto(User from, User to) {
        if (from == null || from == to) {
            return;
        }
        designs.values().stream().filter(d -> d.owner == from).forEach(d -> d.owner = to);
        to.favTemplates.addAll(from.favTemplates);
        to.favSolutions.addAll(from.favSolutions);
        from.favTemplates.clear();
        from.favSolutions.clear();
    }

    void event(StubServer.Req r) {
        JsonObject p = new JsonObject();
        r.params.forEach((k, v) -> p.addProperty(k, v.get(0)));
        events.add(obj("path", r.path, "time", System.currentTimeMillis(), "params", p));
    }

    String page(Template t, int page) {
        return origin + "/assets/t/" + t.id + "-" + page + ".png";
    }

    /** All page images of a template, comma-joined, as the app's "preview" lists them. */
    String pages(Template t) {
        List<String> pages = new ArrayList<>();
        for (int i = 1; i <= t.pages; i++) {
            pages.add(page(t, i));
        }
        return String.join(",", pages);
    }

    /** Template previews, avatars and named banners: drawn on first use and kept. */
    byte[] image(String path) {
        return images.computeIfAbsent(path, p -> {
            String name = p.substring(p.lastIndexOf('/') + 1).replace(".png", "");
            if (p.startsWith("/assets/t/")) {
                Template t = templates.get(Integer.parseInt(name.split("-")[0]));
                return t == null ? null : Art.png(t.w, t.h, Art.color(t.color), name);
            }
            return p.startsWith("/assets/img/") ? Art.png(320, 320, Art.color(name), name.replaceAll("[^0-9-]", "")) : null;
        });
    }

    /** The fields every template list of the app reads, in one shape. */
    JsonObject templateJson(Template t, User viewer) {
        return obj("id", t.id, "tid", String.valueOf(t.id), "templId", t.id, "title", t.title, "templateType", t.type,
                "width", t.w, "height", t.h, "pages", t.pages, "preview", page(t, 1), "small", page(t, 1), "imgUrl", page(t, 1),
                "created", t.created, "description", t.kw, "ratio", ratio(t), "dpi", 72, "templLevel", t.level,
                "isFav", viewer != null && viewer.favTemplates.contains(t.id), "noCollected", false,
                "tagUrl", "", "tagWidth", 0, "tagHeight", 0);
    }

    /** 1 portrait, 2 landscape, 3 square: the search's ratio filter. */
    static int ratio(Template t) {
        return t.h > t.w ? 1 : t.h < t.w ? 2 : 3;
    }

    JsonObject designJson(Design d) {
        Template t = d.template;
        return obj("id", d.utid, "templId", t.id, "title", d.title, "preview", pages(t), "small", page(t, 1),
                "templateType", t.type, "width", t.w, "height", t.h, "pages", t.pages, "created", d.created,
                "checkStatus", d.checkStatus, "pv", d.visits.size(), "form", d.forms.size(), "state", 1, "progress", 100,
                "shareLink", d.shareLink);
    }

    /** The user's own record, as /v4/user/userInfoAlls answers it (and the logins reuse). */
    JsonObject userInfo(User u) {
        Session s = sessions.values().stream().filter(x -> x.user == u).reduce((a, b) -> b).orElse(null);
        JsonObject o = obj("id", String.valueOf(u.id), "username", u.username, "avatar", u.avatar,
                "accessToken", s == null ? "" : s.accessToken, "isLogin", u.phone, "tel", u.tel, "bindPhone", !u.tel.isEmpty(),
                "amountLeft", u.downloadsLeft, "amountLeftGif", u.downloadsLeft, "vipType", u.vipType, "vipKind", u.vipKind,
                "vipName", u.vipName, "popVipName", u.vipName, "expire", u.expire, "userVipSign", u.vipType == 0 ? 0 : 1,
                "isCompanyVip", u.vipType == 2, "isUpgrade", false, "industry", u.industry, "profession", u.profession,
                "uniqueId", u.uniqueId, "registerTime", u.registerTime, "isCloseOldEditor", true, "isNewVersionUser", true,
                "isRedEnvelopNewUser", false, "newYearActivity", 0, "remind", "", "downloadPrompt", "剩余下载次数：" + u.downloadsLeft);
        JsonArray levels = new JsonArray();
        for (int level = 0; level <= (u.vipType == 0 ? 0 : 3); level++) {
            levels.add(level);
        }
        o.add("supportTemplLevel", levels);
        return o;
    }
}
