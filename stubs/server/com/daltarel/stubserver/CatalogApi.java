/*
 * Catalogue of the backend stand-in (StubServer), all computed from the seed (catalog.json):
 * template search with its filters and paging, the class tree in each view the screens ask for,
 * keyword tabs, topics, albums, scenes, the creators' market (solutions) with its favourites and
 * share counts, and the CMS-like content blocks, answered from the seed's "content" by path.
 */
package com.daltarel.stubserver;

import static com.daltarel.stubserver.StubServer.fail;
import static com.daltarel.stubserver.StubServer.obj;
import static com.daltarel.stubserver.StubServer.ok;
import static com.daltarel.stubserver.StubServer.old;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Answers the catalogue routes from the seed and from store.templates, store.shares and each
 * user's favourites. register binds each path to a handler, and that handler switches on r.path to
 * pick the answer's shape. Template search runs through query, which filters and sorts, then
 * through list, which turns templates into JSON for the viewer, and finally through
 * AccountApi.page. The class views come from used, which keeps the seed's class order but only the
 * ids that some template carries. Where a handler adds fields to a seed block, it works on a deep
 * copy, so the seed looks the same on every request.
 */
final class CatalogApi {
    /** The templateType names the app joins with "_", and the type numbers they stand for. */
    private static final Map<String, Integer> TYPES = Map.of("pic", 1, "gif", 2, "ppt", 3, "movie", 4, "h5", 5, "lh5", 7);
    /**
     * Index i names the seed "classes" array for cls[i] of a template and for segment i of a
     * classId: 0 category, 1 usage, 2 industry, 3 style.
     */
    private static final String[] SEGMENTS = {"category", "usage", "industry", "style"};

    private final StubServer server;
    private final Store store;

    CatalogApi(StubServer server) {
        this.server = server;
        // server.store is read once here, so it must already be set when this constructor runs.
        this.store = server.store;
    }

    /**
     * Several paths share one handler, which tells them apart by r.path. Album ids arrive in the
     * path, so albums are matched by prefix.
     */
    void register() {
        server.route(this::search, "/v4/search/list", "/v4/tmpl/list/specialWord", "/v4/recommend/templList");
        server.route(this::classes, "/v4/templ/class/info", "/v4/templ/list", "/v4/templ/class/list", "/v4/search/class",
                "/v4/common/recommendType");
        server.route(this::home, "/v4/common/recommendKeyword", "/v4/hot/topic", "/v4/album/albumRecommend",
                "/v4/interest/list", "/v4/templ/num");
        server.prefix("/v4/album/info/", this::album);
        server.route(this::scene, "/v4/scene/subject", "/v4/scene/newMedia/detail", "/v4/scene/newMedia/templateList");
        server.route(this::solutions, "/v4/solution/hot/list", "/v4/solution/content/list", "/v4/solution/collect/list",
                "/v4/solution/collect/detail", "/v4/solution/share/add", "/v4/solution/fav", "/v4/solution/fav/list");
        server.route(this::content, "/v4/popup/private", "/v4/festival/newYear/pop", "/v4/festival/newYear/info", "/v4/app/update/log", "/v4/vip/viplist",
                "/v2/get_all_vip_type_list", "/v4/pay/typeFestival", "/v4/privilege/vip/list", "/v4/pay/vip/matting/list",
                "/v4/pay/vip/writeDraw/list");
    }

    /**
     * Gives null when the auth key has no session, so anonymous requests can still list templates.
     * Those requests are served with null as the viewer, and solution then reports isFav false.
     * Handlers that change a user's state call store.user instead.
     */
    private Store.User viewer(StubServer.Req r) {
        Store.Session s = store.sessions.get(r.authKey());
        return s == null ? null : s.user;
    }

    /**
     * The seed keeps each class as a pair [id, name] and is scanned in order. An id it lacks gives
     * "", which never equals the non-empty keyword that matches compares it with.
     */
    private String className(int segment, String id) {
        for (JsonElement e : store.seed.getAsJsonObject("classes").getAsJsonArray(SEGMENTS[segment])) {
            if (e.getAsJsonArray().get(0).getAsString().equals(id)) {
                return e.getAsJsonArray().get(1).getAsString();
            }
        }
        return "";
    }

    /** classId "a_b_c[_d]": each segment other than 0 must match the template's. */
    private static boolean inClass(Store.Template t, String classId) {
        // split drops trailing empty strings, and segments past the fourth are ignored. For
        // example, "3_0_5" checks only category 3 and industry 5. "" splits to [""] and passes
        // every template.
        String[] want = classId.split("_");
        for (int i = 0; i < Math.min(want.length, 4); i++) {
            if (!want[i].isEmpty() && !want[i].equals("0") && !want[i].equals(t.cls[i])) {
                return false;
            }
        }
        return true;
    }

    private boolean matches(Store.Template t, String keyword) {
        // The keyword hits on a substring of the title, on a whole word of the space-separated kw,
        // or on the exact name of any non-zero class of the template. An empty keyword passes
        // every template.
        if (keyword.isEmpty() || t.title.contains(keyword) || Arrays.asList(t.kw.split(" ")).contains(keyword)) {
            return true;
        }
        for (int i = 0; i < 4; i++) {
            if (!t.cls[i].equals("0") && className(i, t.cls[i]).equals(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * "pic_gif" gives {pic, gif}. "" and stray underscores leave no empty member, so an empty
     * parameter means the filter is off.
     */
    private static Set<String> set(String joined) {
        Set<String> s = new HashSet<>(Arrays.asList(joined.split("_")));
        s.remove("");
        return s;
    }

    /** The templates that pass every filter of /v4/search/list, in the asked order. */
    List<Store.Template> query(StubServer.Req r) {
        // Prices are compared as strings of t.price, so "0_1" keeps templates priced 0 or 1.
        Set<Integer> types = set(r.p("templateType")).stream().map(n -> TYPES.getOrDefault(n, -1)).collect(Collectors.toSet());
        Set<String> prices = set(r.p("extras"));
        String keyword = r.p("keyword").trim(), ratio = r.p("ratio"), tag = r.p("tagId"), color = r.p("color");
        // "bytime" sorts newest first. Any other sortType, including none, sorts by hot, highest
        // first.
        Comparator<Store.Template> order = r.p("sortType").equals("bytime")
                ? Comparator.comparing((Store.Template t) -> t.created).reversed()
                : Comparator.comparingInt((Store.Template t) -> t.hot).reversed();
        // For ratio and tagId, both "" and "0" turn the filter off, but for color only "" does.
        // tagId is compared with the style segment, cls[3].
        return store.templates.values().stream()
                .filter(t -> inClass(t, r.p("classId")) && matches(t, keyword))
                .filter(t -> types.isEmpty() || types.contains(t.type))
                .filter(t -> prices.isEmpty() || prices.contains(String.valueOf(t.price)))
                .filter(t -> ratio.isEmpty() || ratio.equals("0") || ratio.equals(String.valueOf(Store.ratio(t))))
                .filter(t -> tag.isEmpty() || tag.equals("0") || tag.equals(t.cls[3]))
                .filter(t -> color.isEmpty() || color.equals(t.color))
                .sorted(order).collect(Collectors.toList());
    }

    /**
     * Each template goes through store.templateJson with the viewer, so per-user fields follow the
     * session, or its absence.
     */
    JsonArray list(List<Store.Template> templates, Store.User viewer) {
        JsonArray a = new JsonArray();
        templates.forEach(t -> a.add(store.templateJson(t, viewer)));
        return a;
    }

    /**
     * The ids come from seed arrays and keep their seed order.
     */
    private JsonArray list(JsonArray ids, Store.User viewer) {
        List<Store.Template> l = new ArrayList<>();
        ids.forEach(id -> l.add(store.template(id.getAsInt())));
        return list(l, viewer);
    }

    /**
     * The three paths differ in how they find templates. Only /v4/search/list is paged by the
     * caller's parameters. The other two are paged with an empty request, so AccountApi.page falls
     * back to its own defaults for them.
     */
    private Object search(StubServer.Req r) {
        Store.User viewer = viewer(r);
        List<Store.Template> found;
        if (r.path.equals("/v4/recommend/templList")) {
            // tid is looked up as a design first, so a number that is both a design id and a
            // template id resolves to the design's template.
            Store.Design d = store.designs.get(r.i("tid", 0));
            Store.Template of = d != null ? d.template : store.template(r.i("tid", 0));
            // Up to 10 other templates of the same category, hottest first, not counting the one
            // asked about.
            found = store.templates.values().stream().filter(t -> t != of && t.cls[0].equals(of.cls[0]))
                    .sorted(Comparator.comparingInt((Store.Template t) -> t.hot).reversed()).limit(10).collect(Collectors.toList());
        } else {
            found = query(r);
            if (r.path.equals("/v4/tmpl/list/specialWord")) {
                // What the search expects to be wanted when the words find nothing: the hottest.
                if (found.isEmpty()) {
                    found = store.templates.values().stream().sorted(Comparator.comparingInt((Store.Template t) -> t.hot).reversed())
                            .collect(Collectors.toList());
                }
                // Whatever was found is cut to at most six, whether it came from the search or
                // from the hottest fallback.
                found = found.subList(0, Math.min(6, found.size()));
            }
        }
        List<JsonObject> items = new ArrayList<>();
        list(found, viewer).forEach(e -> items.add(e.getAsJsonObject()));
        JsonObject o = r.path.equals("/v4/search/list") ? AccountApi.page(items, r) : AccountApi.page(items, new StubServer.Req("GET", "", ""));
        // The TDK fields repeat the raw keyword, untrimmed, while the filter used the trimmed one.
        o.addProperty("TDK_title", r.p("keyword"));
        o.addProperty("TDK_keywords", r.p("keyword"));
        o.addProperty("TDK_description", "");
        return ok(o);
    }

    /** The ids of one class segment used by a category's templates (0 excluded), in seed order. */
    private List<String> used(int segment, String category) {
        Set<String> seen = new HashSet<>();
        store.templates.values().stream().filter(t -> category.equals("0") || t.cls[0].equals(category))
                .forEach(t -> seen.add(t.cls[segment]));
        List<String> ids = new ArrayList<>();
        store.seed.getAsJsonObject("classes").getAsJsonArray(SEGMENTS[segment]).forEach(e -> {
            String id = e.getAsJsonArray().get(0).getAsString();
            if (seen.contains(id) && !id.equals("0")) {
                ids.add(id);
            }
        });
        return ids;
    }

    /**
     * Segment 1, category "3", id "5" gives "3_5_0_0". For segment 0, entries passes the id itself
     * as the category, so category 4 gives "4_0_0_0".
     */
    private static String classId(int segment, String category, String id) {
        String[] s = {category, "0", "0", "0"};
        s[segment] = id;
        return String.join("_", s);
    }

    /**
     * Each entry carries the classId a screen sends back to filter by that class.
     */
    private JsonArray entries(int segment, String category) {
        JsonArray group = new JsonArray();
        used(segment, category).forEach(id -> group.add(obj("id", id, "name", className(segment, id),
                "classId", classId(segment, segment == 0 ? id : category, id))));
        return group;
    }

    private Object classes(StubServer.Req r) {
        // Only the first segment of classId is used, and "0" when it is absent, so a request
        // narrows by category alone.
        String category = r.p("classId").isEmpty() ? "0" : r.p("classId").split("_")[0];
        switch (r.path) {
            case "/v4/templ/class/info": {
                // Groups by index: 0 categories, 1 usages, 2 styles, 3 industries.
                JsonArray tree = new JsonArray(), types = new JsonArray();
                // Segment 3 comes before 2 so that output index 2 holds styles and index 3 holds
                // industries. Categories are always listed in full, and the other groups only for
                // the requested category.
                for (int segment : new int[]{0, 1, 3, 2}) {
                    tree.add(entries(segment, segment == 0 ? "0" : category));
                }
                store.seed.getAsJsonArray("templateTypes").forEach(e -> types.add(obj("name", e.getAsJsonArray().get(0),
                        "type", e.getAsJsonArray().get(1))));
                return ok(obj("classTree", tree, "templateTypeList", types));
            }
            // Usage ids can equal category ids, so the "u" prefix keeps them as separate keys in
            // the one classList object. A usage shared by several categories is written again
            // under the same key with the same content.
            case "/v4/templ/list": {
                // Categories under their own id, usages under "u" + id; each category lists its usages.
                JsonObject classList = new JsonObject(), children = new JsonObject();
                JsonArray sort = new JsonArray();
                for (String c : used(0, "0")) {
                    classList.add(c, obj("id", c, "className", className(0, c)));
                    sort.add(c);
                    JsonArray kids = new JsonArray();
                    for (String u : used(1, c)) {
                        classList.add("u" + u, obj("id", u, "className", className(1, u)));
                        kids.add("u" + u);
                    }
                    children.add(c, kids);
                }
                return ok(obj("classList", classList, "recommendSort", sort, "newClassXCXRecommend", children));
            }
            // The plain classList and the 用途 box are both built from entries(1, category). The 风格
            // box uses the style segment.
            case "/v4/templ/class/list": {
                JsonArray box = new JsonArray();
                box.add(obj("name", "用途", "list", entries(1, category)));
                box.add(obj("name", "风格", "list", entries(3, category)));
                return ok(obj("className", className(0, category), "classList", entries(1, category), "classListBox", box));
            }
            case "/v4/search/class": {
                // The categories only: both search screens put their own "全部" first.
                JsonArray list = new JsonArray();
                // Class ids are parsed as numbers here, so a category id that is not a number
                // throws NumberFormatException. class_id has only three segments, which inClass
                // treats like a fourth "0".
                used(0, "0").forEach(c -> list.add(obj("id", Integer.parseInt(c), "name", className(0, c), "class_id", c + "_0_0",
                        "isCheck", false)));
                return ok(obj("list", list));
            }
            default:
                // /v4/common/recommendType reaches this branch.
                return ok(groups());
        }
    }

    /** The classify tab: scenes first, then each category with its usages and industries. */
    private JsonObject groups() {
        JsonArray list = new JsonArray(), scenes = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("scenes")) {
            JsonObject s = e.getAsJsonObject();
            scenes.add(cell(s.get("id").getAsInt(), s.get("title").getAsString(), firstOf(s.getAsJsonArray("groups").get(0)
                    .getAsJsonObject()), s.get("id").getAsInt(), ""));
        }
        list.add(group("scene", "热门场景", section("场景", scenes)));
        for (String c : used(0, "0")) {
            JsonArray sections = new JsonArray();
            for (int segment : new int[]{1, 2}) {
                JsonArray cells = new JsonArray();
                for (String id : used(segment, c)) {
                    String cls = classId(segment, c, id);
                    // get() cannot fail here. used(0, "0") never returns "0", and used(segment, c)
                    // only returns ids carried by some template of category c, so that template
                    // matches cls.
                    Store.Template first = store.templates.values().stream().filter(t -> inClass(t, cls)).findFirst().get();
                    cells.add(cell(Integer.parseInt(id), className(segment, id), first, 0, cls));
                }
                if (cells.size() > 0) {
                    sections.add(section(segment == 1 ? "用途" : "行业", cells));
                }
            }
            list.add(group(c, className(0, c), sections));
        }
        return obj("list", list);
    }

    /**
     * The scene group passes a single section object and the category groups pass an array.
     * Wrapping the single object means sub_list is always an array.
     */
    private static JsonObject group(String id, String title, JsonElement sections) {
        if (sections.isJsonObject()) {
            JsonArray one = new JsonArray();
            one.add(sections);
            sections = one;
        }
        return obj("id", id, "title", title, "sub_list", sections);
    }

    private static JsonObject section(String title, JsonArray cells) {
        return obj("title", title, "sub_list", cells);
    }

    /**
     * The preview is page 1 of the shown template.
     */
    private JsonObject cell(int id, String title, Store.Template shown, int sceneId, String classId) {
        return obj("id", id, "title", title, "preview", store.page(shown, 1), "scene_id", sceneId, "keyword", "", "style", "",
                "class", classId, "tag", "");
    }

    /** The first template of a seed entry's "templates". */
    private Store.Template firstOf(JsonObject entry) {
        return store.template(entry.getAsJsonArray("templates").get(0).getAsInt());
    }

    /**
     * A linear scan by "id". A miss throws the caller's message through fail, which the server
     * turns into an error answer.
     */
    private JsonObject find(JsonArray entries, int id, String missing) {
        for (JsonElement e : entries) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw fail(missing);
    }

    private JsonObject album(int id) {
        return find(store.seed.getAsJsonArray("albums"), id, "专题不存在");
    }

    private Object album(StubServer.Req r) {
        // Non-digits in the tail become "0", so ".../12a" asks for album 120 and ".../ab" for
        // album 0. An empty tail makes parseInt throw.
        JsonObject a = album(Integer.parseInt(r.path.substring("/v4/album/info/".length()).replaceAll("\\D", "0")));
        return ok(obj("id", a.get("id"), "title", a.get("title"), "subtitle", a.get("subtitle"), "keyword", a.get("keyword"),
                "cover", store.page(firstOf(a), 1), "created", "", "detail", list(a.getAsJsonArray("templates"), viewer(r))));
    }

    private String art(String name) {
        return store.origin + "/assets/img/" + name + ".png";
    }

    private Object home(StubServer.Req r) {
        JsonArray list = new JsonArray();
        switch (r.path) {
            case "/v4/common/recommendKeyword":
                // index is the list's size before the add, so it runs 0, 1, 2, ... in seed order.
                store.seed.getAsJsonArray("keywords").forEach(k -> list.add(obj("title", k, "index", list.size(), "isCheck", false)));
                break;
            case "/v4/album/albumRecommend":
                store.seed.getAsJsonArray("albums").forEach(e -> {
                    JsonObject a = e.getAsJsonObject();
                    Store.Template first = firstOf(a);
                    list.add(obj("id", a.get("id"), "albumId", a.get("id"), "class", "", "title", a.get("title"),
                            "width", first.w, "height", first.h, "detail", list(a.getAsJsonArray("templates"), viewer(r))));
                });
                break;
            case "/v4/interest/list":
                store.seed.getAsJsonArray("interests").forEach(e -> {
                    JsonObject i = e.getAsJsonObject();
                    list.add(obj("id", i.get("id"), "name", i.get("name"), "alias", i.get("alias"),
                            "pic", art("interest-" + i.get("id")), "picGray", art("interest-grey-" + i.get("id"))));
                });
                break;
            // The seed block is copied, and the message reports the live template count, for
            // example "在42个精品模板中搜索" for 42 templates.
            case "/v4/templ/num": {
                JsonObject o = content(r.path);
                o.addProperty("message", "在" + store.templates.size() + "个精品模板中搜索");
                return ok(o);
            }
            default:
                // /v4/hot/topic reaches this branch.
                return ok(hotTopic());
        }
        return ok(obj("list", list));
    }

    private JsonObject hotTopic() {
        JsonArray scenes = new JsonArray(), topics = new JsonArray(), tools = new JsonArray(), albums = new JsonArray(),
                calendar = new JsonArray();
        store.seed.getAsJsonArray("scenes").forEach(e -> scenes.add(obj("id", e.getAsJsonObject().get("id").getAsString(),
                "title", e.getAsJsonObject().get("title"), "img", art("scene-" + e.getAsJsonObject().get("id")), "width", "320")));
        for (String kind : new String[]{"topics", "tools"}) {
            store.seed.getAsJsonArray(kind).forEach(e -> {
                // Copied so that the pageId, pic and icon added here stay out of the seed.
                JsonObject item = e.getAsJsonObject().deepCopy();
                String img = art(kind + "-" + item.get("id"));
                item.addProperty("pageId", 0);
                item.addProperty("pic", img);
                item.addProperty("icon", img);
                (kind.equals("topics") ? topics : tools).add(item);
            });
        }
        // Album cards (type 2) open the album as a subject page; calendar days (type 3) search.
        store.seed.getAsJsonArray("albums").forEach(e -> albums.add(obj("type", 2, "title", e.getAsJsonObject().get("title"),
                "img", store.page(firstOf(e.getAsJsonObject()), 1), "param", e.getAsJsonObject().get("id").getAsString(),
                "sortSearch", albums.size())));
        // Today is counted in whole UTC days since the epoch, while each seed date is parsed as a
        // plain calendar date. A date three days past today's UTC day shows "3", and past dates
        // show "0".
        long today = System.currentTimeMillis() / 86400000L;
        store.seed.getAsJsonArray("calendar").forEach(e -> {
            JsonObject item = e.getAsJsonObject().deepCopy();
            long days = java.time.LocalDate.parse(item.get("date").getAsString()).toEpochDay() - today;
            // The built fields are copied over the seed item one by one, so they replace any seed
            // field with the same name.
            obj("type", 3, "img", art("calendar-" + calendar.size()), "sortSearch", calendar.size(),
                    "days", String.valueOf(Math.max(0, days)), "background_color", "#FFF3E0", "font_color", "#333333",
                    "is_show_recommend", "1").entrySet().forEach(x -> item.add(x.getKey(), x.getValue()));
            calendar.add(item);
        });
        return obj("sceneList", scenes, "topicList", topics, "toolList", tools, "recommendAlbumList", albums,
                "calendarList", calendar);
    }

    /** A scene (or, with isAppAlbum=1, an album shown as one) in the three shapes its screens read. */
    private Object scene(StubServer.Req r) {
        Store.User viewer = viewer(r);
        JsonObject s = r.path.endsWith("subject") && r.p("isAppAlbum").equals("1") ? albumScene(album(r.i("id", 0)))
                : find(store.seed.getAsJsonArray("scenes"), r.i("id", 0), "场景不存在");
        String img = art("scene-" + s.get("id"));
        JsonObject info = obj("id", s.get("id").getAsString(), "title", s.get("title"), "bigTitle", s.get("title"),
                "intro", s.get("intro"), "classId", s.get("classId"), "img", img, "banner", img, "width", "750");
        // These keys are read by the screens but have no seed value, so they are sent as empty
        // strings.
        for (String k : new String[]{"allLink", "appletIsShow", "bgColor", "deleted", "floorBorder", "floorColor",
                "floorTextColor", "searchUrl", "sort", "titleColor"}) {
            info.addProperty(k, "");
        }
        JsonArray groups = s.getAsJsonArray("groups"), a = new JsonArray(), b = new JsonArray();
        switch (r.path) {
            case "/v4/scene/subject":
                groups.forEach(g -> {
                    JsonArray items = new JsonArray();
                    list(g.getAsJsonObject().getAsJsonArray("templates"), viewer).forEach(t -> items.add(capitalized(t.getAsJsonObject())));
                    a.add(obj("title", g.getAsJsonObject().get("title"), "list", items));
                });
                return ok(obj("info", info, "dataTypeList", a));
            case "/v4/scene/newMedia/detail":
                // Each of the scene's albums becomes a floor whose albumData lists its templates.
                // sort is the floor's position, starting at 0.
                s.getAsJsonArray("albums").forEach(id -> {
                    JsonObject album = album(id.getAsInt());
                    JsonObject data = obj("class", "", "sort", "0", "title", album.get("title"),
                            "info", list(album.getAsJsonArray("templates"), viewer));
                    a.add(obj("id", album.get("id").getAsString(), "aid", album.get("id").getAsString(), "sid", s.get("id").getAsString(),
                            "title", album.get("title"), "floorTitle", album.get("subtitle"), "sort", String.valueOf(a.size()),
                            "appletIsShow", "1", "deleted", "0", "albumData", data));
                });
                // Sizes are read before each add, so card ids run 1, 2, ... while sort runs 0, 1,
                // .... xcxLink reads "scene,<scene id>,<groupClass>,<scene id>".
                groups.forEach(g -> b.add(obj("id", String.valueOf(b.size() + 1), "sid", s.get("id").getAsString(),
                        "title", g.getAsJsonObject().get("title"), "img", store.page(firstOf(g.getAsJsonObject()), 1), "link", "",
                        "xcxLink", "scene," + s.get("id") + "," + groupClass(g.getAsJsonObject()) + "," + s.get("id"), "sort", String.valueOf(b.size()), "appletIsShow", "1", "deleted", "0", "tagUrl", "",
                        "selected", false)));
                return ok(obj("info", info, "sceneAlbumList", a, "sceneRecList", b));
            default:
                // The default shape pairs titleList[i] with templateList[i], which is a
                // one-element array holding that group's title and templates.
                groups.forEach(g -> {
                    a.add(g.getAsJsonObject().get("title"));
                    JsonArray one = new JsonArray();
                    one.add(obj("title", g.getAsJsonObject().get("title"), "list", list(g.getAsJsonObject().getAsJsonArray("templates"), viewer)));
                    b.add(one);
                });
                return ok(obj("titleList", a, "templateList", b));
        }
    }

    /**
     * The class a scene group's templates share (0 where they differ), as its link names it: a group
     * of one category opens as that class of templates, a mixed one ("null") as the scene's subject page.
     */
    private String groupClass(JsonObject group) {
        // Segments are merged template by template. For example, {3,5,0,2} and {3,6,0,2} give
        // "3_0_0_2", while templates of two categories give "null".
        String[] shared = null;
        for (JsonElement id : group.getAsJsonArray("templates")) {
            String[] cls = store.template(id.getAsInt()).cls;
            if (shared == null) {
                shared = cls.clone();
            }
            for (int i = 0; i < 4; i++) {
                shared[i] = shared[i].equals(cls[i]) ? shared[i] : "0";
            }
        }
        return shared[0].equals("0") ? "null" : String.join("_", shared);
    }

    /** An album as a one-group scene, for the album pages that open through /v4/scene/subject. */
    private static JsonObject albumScene(JsonObject a) {
        JsonArray groups = new JsonArray();
        groups.add(obj("title", a.get("title"), "templates", a.get("templates")));
        return obj("id", a.get("id"), "title", a.get("title"), "intro", a.get("subtitle"), "classId", "0_0_0_0",
                "groups", groups, "albums", new JsonArray());
    }

    /** The scene-subject items name their fields with a capital (Id, Title, Preview, ...). */
    private static JsonObject capitalized(JsonObject t) {
        JsonObject o = new JsonObject();
        t.entrySet().forEach(e -> o.add(e.getKey().startsWith("tag") || e.getKey().equals("isFav") ? e.getKey()
                : Character.toUpperCase(e.getKey().charAt(0)) + e.getKey().substring(1), e.getValue()));
        return o;
    }

    /**
     * Every image field shows page 1 of the item's template. createTimeStamp is the start of the
     * created date in the host's time zone, in epoch seconds. share is 0 until the item is first
     * shared.
     */
    private JsonObject solution(JsonObject item, Store.User viewer) {
        Store.Template t = store.template(item.get("template").getAsInt());
        int id = item.get("id").getAsInt();
        String img = store.page(t, 1);
        return obj("id", id, "class", item.get("class"), "title", item.get("title"), "content", item.get("content"),
                "created", item.get("created"), "createTimeStamp", String.valueOf(java.time.LocalDate.parse(item.get("created").getAsString())
                        .atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond()), "address", img, "preview", img,
                "sample", img, "typeImg", "", "type", 1, "imgType", 1, "widthA", t.w, "heightA", t.h, "widthT", t.w,
                "heightT", t.h, "like", 0, "owner", 0, "share", store.shares.getOrDefault(id, 0), "isCollapsed", false,
                "isFav", viewer != null && viewer.favSolutions.contains(id));
    }

    /**
     * The fav and fav/list paths need a logged-in user through store.user, while the others accept
     * anonymous viewers. The break and default branches end in AccountApi.page, and "shares" adds
     * up the share counts of all items.
     */
    private Object solutions(StubServer.Req r) {
        JsonObject seed = store.seed.getAsJsonObject("solutions");
        Store.User viewer = viewer(r);
        List<JsonObject> items = new ArrayList<>();
        JsonArray list = new JsonArray();
        switch (r.path) {
            case "/v4/solution/hot/list":
                seed.getAsJsonArray("classes").forEach(e -> list.add(obj("id", e.getAsJsonObject().get("id"),
                        "className", e.getAsJsonObject().get("className"), "address", "", "sort", list.size())));
                return ok(obj("list", list));
            case "/v4/solution/collect/list":
                seed.getAsJsonArray("collections").forEach(e -> list.add(obj("id", e.getAsJsonObject().get("id"),
                        "title", e.getAsJsonObject().get("title"), "subTitle", e.getAsJsonObject().get("subTitle"),
                        "address", art("collection-" + e.getAsJsonObject().get("id")))));
                return ok(obj("list", list, "isShow", true, "banner", art("collection-banner")));
            case "/v4/solution/collect/detail": {
                JsonObject c = find(seed.getAsJsonArray("collections"), r.i("pid", 0), "合集不存在");
                c.getAsJsonArray("kids").forEach(k -> list.add(obj("cid", k.getAsJsonObject().get("cid"),
                        "name", k.getAsJsonObject().get("name"), "select", false,
                        "template", list(k.getAsJsonObject().getAsJsonArray("templates"), viewer))));
                return ok(obj("pid", c.get("id"), "title", c.get("title"), "subTitle", c.get("subTitle"), "kid", list));
            }
            case "/v4/solution/share/add":
                // Fails through find when the id is not a seed item, before anything is counted.
                solutionItem(r.i("id", 0));
                // merge stores and returns the new count, so the first share of an item answers 1.
                return ok(obj("share", store.shares.merge(r.i("id", 0), 1, Integer::sum)));
            case "/v4/solution/fav": {
                Store.User u = store.user(r);
                solutionItem(r.i("sid", 0));
                // "1" adds the favourite, and any other status removes it.
                if (r.p("status").equals("1")) {
                    u.favSolutions.add(r.i("sid", 0));
                } else {
                    u.favSolutions.remove(r.i("sid", 0));
                }
                return ok(null);
            }
            case "/v4/solution/fav/list": {
                Store.User u = store.user(r);
                List<Integer> ids = new ArrayList<>(u.favSolutions);
                // Walks u.favSolutions backwards, so the items come out in the reverse of its
                // iteration order. A favourited id missing from the seed fails the whole list.
                for (int i = ids.size() - 1; i >= 0; i--) {
                    items.add(solution(solutionItem(ids.get(i)), u));
                }
                break;
            }
            default:
                seed.getAsJsonArray("items").forEach(e -> {
                    // An empty class or "0" lists every item, in seed order.
                    String c = r.p("class");
                    if (c.isEmpty() || c.equals("0") || e.getAsJsonObject().get("class").getAsString().equals(c)) {
                        items.add(solution(e.getAsJsonObject(), viewer));
                    }
                });
        }
        JsonObject o = AccountApi.page(items, r);
        o.addProperty("shares", store.shares.values().stream().mapToInt(Integer::intValue).sum());
        return ok(o);
    }

    private JsonObject solutionItem(int id) {
        return find(store.seed.getAsJsonObject("solutions").getAsJsonArray("items"), id, "内容不存在");
    }

    /**
     * A missing path answers 暂无内容. The copy lets callers add fields without changing the seed.
     */
    private JsonObject content(String path) {
        JsonObject block = store.seed.getAsJsonObject("content").getAsJsonObject(path);
        if (block == null) {
            throw fail("暂无内容");
        }
        return block.deepCopy();
    }

    /** CMS-like blocks from the seed; the old API's one is answered in its own envelope. */
    private Object content(StubServer.Req r) {
        JsonObject block = content(r.path);
        if (r.path.equals("/v4/pay/typeFestival") || r.path.equals("/v4/privilege/vip/list")) {
            Store.User u = store.user(r);
            block.add("userInfo", obj("id", u.id, "uniqueId", u.uniqueId, "userName", u.username, "userPic", u.avatar,
                    "userVip", u.vipType, "userLevel", u.vipKind, "isMonthVip", false, "isIosRenew", false,
                    "hint", u.vipType == 0 ? "开通会员下载更多模板" : u.vipName + "，有效期至" + u.expire));
            block.addProperty("hasCoupon", u.coupons.stream().anyMatch(c -> c.get("status").getAsInt() == 0));
        }
        return r.path.startsWith("/v2/") ? old(block) : ok(block);
    }
}
