/*
 * Stand-in for the app's backend, which cannot be reached here. It answers the app's hosts
 * (app_service_host, app_service_host_api, test_app_service_host, h5_http_host and
 * h5_gif_http_host all point at http://127.0.0.1:18818) with the two response envelopes the app
 * reads: {stat, reason, data} for ApiNewService and {stat, msg, ...} for ApiService.
 *
 * It keeps real state for the app's own data (Store), computed from each request: visitor and
 * phone sessions, SMS codes, user info and quotas, the seeded catalogue (catalog.json) with
 * search, favourites, "my designs", downloads and captcha, messages, teams, coupons and
 * questionnaires, price quotes for the seeded plans (less a user's coupon), AI drawing credits,
 * the campaigns (CampaignApi), and photo uploads in place of the cloud object storage (OssApi).
 * Services that cannot be had answer plainly: orders and order
 * status "not paid" (after the identity check a test may have the server ask for first),
 * WeChat/QQ/one-key sign-in and identity checks "not available". Analytics and attribution
 * calls are recorded and acknowledged. It never calls out and binds 127.0.0.1 only. It checks no
 * signature: the sign the app sends is an HMAC-SHA1 (HmacSHA1, keyed by authKey, over the verb, a
 * path that is not always the one sent, accessToken, nonce and timestamp), and the RSA getSign of
 * HttpNewMethods/XRsa is never called, so there is no sent text that an app_rsa signature covers.
 *
 * Stub-control endpoints (not part of the app's API) under /__stub/ stand in for the phone that
 * receives the SMS, for the web editor that creates designs, and for a test's own set-up.
 * Run standalone: java -cp <gson.jar>:<classes> com.daltarel.stubserver.StubServer
 * (port: system property stub.port, default 18818).
 */
package com.daltarel.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {
    /** The one place the port is set; the app's host strings name the same port. */
    public static final int PORT = Integer.getInteger("stub.port", 18818);
    public static final String ORIGIN = "http://127.0.0.1:" + PORT;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static HttpServer running;

    final Store store = new Store(ORIGIN);
    final AccountApi accounts = new AccountApi(this);
    final OssApi oss = new OssApi(this);
    private final Map<String, Api> routes = new HashMap<>();
    private final Map<String, Api> prefixRoutes = new LinkedHashMap<>();

    /** One endpoint shape: the answer (a JSON body or Raw bytes) computed from the request. */
    interface Api {
        Object handle(Req r) throws Exception;
    }

    /** Bytes with their content type (images, pages). */
    static final class Raw {
        final byte[] body;
        final String type;
        final int code;

        Raw(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Raw html(String html) {
            return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A refusal or error answered in the envelope: stat plus the reason the app shows. */
    static final class Fail extends RuntimeException {
        final int stat;

        Fail(int stat, String reason) {
            super(reason);
            this.stat = stat;
        }
    }

    static Fail fail(String reason) {
        return new Fail(0, reason);
    }

    /** A request: query parameters first, then form fields; the first value of a name wins. */
    static final class Req {
        final String method, path, remote;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        /** The request's own bytes and headers (an object upload). */
        byte[] body = new byte[0];
        Headers headers = new Headers();

        Req(String method, String path, String remote) {
            this.method = method;
            this.path = path;
            this.remote = remote;
        }

        String p(String name) {
            List<String> v = params.get(name);
            return v == null || v.isEmpty() ? "" : v.get(0);
        }

        int i(String name, int otherwise) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        List<String> all(String name) {
            return params.getOrDefault(name, new ArrayList<>());
        }

        /** The session key: authKey on the new API, auth_key on the old one. */
        String authKey() {
            return p("authKey").isEmpty() ? p("auth_key") : p("authKey");
        }

        void parse(String encoded) {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq)), v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
    }

    /** {"stat":1,"reason":"","data":data}; data is never null ({} stands for "nothing"). */
    static JsonObject ok(Object data) {
        return obj("stat", 1, "reason", "", "data", data == null ? new JsonObject() : data);
    }

    /** An object from name, value pairs (strings, numbers, booleans or JSON). */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    /** The old API's success: the bean's own fields beside "stat":1. */
    static JsonObject old(JsonObject body) {
        JsonObject o = obj("stat", 1);
        body.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    private StubServer() {
        accounts.register();
        new CatalogApi(this).register();
        new WorkApi(this).register();
        oss.register();
        new CampaignApi(this).register();
        route(this::control, "/__stub/ping", "/__stub/reset", "/__stub/sms", "/__stub/captcha", "/__stub/events",
                "/__stub/editor/save", "/__stub/vip", "/__stub/check", "/__stub/team", "/__stub/content", "/__stub/release");
    }

    void route(Api api, String... paths) {
        for (String path : paths) {
            routes.put(path, api);
        }
    }

    /** Paths that carry an id or a file name after the prefix. */
    void prefix(String prefix, Api api) {
        prefixRoutes.put(prefix, api);
    }

    /** Paths that only refuse: the service behind them cannot be had here. */
    void refuse(String reason, String... paths) {
        route(r -> {
            throw fail(reason);
        }, paths);
    }

    /** Starts the server once per JVM (also when another class loader already started it). */
    public static synchronized void start() throws IOException {
        if (running != null) {
            return;
        }
        StubServer server = new StubServer();
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 64);
        } catch (BindException e) {
            if (alive()) {
                return;
            }
            throw e;
        }
        http.createContext("/", server::exchange);
        http.setExecutor(Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        running = http;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.stop(0);
            running = null;
        }
    }

    private static boolean alive() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(ORIGIN + "/__stub/ping").openConnection();
            c.setConnectTimeout(1000);
            return c.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Backend stand-in listening on " + ORIGIN);
        Thread.currentThread().join();
    }

    private void exchange(HttpExchange ex) throws IOException {
        Object answer;
        try {
            URI uri = ex.getRequestURI();
            Req r = new Req(ex.getRequestMethod(), uri.getPath(), ex.getRemoteAddress().getAddress().getHostAddress());
            r.parse(uri.getRawQuery());
            r.headers = ex.getRequestHeaders();
            String type = r.headers.getFirst("Content-Type");
            try (InputStream in = ex.getRequestBody()) {
                r.body = in.readAllBytes();
                String body = new String(r.body, StandardCharsets.UTF_8);
                if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                    r.parse(body);
                }
            }
            answer = answer(r);
        } catch (Fail f) {
            answer = refusal(f);
        } catch (Exception e) {
            answer = refusal(new Fail(0, "服务异常：" + e));
        }
        byte[] body;
        String type;
        int code = 200;
        if (answer instanceof Raw) {
            body = ((Raw) answer).body;
            type = ((Raw) answer).type;
            code = ((Raw) answer).code;
        } else {
            body = GSON.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    Object answer(Req r) throws Exception {
        Api api = routes.get(r.path);
        if (api == null) {
            for (Map.Entry<String, Api> e : prefixRoutes.entrySet()) {
                if (r.path.startsWith(e.getKey())) {
                    api = e.getValue();
                    break;
                }
            }
        }
        if (api == null) {
            return new Raw(404, "application/json; charset=utf-8",
                    GSON.toJson(refusal(fail("接口不存在：" + r.path))).getBytes(StandardCharsets.UTF_8));
        }
        // One lock over the state keeps every request's read-modify-write whole.
        synchronized (store) {
            return api.handle(r);
        }
    }

    /** Both envelopes in one: the new API reads stat and reason, the old one stat (and msg). */
    static JsonObject refusal(Fail f) {
        return obj("stat", f.stat, "reason", f.getMessage(), "msg", f.getMessage());
    }

    /** /__stub/...: the SMS phone, the captcha reader, the web editor's save, a test's VIP mark, the
     *  check it has the server ask for before paying or CMS change, a team, and a new app release
     *  rolled out to a share (rate, in %) of the users. */
    private Object control(Req r) {
        switch (r.path) {
            case "/__stub/ping":
                return ok("pong");
            case "/__stub/reset":
                store.reset();
                return ok(null);
            case "/__stub/sms": {
                Store.Sms sms = r.p("tel").isEmpty() ? store.lastSms : store.sms.get(r.p("tel"));
                if (sms == null) {
                    throw fail("没有短信");
                }
                return ok(obj("tel", sms.tel, "code", sms.code, "purpose", sms.purpose));
            }
            case "/__stub/captcha": {
                Store.Captcha c = r.p("idKey").isEmpty() ? store.lastCaptcha : store.captchas.get(r.p("idKey"));
                if (c == null) {
                    throw fail("没有验证码");
                }
                return ok(obj("idKey", c.idKey, "code", c.code));
            }
            case "/__stub/events": {
                JsonArray list = new JsonArray();
                store.events.forEach(list::add);
                return ok(list);
            }
            case "/__stub/editor/save": {
                Store.User u = store.user(r);
                Store.Template t = store.template(r.i("tid", 0));
                Store.Design d = store.newDesign(u, t, r.p("title").isEmpty() ? t.title : r.p("title"));
                return ok(obj("utid", d.utid));
            }
            case "/__stub/check":
                store.user(r).check = r.i("flag", 0);
                return ok(null);
            case "/__stub/content": {
                // A test's own change to a CMS block, e.g. path=/v4/popup/private&industryAndProfessionShow=true
                JsonObject block = store.seed.getAsJsonObject("content").getAsJsonObject(r.p("path"));
                if (block == null) {
                    throw fail("暂无内容");
                }
                r.params.forEach((k, v) -> {
                    if (!k.equals("path")) {
                        block.add(k, JsonParser.parseString(v.get(0)));
                    }
                });
                return ok(block);
            }
            case "/__stub/vip": {
                Store.User u = store.user(r);
                // the app counts types 0 and 1 as no membership
                u.vipType = r.i("vipType", 2);
                u.vipKind = u.vipType;
                u.vipName = u.vipType <= 1 ? "普通用户" : u.vipType == 2 ? "企业VIP" : "个人VIP";
                u.expire = u.vipType <= 1 ? "" : store.date(System.currentTimeMillis() + r.i("days", 30) * 86400000L);
                u.downloadsLeft = store.quota(u.vipType <= 1 ? (u.phone ? "userDownloads" : "visitorDownloads") : "vipDownloads");
                return ok(store.userInfo(u));
            }
            case "/__stub/release": {
                JsonObject log = store.seed.getAsJsonObject("content").getAsJsonObject("/v4/app/update/log");
                log.addProperty("version", r.p("version"));
                log.addProperty("rate", r.i("rate", 100));
                log.addProperty("updateContent", r.p("updateContent"));
                log.addProperty("isConstraint", r.p("isConstraint").equals("1"));
                log.addProperty("updatePath", ORIGIN + "/assets/app-" + r.p("version") + ".apk");
                return ok(log);
            }
            default: {
                Store.User u = store.user(r);
                return ok(store.newTeam(u, r.p("name").isEmpty() ? u.username + "的团队" : r.p("name")));
            }
        }
    }
}
