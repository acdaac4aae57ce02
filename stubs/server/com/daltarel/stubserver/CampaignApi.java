/*
 * The campaigns of the backend stand-in (StubServer), from each user's state over the seed's
 * "festival" and "redEnvelop" blocks. The New Year campaign: its tiers (seeded plans), the ticket
 * a user claims once (AccountApi's price quote takes it off the first tier), one draw per ticket
 * on a wheel of prizes with their stock, and the prize's address, confirmed by an SMS code
 * (sent by AccountApi). The red-packet covers: a daily stock per type, drawn down by claims, one
 * cover per user, whose code is shown again when asked again. The page's look comes from the
 * seed's content (CatalogApi); the campaign's VIP order is refused with every order (AccountApi).
 */
package com.daltarel.stubserver;

import static com.daltarel.stubserver.StubServer.fail;
import static com.daltarel.stubserver.StubServer.obj;
import static com.daltarel.stubserver.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.ZoneId;

final class CampaignApi {
    private final StubServer server;
    private final Store store;
    /** For the seeded plans and the SMS codes. */
    private final AccountApi accounts;

    CampaignApi(StubServer server) {
        this.server = server;
        this.store = server.store;
        this.accounts = server.accounts;
    }

    void register() {
        server.route(this::festival, "/v4/festival/newYear/detail", "/v4/festival/newYear/personal-vip-list",
                "/v4/festival/newYear/luck", "/v4/festival/newYear/luckDraw", "/v4/festival/newYear/luck/info",
                "/v4/festival/newYear/setAddress");
        server.route(this::covers, "/v4/festival/redEnvelop/repertory", "/v4/festival/redEnvelop/eligibility",
                "/v4/festival/redEnvelop/get");
    }

    private JsonObject prize(int id) {
        return store.seed.getAsJsonObject("festival").getAsJsonObject("prizes").getAsJsonObject(String.valueOf(id));
    }

    private long winners(int prize) {
        return store.users.values().stream().filter(x -> x.prize == prize).count();
    }

    private Object festival(StubServer.Req r) {
        Store.User u = store.user(r);
        JsonObject seed = store.seed.getAsJsonObject("festival");
        switch (r.path) {
            case "/v4/festival/newYear/luck":
                if (u.ticket) {
                    throw fail("您已领取过优惠券");
                }
                u.ticket = true;
                return ok(null);
            case "/v4/festival/newYear/luckDraw": {
                if (!u.ticket) {
                    throw fail("领取优惠券后即可抽奖");
                }
                if (u.prize >= 0) {
                    throw fail("您已经抽过奖了");
                }
                // The wheel turns one step per draw made; a prize out of stock is no prize.
                JsonArray wheel = seed.getAsJsonArray("wheel");
                int prize = wheel.get((int) (store.users.values().stream().filter(x -> x.prize >= 0).count() % wheel.size())).getAsInt();
                u.prize = prize != 0 && winners(prize) < prize(prize).get("stock").getAsInt() ? prize : 0;
                u.drawTime = store.date(System.currentTimeMillis());
                return ok(obj("isWinning", u.prize > 0, "giftId", u.prize));
            }
            case "/v4/festival/newYear/luck/info": {
                JsonArray list = new JsonArray();
                store.users.values().stream().filter(x -> x.prize > 0).forEach(x -> list.add(obj("uid", String.valueOf(x.id),
                        "avatar", x.avatar, "productName", prize(x.prize).get("name"))));
                JsonObject p = u.prize > 0 ? prize(u.prize) : obj("name", "", "price", "");
                return ok(obj("use", u.prize >= 0, "canLuckDraw", u.ticket && u.prize < 0, "isWinning", u.prize > 0,
                        "productId", Math.max(0, u.prize), "productName", p.get("name"), "productPrice", p.get("price"),
                        "productImage", u.prize > 0 ? store.origin + "/assets/img/prize-" + u.prize + ".png" : "",
                        "drawTime", u.drawTime, "realName", u.realName, "phone", u.prizeTel, "address", u.address, "winningList", list));
            }
            case "/v4/festival/newYear/setAddress":
                if (u.prize <= 0) {
                    throw fail("您没有待领取的奖品");
                }
                accounts.useCode(r.p("tel"), r.p("validCode"), "prize");
                if (r.p("realName").trim().isEmpty() || r.p("address").trim().isEmpty()) {
                    throw fail("请填写姓名和地址");
                }
                u.prizeTel = r.p("tel");
                u.realName = r.p("realName").trim();
                u.address = r.p("address").trim();
                return ok(null);
            default: {
                // The campaign's tiers; the countdown runs to midnight (the page shows two-digit hours).
                JsonArray tiers = seed.getAsJsonArray("tiers"), list = new JsonArray();
                for (int i = 0; i < tiers.size(); i++) {
                    JsonObject plan = accounts.plan(tiers.get(i).getAsInt());
                    list.add(obj("vipName", "个人VIP", "vipPrice", plan.get("price").getAsString(), "vipType", plan.get("vipType").getAsString(),
                            "level", plan.get("level").getAsString(), "vip_level", plan.get("level"), "vipBuy", plan.get("isBuy"),
                            "isDefault", i == 0, "originPrice", plan.get("originPrice").getAsString(), "trait", plan.get("traitMinor"),
                            "slogan", plan.get("traitMajor"), "specialTxt", "", "time", plan.get("name"), "pay_vip_info", ""));
                }
                long midnight = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
                return ok(obj("closingDate", midnight, "isJoin", u.ticket, "status", 1, "jifen", 0, "cantBuyType", 0, "vipList", list));
            }
        }
    }

    private long coversLeft(String type, String today) {
        JsonObject seed = store.seed.getAsJsonObject("redEnvelop");
        return seed.get(type.equals("1") ? "picCounts" : "videoCounts").getAsInt()
                - store.users.values().stream().filter(x -> x.coverType.equals(type) && x.coverDay.equals(today)).count();
    }

    /** Red-packet covers, type "1" picture and "2" video. */
    private Object covers(StubServer.Req r) {
        Store.User u = store.user(r);
        JsonObject seed = store.seed.getAsJsonObject("redEnvelop");
        String type = r.p("type"), today = LocalDate.now().toString();
        if (r.path.endsWith("repertory")) {
            return ok(obj("picCounts", seed.get("picCounts"), "picCountsLeft", coversLeft("1", today),
                    "videoCounts", seed.get("videoCounts"), "videoCountsLeft", coversLeft("2", today)));
        }
        if (!type.equals("1") && !type.equals("2")) {
            throw fail("封面不存在");
        }
        String name = type.equals("1") ? "图片" : "视频";
        boolean mine = type.equals(u.coverType);
        String refused = mine ? "" : !u.coverType.isEmpty() ? "每位用户限领一个红包封面，送给好友吧"
                : coversLeft(type, today) <= 0 ? "今日" + name + "封面已领完，送给好友吧" : "";
        if (r.path.endsWith("eligibility")) {
            // 2 shows the user's own cover at once, 1 asks to confirm the claim, 0 offers to share instead.
            return ok(obj("status", mine ? 2 : refused.isEmpty() ? 1 : 0,
                    "prompts", refused.isEmpty() ? "确认领取" + name + "红包封面吗？每位用户限领一个" : refused));
        }
        if (refused.isEmpty() && !mine) {
            u.coverType = type;
            u.coverCode = store.token().substring(0, 12).toUpperCase();
            u.coverDay = today;
        }
        return ok(obj("getStat", refused.isEmpty(), "code", refused.isEmpty() ? u.coverCode : "", "prompts", refused, "isNewUser", false));
    }
}
