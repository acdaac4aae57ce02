/*
 * Catalogue of the backend stand-in (StubServer), all computed from the seed (catalog.json):
 * template search with its filters and paging, the class tree in each view the screens ask for,
 * keyword tabs, topics, albums, scenes, the creators' market (solutions) with its favourites and
 * share counts, and the CMS-like content blocks, answered from the seed's "content" by path.
 */
package com.daltarel.stubserver;

import static com.daltarel.stubserver.StubServer.fail;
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

final class CatalogApi {
    /** The templateType names the app joins with "_", and the type numbers they stand for. */
    private static final Map<String, Integer> TYPES = Map.of("pic", 1, "gif", 2, "ppt", 3, "movie", 4, "h5", 5, "lh5", 7);
    private static final String[] SEGMENTS = {"category", "usage", "industry", "style"};

    private final StubServer server;
    private final Store store;

    CatalogApi(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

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
        server.route(this::content, "/v4/popup/private", "/v4/festival/newYear/pop", "/v4/app/update/log", "/v4/vip/viplist",
                "/v2/get_all_vip_type_list", "/v4/pay/typeFestival", "/v4/privilege/vip/list", "/v4/pay/vip/matting/list",
                "/v4/pay/vip/writeDraw/list");
    }

    private Store.User viewer(StubServer.Req r) {
        Store.Session s = store.sessions.get(r.authKey());
        return s == null ? null : s.user;
    }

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
        String[] want = classId.split("_");
        for (int i = 0; i < Math.min(want.length, 4); i++) {
            if (!want[i].isEmpty() && !want[i].equals("0") && !want[i].equals(t.cls[i])) {
                return false;
            }
        }
        return true;
    }

    private boolean matches(Store.Template t, String keyword) {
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

    private static Set<String> set(String joined) {
        Set<String> s = new HashSet<>(Arrays.asList(joined.split("_")));
        s.remove("");
        return s;
    }

    /** The templates that pass every filter of /v4/search/list, in the asked order. */
    List<Store.Template> query(StubServer.Req r) {
        Set<Integer> types = set(r.p("templateType")).stream().map(n -> TYPES.getOrDefault(n, -1)).collect(Collectors.toSet());
        Set<String> prices = set(r.p("extras"));
        String keyword = r.p("keyword").trim(), ratio = r.p("ratio"), tag = r.p("tagId"), color = r.p("color");
        Comparator<Store.Template> order = r.p("sortType").equals("bytime")
                ? Comparator.comparing((Store.Template t) -> t.created).reversed()
                : Comparator.comparingInt((Store.Template t) -> t.hot).reversed();
        return store.templates.values().stream()
                .filter(t -> inClass(t, r.p("classId")) && matches(t, keyword))
                .filter(t -> types.isEmpty() || types.contains(t.type))
                .filter(t -> prices.isEmpty() || prices.contains(String.valueOf(t.price)))
                .filter(t -> ratio.isEmpty() || ratio.equals("0") || ratio.equals(String.valueOf(Store.ratio(t))))
                .filter(t -> tag.isEmpty() || tag.equals("0") || tag.equals(t.cls[3]))
                .filter(t -> color.isEmpty() || color.equals(t.color))
                .sorted(order).collect(Collectors.toList());
    }

    JsonArray list(List<Store.Template> templates, Store.User viewer) {
        JsonArray a = new JsonArray();
        templates.forEach(t -> a.add(store.templateJson(t, viewer)));
        return a;
    }

    private JsonArray list(JsonArray ids, Store.User viewer) {
        List<Store.Template> l = new ArrayList<>();
        ids.forEach(id -> l.add(store.template(id.getAsInt())));
        return list(l, viewer);
    }

    private Object search(StubServer.Req r) {
        Store.User viewer = viewer(r);
        List<Store.Template> found;
        if (r.path.equals("/v4/recommend/templList")) {
            Store.Design d = store.designs.get(r.i("tid", 0));
            Store.Template of = d != null ? d.template : store.template(r.i("tid", 0));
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
                found = found.subList(0, Math.min(6, found.size()));
            }
        }
        List<JsonObject> items = new ArrayList<>();
        list(found, viewer).forEach(e -> items.add(e.getAsJsonObject()));
        JsonObject o = r.path.equals("/v4/search/list") ? AccountApi.page(items, r) : AccountApi.page(items, new StubServer.Req("GET", "", ""));
        o.addProperty("TDK_title", r.p("keyword"));
        o.addProperty("TDK_keywords", r.p("keyword"));
        o.addProperty("TDK_description", "");
        return ok(o);
    }

    /** The ids of one class segment that the templates under a category use, in seed order. */
    private List<String> used(int segment, String category) {
        Set<String> seen = new HashSet<>();
        store.templates.values().stream().filter(t -> category.equals("0") || t.cls[0].equals(category))
                .forEach(t -> seen.add(t.cls[segment]));
        List<String> ids = new ArrayList<>();
        store.seed.getAsJsonObject("classes").getAsJsonArray(SEGMENTS[segment]).forEach(e -> {
            String id = e.getAsJsonArray().get(0).getAsString();
            if (seen.contains(id)) {
                ids.add(id);
            }
        });
        return ids;
    }

    private static String classId(int segment, String category, String id) {
        String[] s = {category, "0", "0", "0"};
        s[segment] = id;
        return String.join("_", s);
    }

    private JsonObject entry(int segment, String category, String id, String idKey, String classKey) {
        JsonObject o = new JsonObject();
        o.addProperty(idKey, id);
        o.addProperty(classKey, className(segment, id));
        o.addProperty("classId", classId(segment, category, id));
        return o;
    }

    private Object classes(StubServer.Req r) {
        String category = r.p("classId").isEmpty() ? "0" : r.p("classId").split("_")[0];
        JsonObject o = new JsonObject();
        switch (r.path) {
            case "/v4/templ/class/info": {
                // Groups by index: 0 categories, 1 usages, 2 styles, 3 industries.
                JsonArray tree = new JsonArray();
                for (int segment : new int[]{0, 1, 3, 2}) {
                    JsonArray group = new JsonArray();
                    used(segment, segment == 0 ? "0" : category).forEach(id -> {
                        if (!id.equals("0")) {
                            group.add(entry(segment, segment == 0 ? id : category, id, "id", "name"));
                        }
                    });
                    tree.add(group);
                }
                o.add("classTree", tree);
                JsonArray types = new JsonArray();
                store.seed.getAsJsonArray("templateTypes").forEach(e -> {
                    JsonObject t = new JsonObject();
                    t.addProperty("name", e.getAsJsonArray().get(0).getAsString());
                    t.addProperty("type", e.getAsJsonArray().get(1).getAsString());
                    types.add(t);
                });
                o.add("templateTypeList", types);
                return ok(o);
            }
            case "/v4/templ/list": {
                // Categories under their own id, usages under "u" + id; each category lists its usages.
                JsonObject classList = new JsonObject(), children = new JsonObject();
                JsonArray sort = new JsonArray();
                for (String c : used(0, "0")) {
                    JsonObject cat = new JsonObject();
                    cat.addProperty("id", c);
                    cat.addProperty("className", className(0, c));
                    classList.add(c, cat);
                    sort.add(c);
                    JsonArray kids = new JsonArray();
                    for (String u : used(1, c)) {
                        if (!u.equals("0")) {
                            JsonObject usage = new JsonObject();
                            usage.addProperty("id", u);
                            usage.addProperty("className", className(1, u));
                            classList.add("u" + u, usage);
                            kids.add("u" + u);
                        }
                    }
                    children.add(c, kids);
                }
                o.add("classList", classList);
                o.add("recommendSort", sort);
                o.add("newClassXCXRecommend", children);
                return ok(o);
            }
            case "/v4/templ/class/list": {
                o.addProperty("className", className(0, category));
                JsonArray tabs = new JsonArray(), box = new JsonArray();
                for (int segment : new int[]{1, 3}) {
                    JsonArray group = new JsonArray();
                    used(segment, category).stream().filter(id -> !id.equals("0"))
                            .forEach(id -> group.add(entry(segment, category, id, "id", "name")));
                    if (segment == 1) {
                        tabs = group;
                    }
                    JsonObject g = new JsonObject();
                    g.addProperty("name", segment == 1 ? "用途" : "风格");
                    g.add("list", group);
                    box.add(g);
                }
                o.add("classList", tabs);
                o.add("classListBox", box);
                return ok(o);
            }
            case "/v4/search/class": {
                JsonArray list = new JsonArray();
                JsonObject all = new JsonObject();
                all.addProperty("id", 0);
                all.addProperty("name", "全部");
                all.addProperty("class_id", "0_0_0");
                list.add(all);
                for (String c : used(0, "0")) {
                    JsonObject tab = new JsonObject();
                    tab.addProperty("id", Integer.parseInt(c));
                    tab.addProperty("name", className(0, c));
                    tab.addProperty("class_id", c + "_0_0");
                    tab.addProperty("isCheck", false);
                    list.add(tab);
                }
                o.add("list", list);
                return ok(o);
            }
            default:
                return ok(groups());
        }
    }

    /** The classify tab: scenes first, then each category with its usages and industries. */
    private JsonObject groups() {
        JsonArray list = new JsonArray();
        JsonArray scenes = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("scenes")) {
            JsonObject s = e.getAsJsonObject();
            scenes.add(cell(s.get("id").getAsInt(), s.get("title").getAsString(),
                    store.template(s.getAsJsonArray("groups").get(0).getAsJsonObject().getAsJsonArray("templates").get(0).getAsInt()),
                    s.get("id").getAsInt(), ""));
        }
        list.add(group("scene", "热门场景", section("场景", scenes)));
        for (String c : used(0, "0")) {
            JsonArray sections = new JsonArray();
            for (int segment : new int[]{1, 2}) {
                JsonArray cells = new JsonArray();
                for (String id : used(segment, c)) {
                    String cls = classId(segment, c, id);
                    if (!id.equals("0")) {
                        Store.Template first = store.templates.values().stream().filter(t -> inClass(t, cls)).findFirst().get();
                        cells.add(cell(Integer.parseInt(id), className(segment, id), first, 0, cls));
                    }
                }
                if (cells.size() > 0) {
                    sections.add(section(segment == 1 ? "用途" : "行业", cells));
                }
            }
            list.add(group(c, className(0, c), sections));
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private JsonObject group(String id, String title, JsonElement sections) {
        JsonObject g = new JsonObject();
        g.addProperty("id", id);
        g.addProperty("title", title);
        if (sections.isJsonObject()) {
            JsonArray one = new JsonArray();
            one.add(sections);
            sections = one;
        }
        g.add("sub_list", sections);
        return g;
    }

    private static JsonObject section(String title, JsonArray cells) {
        JsonObject s = new JsonObject();
        s.addProperty("title", title);
        s.add("sub_list", cells);
        return s;
    }

    private JsonObject cell(int id, String title, Store.Template shown, int sceneId, String classId) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("title", title);
        c.addProperty("preview", store.page(shown, 1));
        c.addProperty("scene_id", sceneId);
        c.addProperty("keyword", "");
        c.addProperty("style", "");
        c.addProperty("class", classId);
        c.addProperty("tag", "");
        return c;
    }

    private JsonObject album(int id) {
        for (JsonElement e : store.seed.getAsJsonArray("albums")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw fail("专题不存在");
    }

    private Object album(StubServer.Req r) {
        JsonObject a = album(Integer.parseInt(r.path.substring("/v4/album/info/".length()).replaceAll("\\D", "0")));
        JsonObject o = new JsonObject();
        o.addProperty("id", a.get("id").getAsInt());
        o.addProperty("title", a.get("title").getAsString());
        o.addProperty("subtitle", a.get("subtitle").getAsString());
        o.addProperty("keyword", a.get("keyword").getAsString());
        o.addProperty("cover", store.page(store.template(a.getAsJsonArray("templates").get(0).getAsInt()), 1));
        o.addProperty("created", "");
        o.add("detail", list(a.getAsJsonArray("templates"), viewer(r)));
        return ok(o);
    }

    private Object home(StubServer.Req r) {
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        switch (r.path) {
            case "/v4/common/recommendKeyword":
                store.seed.getAsJsonArray("keywords").forEach(k -> {
                    JsonObject tab = new JsonObject();
                    tab.addProperty("title", k.getAsString());
                    tab.addProperty("index", list.size());
                    tab.addProperty("isCheck", false);
                    list.add(tab);
                });
                break;
            case "/v4/album/albumRecommend":
                store.seed.getAsJsonArray("albums").forEach(e -> {
                    JsonObject a = e.getAsJsonObject(), rec = new JsonObject();
                    Store.Template first = store.template(a.getAsJsonArray("templates").get(0).getAsInt());
                    rec.addProperty("id", a.get("id").getAsInt());
                    rec.addProperty("album_id", a.get("id").getAsInt());
                    rec.addProperty("class", "");
                    rec.addProperty("title", a.get("title").getAsString());
                    rec.addProperty("width", first.w);
                    rec.addProperty("height", first.h);
                    rec.add("detail", list(a.getAsJsonArray("templates"), viewer(r)));
                    list.add(rec);
                });
                break;
            case "/v4/interest/list":
                store.seed.getAsJsonArray("interests").forEach(e -> {
                    JsonObject i = e.getAsJsonObject().deepCopy();
                    i.addProperty("pic", store.origin + "/assets/img/interest-" + i.get("id").getAsInt() + ".png");
                    i.addProperty("picGray", store.origin + "/assets/img/interest-grey-" + i.get("id").getAsInt() + ".png");
                    list.add(i);
                });
                break;
            case "/v4/templ/num":
                o = content(r.path);
                o.addProperty("message", "在" + store.templates.size() + "个精品模板中搜索");
                return ok(o);
            default:
                return ok(hotTopic());
        }
        o.add("list", list);
        return ok(o);
    }

    private JsonObject hotTopic() {
        JsonObject o = new JsonObject();
        JsonArray scenes = new JsonArray(), topics = new JsonArray(), tools = new JsonArray(), albums = new JsonArray(),
                calendar = new JsonArray();
        store.seed.getAsJsonArray("scenes").forEach(e -> {
            JsonObject s = e.getAsJsonObject(), item = new JsonObject();
            item.addProperty("id", s.get("id").getAsString());
            item.addProperty("title", s.get("title").getAsString());
            item.addProperty("img", store.origin + "/assets/img/scene-" + s.get("id").getAsInt() + ".png");
            item.addProperty("width", "320");
            scenes.add(item);
        });
        for (String kind : new String[]{"topics", "tools"}) {
            store.seed.getAsJsonArray(kind).forEach(e -> {
                JsonObject item = e.getAsJsonObject().deepCopy();
                String img = store.origin + "/assets/img/" + kind + "-" + item.get("id").getAsInt() + ".png";
                item.addProperty("pageId", 0);
                item.addProperty("pic", img);
                item.addProperty("icon", img);
                (kind.equals("topics") ? topics : tools).add(item);
            });
        }
        store.seed.getAsJsonArray("albums").forEach(e -> {
            JsonObject a = e.getAsJsonObject(), item = new JsonObject();
            item.addProperty("type", 2);
            item.addProperty("title", a.get("title").getAsString());
            item.addProperty("img", store.page(store.template(a.getAsJsonArray("templates").get(0).getAsInt()), 1));
            item.addProperty("param", a.get("id").getAsString());
            item.addProperty("sortSearch", albums.size());
            albums.add(item);
        });
        long today = System.currentTimeMillis() / 86400000L;
        store.seed.getAsJsonArray("calendar").forEach(e -> {
            JsonObject item = e.getAsJsonObject().deepCopy();
            long day = java.time.LocalDate.parse(item.get("date").getAsString()).toEpochDay();
            item.addProperty("type", 3);
            item.addProperty("img", store.origin + "/assets/img/calendar-" + calendar.size() + ".png");
            item.addProperty("sortSearch", calendar.size());
            item.addProperty("days", String.valueOf(Math.max(0, day - today)));
            item.addProperty("background_color", "#FFF3E0");
            item.addProperty("font_color", "#333333");
            item.addProperty("is_show_recommend", "1");
            calendar.add(item);
        });
        o.add("sceneList", scenes);
        o.add("topicList", topics);
        o.add("toolList", tools);
        o.add("recommendAlbumList", albums);
        o.add("calendarList", calendar);
        return o;
    }

    private JsonObject scene(int id) {
        for (JsonElement e : store.seed.getAsJsonArray("scenes")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw fail("场景不存在");
    }

    /** A scene (or, with isAppAlbum=1, an album shown as one) in the three shapes its screens read. */
    private Object scene(StubServer.Req r) {
        Store.User viewer = viewer(r);
        JsonObject s = scene(r.path.endsWith("subject") && r.p("isAppAlbum").equals("1") ? 0 : r.i("id", 0), r);
        JsonObject info = new JsonObject();
        for (String k : new String[]{"allLink", "appletIsShow", "bgColor", "deleted", "floorBorder", "floorColor",
                "floorTextColor", "searchUrl", "sort", "titleColor"}) {
            info.addProperty(k, "");
        }
        info.addProperty("id", s.get("id").getAsString());
        info.addProperty("title", s.get("title").getAsString());
        info.addProperty("bigTitle", s.get("title").getAsString());
        info.addProperty("intro", s.get("intro").getAsString());
        info.addProperty("classId", s.get("classId").getAsString());
        info.addProperty("img", store.origin + "/assets/img/scene-" + s.get("id").getAsInt() + ".png");
        info.addProperty("banner", info.get("img").getAsString());
        info.addProperty("width", "750");
        JsonObject o = new JsonObject();
        o.add("info", info);
        JsonArray groups = s.getAsJsonArray("groups");
        switch (r.path) {
            case "/v4/scene/subject": {
                JsonArray types = new JsonArray();
                groups.forEach(g -> {
                    JsonArray items = new JsonArray();
                    list(g.getAsJsonObject().getAsJsonArray("templates"), viewer).forEach(t -> items.add(capitalized(t.getAsJsonObject())));
                    JsonObject type = new JsonObject();
                    type.addProperty("title", g.getAsJsonObject().get("title").getAsString());
                    type.add("list", items);
                    types.add(type);
                });
                o.add("dataTypeList", types);
                return ok(o);
            }
            case "/v4/scene/newMedia/detail": {
                JsonArray albums = new JsonArray(), recs = new JsonArray();
                s.getAsJsonArray("albums").forEach(id -> {
                    JsonObject a = album(id.getAsInt()), item = new JsonObject(), data = new JsonObject();
                    data.addProperty("class", "");
                    data.addProperty("sort", "0");
                    data.addProperty("title", a.get("title").getAsString());
                    data.add("info", list(a.getAsJsonArray("templates"), viewer));
                    for (String k : new String[]{"aid", "id"}) {
                        item.addProperty(k, a.get("id").getAsString());
                    }
                    item.addProperty("sid", s.get("id").getAsString());
                    item.addProperty("title", a.get("title").getAsString());
                    item.addProperty("floorTitle", a.get("subtitle").getAsString());
                    item.addProperty("sort", String.valueOf(albums.size()));
                    item.addProperty("appletIsShow", "1");
                    item.addProperty("deleted", "0");
                    item.add("albumData", data);
                    albums.add(item);
                });
                groups.forEach(g -> {
                    JsonObject item = new JsonObject(), group = g.getAsJsonObject();
                    item.addProperty("id", String.valueOf(recs.size() + 1));
                    item.addProperty("sid", s.get("id").getAsString());
                    item.addProperty("title", group.get("title").getAsString());
                    item.addProperty("img", store.page(store.template(group.getAsJsonArray("templates").get(0).getAsInt()), 1));
                    item.addProperty("link", "");
                    item.addProperty("xcxLink", "");
                    item.addProperty("sort", String.valueOf(recs.size()));
                    item.addProperty("appletIsShow", "1");
                    item.addProperty("deleted", "0");
                    item.addProperty("tagUrl", "");
                    recs.add(item);
                });
                o.add("sceneAlbumList", albums);
                o.add("sceneRecList", recs);
                return ok(o);
            }
            default: {
                JsonArray titles = new JsonArray(), lists = new JsonArray();
                groups.forEach(g -> {
                    JsonObject group = g.getAsJsonObject(), block = new JsonObject();
                    titles.add(group.get("title").getAsString());
                    block.addProperty("title", group.get("title").getAsString());
                    block.add("list", list(group.getAsJsonArray("templates"), viewer));
                    JsonArray one = new JsonArray();
                    one.add(block);
                    lists.add(one);
                });
                o = new JsonObject();
                o.add("titleList", titles);
                o.add("templateList", lists);
                return ok(o);
            }
        }
    }

    /** An album as a one-group scene, for the album pages that open through /v4/scene/subject. */
    private JsonObject scene(int sceneId, StubServer.Req r) {
        if (sceneId != 0) {
            return scene(sceneId);
        }
        JsonObject a = album(r.i("id", 0)), s = new JsonObject(), group = new JsonObject();
        s.add("id", a.get("id"));
        s.add("title", a.get("title"));
        s.add("intro", a.get("subtitle"));
        s.addProperty("classId", "0_0_0_0");
        group.add("title", a.get("title"));
        group.add("templates", a.get("templates"));
        JsonArray groups = new JsonArray();
        groups.add(group);
        s.add("groups", groups);
        s.add("albums", new JsonArray());
        return s;
    }

    /** The scene-subject items name their fields with a capital (Id, Title, Preview, ...). */
    private static JsonObject capitalized(JsonObject t) {
        JsonObject o = new JsonObject();
        t.entrySet().forEach(e -> o.add(e.getKey().startsWith("tag") || e.getKey().equals("isFav") ? e.getKey()
                : Character.toUpperCase(e.getKey().charAt(0)) + e.getKey().substring(1), e.getValue()));
        return o;
    }

    private JsonObject solution(JsonObject item, Store.User viewer) {
        Store.Template t = store.template(item.get("template").getAsInt());
        JsonObject o = item.deepCopy();
        o.remove("template");
        int id = item.get("id").getAsInt();
        o.addProperty("address", store.page(t, 1));
        o.addProperty("preview", store.page(t, 1));
        o.addProperty("sample", store.page(t, 1));
        o.addProperty("typeImg", "");
        o.addProperty("type", 1);
        o.addProperty("imgType", 1);
        o.addProperty("widthA", t.w);
        o.addProperty("heightA", t.h);
        o.addProperty("widthT", t.w);
        o.addProperty("heightT", t.h);
        o.addProperty("like", 0);
        o.addProperty("owner", 0);
        o.addProperty("share", store.shares.getOrDefault(id, 0));
        o.addProperty("createTimeStamp", item.get("created").getAsString());
        o.addProperty("isCollapsed", false);
        o.addProperty("isFav", viewer != null && viewer.favSolutions.contains(id));
        return o;
    }

    private Object solutions(StubServer.Req r) {
        JsonObject seed = store.seed.getAsJsonObject("solutions");
        Store.User viewer = viewer(r);
        List<JsonObject> items = new ArrayList<>();
        switch (r.path) {
            case "/v4/solution/hot/list": {
                JsonArray list = new JsonArray();
                seed.getAsJsonArray("classes").forEach(e -> {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    c.addProperty("address", "");
                    c.addProperty("sort", list.size());
                    list.add(c);
                });
                JsonObject o = new JsonObject();
                o.add("list", list);
                return ok(o);
            }
            case "/v4/solution/collect/list": {
                JsonArray list = new JsonArray();
                seed.getAsJsonArray("collections").forEach(e -> {
                    JsonObject c = e.getAsJsonObject(), item = new JsonObject();
                    item.add("id", c.get("id"));
                    item.add("title", c.get("title"));
                    item.add("subTitle", c.get("subTitle"));
                    item.addProperty("address", store.origin + "/assets/img/collection-" + c.get("id").getAsInt() + ".png");
                    list.add(item);
                });
                JsonObject o = new JsonObject();
                o.add("list", list);
                o.addProperty("isShow", true);
                o.addProperty("banner", store.origin + "/assets/img/collection-banner.png");
                return ok(o);
            }
            case "/v4/solution/collect/detail": {
                for (JsonElement e : seed.getAsJsonArray("collections")) {
                    JsonObject c = e.getAsJsonObject();
                    if (c.get("id").getAsInt() == r.i("pid", 0)) {
                        JsonObject o = new JsonObject();
                        o.add("pid", c.get("id"));
                        o.add("title", c.get("title"));
                        o.add("subTitle", c.get("subTitle"));
                        JsonArray kids = new JsonArray();
                        c.getAsJsonArray("kids").forEach(k -> {
                            JsonObject kid = k.getAsJsonObject().deepCopy();
                            kid.add("template", list(kid.remove("templates").getAsJsonArray(), viewer));
                            kid.addProperty("select", false);
                            kids.add(kid);
                        });
                        o.add("kid", kids);
                        return ok(o);
                    }
                }
                throw fail("合集不存在");
            }
            case "/v4/solution/share/add": {
                solutionItem(r.i("id", 0));
                JsonObject o = new JsonObject();
                o.addProperty("share", store.shares.merge(r.i("id", 0), 1, Integer::sum));
                return ok(o);
            }
            case "/v4/solution/fav": {
                Store.User u = store.user(r);
                solutionItem(r.i("sid", 0));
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
                for (int i = ids.size() - 1; i >= 0; i--) {
                    items.add(solution(solutionItem(ids.get(i)), u));
                }
                break;
            }
            default:
                seed.getAsJsonArray("items").forEach(e -> {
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
        for (JsonElement e : store.seed.getAsJsonObject("solutions").getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw fail("内容不存在");
    }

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
            JsonObject info = new JsonObject();
            info.addProperty("id", u.id);
            info.addProperty("uniqueId", u.uniqueId);
            info.addProperty("userName", u.username);
            info.addProperty("userPic", u.avatar);
            info.addProperty("userVip", u.vipType);
            info.addProperty("userLevel", u.vipKind);
            info.addProperty("hint", u.vipType == 0 ? "开通会员下载更多模板" : u.vipName + "，有效期至" + u.expire);
            info.addProperty("isMonthVip", false);
            info.addProperty("isIosRenew", false);
            block.add("userInfo", info);
        }
        return r.path.startsWith("/v2/") ? old(block) : ok(block);
    }
}
