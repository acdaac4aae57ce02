/*
 * The user's works in the backend stand-in (StubServer): "my designs" (list, copy, rename,
 * delete, publish, visitor-to-user moves), favourite templates, downloads with their quota and
 * captcha, the published H5 pages with their visits and forms, and the files and images the
 * server hands out. The web editor itself cannot be had: /h5/... and /gif/... answer a small
 * stand-in page whose one button saves the template into the user's designs
 * (POST /__stub/editor/save); opened on an uploaded picture for matting, it does the cut-out
 * (OssApi). Video export needs a renderer and is refused.
 */
package com.daltarel.stubserver;

import static com.daltarel.stubserver.StubServer.fail;
import static com.daltarel.stubserver.StubServer.obj;
import static com.daltarel.stubserver.StubServer.ok;
import static com.daltarel.stubserver.StubServer.old;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

final class WorkApi {
    private static final String[] TYPE_NAMES = {"", "pic", "gif", "ppt", "movie", "h5", "", "lh5"};

    private final StubServer server;
    private final Store store;

    WorkApi(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.route(this::designs, "/v4/templ/utemplList", "/v4/visitor/utemplList");
        server.route(this::edit, "/v4/userTmpl/copy", "/v4/userTmpl/title/modify", "/v4/userTmpl/delete",
                "/v4/visitor/userTmpl/delete");
        server.route(this::publish, "/v4/user/tmpl/h5/publish");
        server.route(this::h5Data, "/v4/user/tmpl/h5/baseData", "/v4/user/tmpl/h5/formData");
        server.route(this::previews, "/render/preview-and-share-v1", "/h5-share/h5-preview");
        server.prefix("/v4/templ/utempl/", this::design);
        server.route(this::moves, "/v4/userTmpl/find", "/v2/sync_template_record");
        server.route(this::words, "/v4/check/prohibited/words");
        server.route(this::favourites, "/v4/templ/fav", "/v4/templ/fav/list");
        server.route(this::quotas, "/v4/user/download/count", "/v4/user/matting/num");
        server.route(this::download, "/v4/download/apply", "/v4/download/check", "/v4/download/workCheck");
        server.route(this::captcha, "/v4/captcha/validcode", "/v4/captcha/validcode/verify");
        server.prefix("/assets/", this::image);
        server.prefix("/files/", this::file);
        server.prefix("/h5/share/", this::sharePage);
        server.prefix("/h5", this::editorPage);
        server.prefix("/gif", this::editorPage);
        server.prefix("/aihua/", this::editorPage);
    }

    private Object designs(StubServer.Req r) {
        Store.User u = store.user(r);
        Set<String> types = new HashSet<>(List.of(r.p("type").split("_")));
        List<Store.Design> mine = store.designs.values().stream()
                .filter(d -> d.owner == u && (r.p("type").isEmpty() || types.contains(TYPE_NAMES[d.template.type])))
                .collect(Collectors.toList());
        List<JsonObject> items = new ArrayList<>();
        for (int i = mine.size() - 1; i >= 0; i--) {
            items.add(store.designJson(mine.get(i)));
        }
        JsonObject o = AccountApi.page(items, r);
        o.addProperty("asset_count", items.size());
        return ok(o);
    }

    private Object edit(StubServer.Req r) {
        Store.User u = store.user(r);
        Store.Design d = store.design(r, u);
        switch (r.path) {
            case "/v4/userTmpl/copy": {
                return ok(obj("userTemplateId", store.newDesign(u, d.template, d.title + "-副本").utid));
            }
            case "/v4/userTmpl/title/modify":
                if (r.p("title").trim().isEmpty()) {
                    throw fail("标题不能为空");
                }
                d.title = r.p("title").trim();
                return ok(null);
            default:
                store.designs.remove(d.utid);
                return ok(null);
        }
    }

    private String blocked(List<String> words) {
        for (String w : words) {
            for (com.google.gson.JsonElement bad : store.seed.getAsJsonArray("prohibitedWords")) {
                if (w.contains(bad.getAsString())) {
                    return bad.getAsString();
                }
            }
        }
        return null;
    }

    private Object words(StubServer.Req r) {
        String bad = blocked(r.all("words"));
        if (bad != null) {
            throw fail("内容包含违禁词：" + bad);
        }
        return ok(null);
    }

    /** Publishing takes one of the user's publish counts the first time; the work is then online. */
    private Object publish(StubServer.Req r) {
        Store.User u = store.user(r);
        Store.Design d = store.design(r, u);
        if (d.shareLink.isEmpty()) {
            if (u.publishLeft <= 0) {
                throw fail("发布次数已用完");
            }
            u.publishLeft--;
            d.shareLink = store.origin + "/h5/share/" + d.utid;
        }
        if (!r.p("title").isEmpty()) {
            d.title = r.p("title");
        }
        d.desc = r.p("desc");
        d.checkStatus = blocked(List.of(d.title, d.desc)) == null ? 4 : 1;
        return ok(obj("utid", String.valueOf(d.utid), "checkStatus", String.valueOf(d.checkStatus), "title", d.title,
                "desc", d.desc, "cover", store.page(d.template, 1), "shareLink", d.shareLink,
                "templId", String.valueOf(d.template.id), "templateType", String.valueOf(d.template.type)));
    }

    private Object h5Data(StubServer.Req r) {
        Store.Design d = store.design(r, store.user(r));
        if (r.path.endsWith("formData")) {
            JsonArray list = new JsonArray();
            d.forms.forEach(list::add);
            return ok(obj("list", list));
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        long pvToday = d.visits.stream().filter(t -> new SimpleDateFormat("yyyy-MM-dd").format(new Date(t)).equals(today)).count();
        long formToday = d.forms.stream().filter(f -> f.get("created").getAsString().startsWith(today)).count();
        return ok(obj("pv", pvToday, "uv", Math.min(pvToday, d.visitors.size()), "form", formToday, "send", 0,
                "pvTotal", d.visits.size(), "uvTotal", d.visitors.size(), "formTotal", d.forms.size(), "sendTotal", 0));
    }

    private String pagesHtml(Store.Design d) {
        StringBuilder html = new StringBuilder("<html><body style=\"margin:0\">");
        for (int i = 1; i <= d.template.pages; i++) {
            html.append("<img style=\"width:100%\" src=\"").append(store.page(d.template, i)).append("\">");
        }
        return html.append("</body></html>").toString();
    }

    /** The old API's views of a work: its page images, and its pages as HTML for the web view. */
    private Object previews(StubServer.Req r) {
        Store.Design d = store.designs.get(r.i(r.path.startsWith("/render") ? "tid" : "utid", 0));
        if (d == null) {
            throw fail("作品不存在");
        }
        if (r.path.startsWith("/h5-share")) {
            return old(obj("msg", "", "data", obj("html", pagesHtml(d))));
        }
        return old(obj("V", 1, "msg", obj("preview", store.pages(d.template), "width", d.template.w, "height", d.template.h,
                "widthPer", 1, "heightPer", (double) d.template.h / d.template.w,
                "shareUrl", d.shareLink.isEmpty() ? store.origin + "/h5/share/" + d.utid : d.shareLink, "WXACode", "",
                "num", d.template.pages)));
    }

    /** /v4/templ/utempl/{utid}: the work's pages and level, and whether the viewer's VIP covers it. */
    private Object design(StubServer.Req r) {
        Store.Design d = store.designs.get(Integer.parseInt(r.path.substring("/v4/templ/utempl/".length()).replaceAll("\\D", "0")));
        if (d == null) {
            throw fail("作品不存在");
        }
        Store.Session viewer = store.sessions.get(r.p("shareAuthKey").isEmpty() ? r.authKey() : r.p("shareAuthKey"));
        int vip = viewer == null ? 0 : viewer.user.vipType;
        JsonObject o = store.designJson(d);
        o.addProperty("templLevel", d.template.level);
        o.addProperty("checkLevel", d.template.level > (vip == 0 ? 0 : 3));
        return ok(o);
    }

    /** After a visitor signs in: which work of the account a visitor's work became, and the sync. */
    private Object moves(StubServer.Req r) {
        Store.User u = store.user(r);
        if (r.path.equals("/v4/userTmpl/find")) {
            Store.Design d = store.designs.get(r.i("visitorUtid", 0));
            if (d == null || d.owner != u) {
                throw fail("作品不存在");
            }
            return ok(obj("utid", d.utid));
        }
        Store.Session visitor = store.sessions.get(r.p("visitor_auth_key"));
        JsonArray list = new JsonArray();
        if (visitor != null && !visitor.user.phone) {
            store.designs.values().stream().filter(d -> d.owner == visitor.user)
                    .forEach(d -> list.add(obj("old_id", d.utid, "new_id", d.utid)));
            store.moveInto(visitor.user, u);
        }
        return ok(obj("list", list));
    }

    private Object favourites(StubServer.Req r) {
        Store.User u = store.user(r);
        if (r.path.endsWith("list")) {
            List<Integer> ids = new ArrayList<>(u.favTemplates);
            List<JsonObject> items = new ArrayList<>();
            for (int i = ids.size() - 1; i >= 0; i--) {
                items.add(store.templateJson(store.template(ids.get(i)), u));
            }
            return ok(AccountApi.page(items, r));
        }
        int tid = store.template(r.i("tid", 0)).id;
        if (r.p("status").equals("1")) {
            u.favTemplates.add(tid);
        } else if (r.p("status").equals("2")) {
            u.favTemplates.remove(tid);
        } else {
            throw fail("参数错误");
        }
        return ok(null);
    }

    private Object quotas(StubServer.Req r) {
        Store.User u = store.user(r);
        if (r.path.endsWith("matting/num")) {
            return ok(obj("num", u.mattingLeft));
        }
        return ok(obj("downloadCnt", u.downloadsLeft, "movieCnt", u.vipType == 0 ? 0 : u.downloadsLeft,
                "publishCnt", u.publishLeft, "vipKind", String.valueOf(u.vipKind)));
    }

    /**
     * apply: a captcha when downloads come too fast, then one download count per page, then a
     * job; check: the job's files (a multi-page work as a zip path plus its pages); workCheck: the
     * state of the work's latest job.
     */
    private Object download(StubServer.Req r) {
        Store.User u = store.user(r);
        Store.Design d = store.design(r, u);
        Store.Job job = store.jobs.values().stream().filter(j -> j.design == d).reduce((a, b) -> b).orElse(null);
        switch (r.path) {
            case "/v4/download/apply": {
                if (r.p("format").equals("mp4")) {
                    throw fail("视频导出不可用");
                }
                if (u.captchaDue) {
                    if (r.p("idKey").isEmpty()) {
                        throw fail("您下载过于频繁，请输入验证码");
                    }
                    Store.Captcha c = store.captchas.get(r.p("idKey"));
                    if (c == null || !c.passed || !c.code.equalsIgnoreCase(r.p("code").trim())) {
                        throw fail("验证码输错啦，请刷新后重试");
                    }
                    store.captchas.remove(c.idKey);
                    u.captchaDue = false;
                    u.downloadTimes.clear();
                }
                long now = System.currentTimeMillis();
                while (!u.downloadTimes.isEmpty() && now - u.downloadTimes.peekFirst() > store.quota("captchaWindowSeconds") * 1000L) {
                    u.downloadTimes.pollFirst();
                }
                if (u.downloadTimes.size() >= store.quota("captchaAfter")) {
                    u.captchaDue = true;
                    throw fail("您下载过于频繁，请输入验证码");
                }
                if (u.downloadsLeft < d.template.pages) {
                    throw fail("下载次数不足");
                }
                u.downloadsLeft -= d.template.pages;
                u.downloadTimes.addLast(now);
                return ok(obj("jobId", store.newJob(d, r.p("format").isEmpty() ? "png" : r.p("format")).id, "utid", d.utid));
            }
            case "/v4/download/check": {
                if (job == null) {
                    throw fail("没有下载任务");
                }
                JsonArray all = new JsonArray();
                for (int i = 1; d.template.pages > 1 && i <= d.template.pages; i++) {
                    all.add(job.id + "_" + i + "." + job.format);
                }
                return ok(obj("path", store.origin + (all.size() > 0 ? "/files/com/" + job.id + ".zip" : "/files/" + job.id + "_1." + job.format),
                        "jobObj", obj("stat", 12, "pathAll", all)));
            }
            default:
                if (job == null) {
                    throw fail("没有导出任务");
                }
                return ok(obj("state", 1, "progress", 100, "downloadPath", store.origin + "/files/" + job.id + "_1." + job.format,
                        "utid", d.utid));
        }
    }

    /** A 4-digit picture code; its image (with reload=1, a new code) is at /files/captcha/. */
    private Object captcha(StubServer.Req r) {
        store.user(r);
        if (r.path.endsWith("verify")) {
            Store.Captcha c = store.captchas.get(r.p("idKey"));
            if (c == null || !c.code.equalsIgnoreCase(r.p("code").trim())) {
                throw fail("验证码错误");
            }
            c.passed = true;
            return ok(null);
        }
        Store.Captcha c = new Store.Captcha();
        c.idKey = store.token();
        c.code = store.digits(4);
        store.captchas.put(c.idKey, c);
        store.lastCaptcha = c;
        return ok(obj("idKey", c.idKey, "img", store.origin + "/files/captcha/" + c.idKey + ".png"));
    }

    private static StubServer.Raw png(byte[] bytes) {
        if (bytes == null) {
            throw fail("文件不存在");
        }
        return new StubServer.Raw(200, "image/png", bytes);
    }

    private Object image(StubServer.Req r) {
        return png(store.image(r.path));
    }

    /** Downloaded files are the work's page images: /files/{job}_{page}.png, /files/com/... for zips. */
    private Object file(StubServer.Req r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        if (r.path.startsWith("/files/captcha/")) {
            Store.Captcha c = store.captchas.get(name.replace(".png", ""));
            if (c == null) {
                throw fail("验证码已失效");
            }
            if (r.p("reload").equals("1")) {
                c.code = store.digits(4);
                c.passed = false;
            }
            return png(Art.png(120, 48, Art.color("white"), c.code));
        }
        String[] part = name.replaceAll("\\..*", "").split("_");
        Store.Job job = store.jobs.get(Integer.parseInt(part[0].replaceAll("\\D", "0")));
        if (job == null) {
            throw fail("文件不存在");
        }
        int page = part.length > 1 ? Integer.parseInt(part[1].replaceAll("\\D", "0")) : 1;
        return png(store.image("/assets/t/" + job.design.template.id + "-" + Math.max(1, Math.min(page, job.design.template.pages)) + ".png"));
    }

    /** A published work: each visit counts; its form's answers go into the work's form data. */
    private Object sharePage(StubServer.Req r) {
        Store.Design d = store.designs.get(Integer.parseInt(r.path.substring("/h5/share/".length()).replaceAll("\\D", "0")));
        if (d == null || d.shareLink.isEmpty()) {
            return new StubServer.Raw(404, "text/html; charset=utf-8", "<html><body>作品未发布</body></html>".getBytes());
        }
        if (r.method.equals("POST")) {
            d.forms.add(obj("name", r.p("name"), "phone", r.p("phone"), "email", r.p("email"),
                    "created", store.date(System.currentTimeMillis())));
        } else {
            d.visits.add(System.currentTimeMillis());
            d.visitors.add(r.remote);
        }
        String html = pagesHtml(d).replace("</body>", "<form method=\"post\">姓名<input name=\"name\"> 电话<input name=\"phone\"> "
                + "邮箱<input name=\"email\"><button>提交</button></form></body>");
        return StubServer.Raw.html(html.replace("<html>", "<html><head><title>" + d.title + "</title></head>"));
    }

    /** Stand-in for the web editor pages: names the template and saves it into "my designs". */
    private Object editorPage(StubServer.Req r) {
        String id = r.p("id"), key = r.p("authKey");
        return StubServer.Raw.html("<html><head><meta charset=\"utf-8\"><title>编辑器（替身）</title></head><body>"
                + "<p>网页编辑器在此不可用，这是后端替身的占位页面：" + r.path + "</p>"
                + (r.p("img_matting_user_asset_id").isEmpty() ? "" : "<p>" + server.oss.matting(r) + "</p>")
                + (id.isEmpty() || id.equals("null") ? "" : "<p>模板 " + id.replaceAll("\\D", "") + "</p>"
                + "<form method=\"post\" action=\"/__stub/editor/save\"><input type=\"hidden\" name=\"tid\" value=\""
                + id.replaceAll("\\D", "") + "\"><input type=\"hidden\" name=\"authKey\" value=\"" + key.replaceAll("\\W", "")
                + "\"><button>保存到我的作品</button></form>")
                + "</body></html>");
    }
}
