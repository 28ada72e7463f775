// Part of the backend stand-in (stubs/backend), the in-memory replacement for the app's REST server.
package standin.backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static standin.backend.Backend.fail;
import static standin.backend.Backend.notFound;
import static standin.backend.Backend.ok;
import static standin.backend.Backend.okPage;
import static standin.backend.Backend.raw;
import static standin.backend.Store.i;
import static standin.backend.Store.l;
import static standin.backend.Store.obj;
import static standin.backend.Store.s;

/**
 * Start-up, school choice and the first screens of Home: cities,
 * schools, update check and version history, account info and push status, the visitor's event
 * poster, and the first calls of the three Home tabs (school dynamics + announcement, league events,
 * square feed + banners, the badge counts).
 */
public final class StartRoutes {
    private StartRoutes() {
    }

    static void register(Backend b) {
        b.on("Region/getList", r -> ok(Store.views(r.store.table("cities").all(), "city_id=id city_name")));
        b.on("League/getSchoolList", StartRoutes::schoolList);
        b.on("Download/update", StartRoutes::update);
        b.on("Download/appVerHistory", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : newestFirst(r.store.table("versions").all())) {
                out.add(Store.put(Store.view(v, "id:i name number description url platform:i force_update:i"),
                        "ctime", Store.time(l(v, "ctime")), "uptime", Store.time(l(v, "ctime"))));
            }
            return okPage(out, r);
        });
        b.on("User/getInfo", r -> ok(accountInfo(r.store, r.needUser())));
        b.on("PushMsg/getUserPushMsgStatus", r -> ok(obj("isColse", l(r.needUser(), "push_closed"))));
        b.on("ApiEvents/getEventsApp", r ->
                ok(Store.views(r.store.table("event_push").all(), "url poster description name")));
        b.on("ActLog/getSchoolDy", StartRoutes::schoolDynamics);
        b.on("ActLog/getSchoolDySign", r -> {
            int sign = r.user != null && !attentionFeed(r, l(r.user, "dy_seen")).isEmpty() ? 1 : 0;
            return ok(obj("myattention", sign));
        });
        b.on("Announcement/getList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : newestFirst(r.store.table("announcements").where("school_id", r.schoolId()))) {
                out.add(Store.put(Store.view(a, "ann_id=id:i title content"), "ctime", Store.time(l(a, "ctime"))));
            }
            return okPage(out, r);
        });
        b.on("Activity/getHomeActilist", StartRoutes::homeActivities);
        b.on("News/getSquare", StartRoutes::square);
        b.on("Activity/getBannerList", StartRoutes::banners);
        b.on("User/getMyselfPoint", r -> {
            r.needUser();
            long me = r.uid();
            int notice = r.store.table("sys_messages").count("fans_id", me, "is_read", 0);
            int bulk = r.store.table("blackboard").count("fans_id", me, "is_read", 0);
            int comment = r.store.table("comments").count("to_id", me, "is_read", 0);
            return ok(obj("bulk_num", bulk, "comment_num", comment, "has_activity", 0, "notice_num", notice,
                    "total_num", notice + bulk + comment));
        });
        b.prefix("download/", r -> {
            JsonObject v = r.store.table("versions").first("url", r.store.url(r.path));
            return v == null ? notFound("没有这个文件")
                    : raw(("stand-in apk " + s(v, "number")).getBytes(StandardCharsets.UTF_8),
                    "application/vnd.android.package-archive");
        });
        b.prefix("page/", r -> {
            JsonObject e = r.path.startsWith("page/event/")
                    ? r.store.table("event_push").get((Object) r.path.substring(11)) : null;
            String title = e != null ? s(e, "name") : r.path;
            String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + title + "</h1><p>" + (e != null ? s(e, "description") : "") + "</p></body></html>";
            return raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });
    }

    static void seed(Store s) {
        long t = Store.now();
        Store.Table v = s.table("versions");
        v.add("number", "0.9", "name", "社团家 0.9", "description", "首个公开版本", "platform", 2,
                "force_update", 2, "url", s.url("download/stjia-0.9.apk"), "ctime", t - 86400 * 90);
        v.add("number", "1.0", "name", "社团家 1.0", "description", "新增校园动态与朋友圈", "platform", 2,
                "force_update", 2, "url", s.url("download/stjia-1.0.apk"), "ctime", t - 86400 * 30);
        v.add("number", "1.1", "name", "社团家 1.1", "description", "新增社团管理中心，修复若干问题", "platform", 2,
                "force_update", 2, "url", s.url("download/stjia-1.1.apk"), "ctime", t - 86400);
        s.table("event_push").add("name", "社团嘉年华", "description", "全城高校社团嘉年华，本周六开幕！",
                "poster", s.img("poster/1"), "url", s.url("page/event/1"));
    }

    // ---------------------------------------------------------------- routes

    private static Backend.Resp schoolList(Backend.Req r) {
        long city = r.num("city_id", -1);
        String kw = r.str("keyword", "").trim();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sc : r.store.table("schools").all()) {
            boolean inCity = l(sc, "city_id") == city || city <= 0 && !kw.isEmpty();
            if (inCity && s(sc, "school_name").contains(kw)) out.add(Store.view(sc, "school_id=id school_name"));
        }
        return ok(out);
    }

    private static Backend.Resp update(Backend.Req r) {
        JsonObject newest = null;
        for (JsonObject v : r.store.table("versions").all()) {
            if (newest == null || compareVersions(s(v, "number"), s(newest, "number")) > 0) newest = v;
        }
        if (newest == null) return fail("没有版本信息");
        int has = compareVersions(s(newest, "number"), r.str("version", "0")) > 0 ? 1 : 0;
        return ok(obj("has_update", has, "is_force", i(newest, "force_update"), "version", s(newest, "number"),
                "url", s(newest, "url"), "title", "发现新版本 " + s(newest, "number"), "comment", s(newest, "description")));
    }

    /** Compares dotted versions numerically ("1.10" > "1.9"); non-numbers count as 0. */
    public static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            long p = k < x.length ? Store.num(x[k], 0) : 0, q = k < y.length ? Store.num(y[k], 0) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    private static Backend.Resp schoolDynamics(Backend.Req r) {
        List<JsonObject> rows;
        if (r.integer("do_type", 1) == 2) {
            r.needUser();
            rows = attentionFeed(r, 0);
            if (r.page() == 1) {
                for (JsonObject d : rows) r.user.addProperty("dy_seen", Math.max(l(r.user, "dy_seen"), l(d, "id")));
            }
        } else {
            rows = newestFirst(r.store.table("dynamics").where("school_id", r.schoolId()));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : r.page(rows)) out.add(dynamicItem(r.store, d));
        return ok(out, rows.size());
    }

    /** Dynamics of the caller's school by people he follows or in clubs he belongs to, newer than id after. */
    private static List<JsonObject> attentionFeed(Backend.Req r, long after) {
        Set<Long> people = new HashSet<>(), clubs = new HashSet<>();
        for (JsonObject f : r.store.table("follows").where("fans_id", r.uid())) people.add(l(f, "obj_id"));
        for (JsonObject m : r.store.table("club_members").where("fans_id", r.uid(), "status", 1)) clubs.add(l(m, "club_id"));
        long school = r.schoolId();
        return newestFirst(r.store.table("dynamics").where(d -> l(d, "school_id") == school && l(d, "id") > after
                && l(d, "fans_id") != r.uid()
                && (people.contains(l(d, "fans_id")) || l(d, "dy_type") != 5 && clubs.contains(l(d, "club_id")))));
    }

    /** DynamicItem of a dynamics row. */
    public static JsonObject dynamicItem(Store s, JsonObject d) {
        JsonObject u = s.table("users").get(l(d, "fans_id"));
        JsonObject club = s.table("clubs").get(l(d, "club_id"));
        JsonObject act = s.table("activities").get(l(d, "activity_id"));
        JsonObject other = s.table("users").get(l(d, "obj_id"));
        return obj("dy_type", l(d, "dy_type"), "fans_id", l(d, "fans_id"), "avatar", s(u, "avatar"),
                "nickname", s(u, "nickname"), "league_id", l(d, "club_id"), "league_name", s(club, "club_name"),
                "logo", s(club, "club_logo"), "activity_id", l(d, "activity_id"), "activity_title", s(act, "activity_title"),
                "cover", s(act, "cover"), "start_time", s(act, "start_time"), "obj_id", l(d, "obj_id"),
                "obj_nickname", s(other, "nickname"), "obj_avatar", s(other, "avatar"), "show_time", Store.time(l(d, "ctime")));
    }

    private static Backend.Resp homeActivities(Backend.Req r) {
        long school = r.schoolId(), cate = r.num("cate_id", 0);
        boolean knownCate = r.store.table("activity_categories").get(cate) != null;
        String kw = r.str("keyword", "").trim();
        List<JsonObject> rows = newestFirst(r.store.table("activities").where(a -> visible(a) && l(a, "is_campus") == 1
                && l(a, "school_id") == school && (!knownCate || l(a, "cate_id") == cate)
                && s(a, "activity_title").contains(kw)));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : r.page(rows)) {
            out.add(obj("activity_id", l(a, "id"), "cover", s(a, "cover"), "title", s(a, "activity_title"),
                    "activity_class", Seed.name(r.store, "activity_categories", l(a, "cate_id"), "name"),
                    "address", s(a, "address"), "start_time", s(a, "start_time"),
                    "name", Seed.name(r.store, "clubs", l(a, "club_id"), "club_name"),
                    "show_num", l(a, "show_num"), "order_time", l(a, "ctime")));
        }
        return ok(out, rows.size());
    }

    /** Square feed of a city (unknown or no city: every city): square activities and news, newest first. */
    private static Backend.Resp square(Backend.Req r) {
        Store s = r.store;
        long city = r.num("city_id", 0);
        boolean anyCity = s.table("cities").get(city) == null;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : s.table("activities").where(a -> visible(a) && l(a, "is_campus") == 0
                && (anyCity || l(a, "city_id") == city))) {
            rows.add(squareItem(s, 1, a));
        }
        for (JsonObject n : s.table("news").where(n -> anyCity || l(n, "city_id") == 0 || l(n, "city_id") == city)) {
            rows.add(squareItem(s, 2, n));
        }
        rows.sort((x, y) -> Long.compare(l(y, "order"), l(x, "order")));
        for (JsonObject row : rows) row.remove("order");
        return okPage(rows, r);
    }

    /** A Square item (obj_type "1" activity, else news) of an activities or news row. */
    public static JsonObject squareItem(Store s, int objType, JsonObject row) {
        long id = l(row, "id");
        JsonObject club = s.table("clubs").get(l(row, "club_id"));
        int commentType = objType == 1 ? 1 : 3, collectType = objType == 1 ? 1 : 3;
        JsonObject con = obj("id", String.valueOf(id), "club_id", s(row, "club_id"), "club_name", s(club, "club_name"),
                "club_logo", s(club, "club_logo"), "is_hot", s(row, "is_hot"), "show_num", s(row, "show_num"),
                "comment_num", String.valueOf(s.table("comments").count("obj_type", commentType, "obj_id", id)),
                "collect_num", String.valueOf(s.table("collects").count("obj_type", collectType, "obj_id", id)));
        if (objType == 1) {
            Store.put(con, "activity_id", String.valueOf(id), "title", s(row, "activity_title"), "cover", s(row, "cover"),
                    "create_time", Store.time(l(row, "ctime")),
                    "praise_num", String.valueOf(s.table("praises").count("obj_type", 1, "obj_id", id)));
        } else {
            Store.put(con, "news_id", String.valueOf(id), "news_title", s(row, "news_title"),
                    "news_cover", s(row, "news_cover"), "utime", Store.time(l(row, "ctime")), "praise_num", "0");
        }
        return obj("id", String.valueOf(objType * 100000 + id), "obj_type", String.valueOf(objType),
                "obj_id", String.valueOf(id), "ctime", Store.time(l(row, "ctime")), "obj_con", con, "order", l(row, "ctime"));
    }

    private static Backend.Resp banners(Backend.Req r) {
        Store s = r.store;
        long place = r.num("banner_type", 2), school = r.schoolId();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : s.table("banners").where("place", place)) {
            if (place == 1 && l(b, "school_id") != school) continue;
            long type = l(b, "banner_type");
            JsonObject act = type == 1 ? s.table("activities").get(l(b, "obj_id")) : null;
            out.add(obj("banner_id", String.valueOf(type == 3 ? l(b, "id") : l(b, "obj_id")), "banner_type", type,
                    "title", s(b, "title"), "cover", s(b, "cover"), "desc", s(b, "desc"), "banner_url", s(b, "banner_url"),
                    "is_campus_activity", l(act, "is_campus")));
        }
        return ok(out);
    }

    // ---------------------------------------------------------------- shared views and helpers

    /** AccountInfo of a users row (kgrade/kclass are the raw grade and class names). */
    public static JsonObject accountInfo(Store s, JsonObject u) {
        return Store.put(Store.view(u, "fans_id=id avatar nickname signature name cellphone email school_id:i mtyle:i "
                        + "last_change_school_num:i total_change_school_num:i"),
                "school_name", Seed.name(s, "schools", l(u, "school_id"), "school_name"),
                "kgrade", Seed.name(s, "grade_class", l(u, "grade_id"), "name"),
                "kclass", Seed.name(s, "grade_class", l(u, "class_id"), "name"));
    }

    /** An activity shows in lists once the school manager passed it and it is not taken down. */
    public static boolean visible(JsonObject activity) {
        return l(activity, "audit") == 1 && l(activity, "status_ori") != 4;
    }

    /** Sorts rows by ctime, then id, newest first (in place); returns the list. */
    public static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort((x, y) -> l(y, "ctime") != l(x, "ctime") ? Long.compare(l(y, "ctime"), l(x, "ctime"))
                : Long.compare(l(y, "id"), l(x, "id")));
        return rows;
    }
}
