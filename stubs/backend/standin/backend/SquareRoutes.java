// Part of the backend stand-in (stubs/backend), the in-memory replacement for the app's REST server.
package standin.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static standin.backend.Backend.fail;
import static standin.backend.Backend.ok;
import static standin.backend.Backend.okPage;
import static standin.backend.Store.l;
import static standin.backend.Store.obj;
import static standin.backend.Store.s;

/**
 * Routes of the area: square, news, other schools, search, share, pictures: the news list and
 * detail, the square's outside events, the search counts, and the other
 * school's home page (hot clubs, stars). The square feed and banners are StartRoutes'; collect and
 * comment routes are EventRoutes'; the share routes have no live caller. News images for the big
 * image viewer are the &lt;img&gt; of news_content. Reading a news item counts one show (show_num).
 */
public final class SquareRoutes {
    private SquareRoutes() {
    }

    private static final Pattern IMG = Pattern.compile("<img[^>]*src=\"([^\"]+)\"");

    static void register(Backend b) {
        b.on("News/getList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : StartRoutes.newestFirst(r.store.table("news").where(news(r.str("keyword", ""))))) {
                out.add(newsItem(r.store, n));
            }
            return okPage(out, r);
        });
        b.on("News/getInfo", SquareRoutes::newsInfo);
        b.on("ActLog/getList", r -> {
            List<JsonObject> out = new ArrayList<>();
            Predicate<JsonObject> p = outsideEvents(r.store, r.num("city_id", 0), r.str("keyword", ""));
            for (JsonObject a : StartRoutes.newestFirst(r.store.table("activities").where(p))) {
                JsonObject club = r.store.table("clubs").get(l(a, "club_id"));
                out.add(obj("id", l(a, "id"), "activity_id", l(a, "id"), "title", s(a, "activity_title"),
                        "is_hot", l(a, "is_hot"), "league_id", l(a, "club_id"),
                        "club_id", l(a, "club_id"), "club_name", s(club, "club_name"), "club_logo", s(club, "club_logo"),
                        "cover", s(a, "cover"), "show_num", s(a, "show_num"), "school_id", l(a, "school_id"),
                        "comment_num", r.store.table("comments").count("obj_type", 1, "obj_id", l(a, "id"))));
            }
            return okPage(out, r);
        });
        b.on("ActLog/square_search_count", r -> {
            String kw = r.str("keyword", "");
            return ok(Store.arr(obj("type", 3, "obj_num", String.valueOf(r.store.table("news").where(news(kw)).size())),
                    obj("type", 1, "obj_num", String.valueOf(r.store.table("activities")
                            .where(outsideEvents(r.store, r.num("city_id", 0), kw)).size()))));
        });
        // The filters of Activity/getHomeActilist, League/getList and Collect/getFansList with a keyword.
        b.on("ActLog/campus_search_count", r -> {
            String kw = r.str("keyword", "").trim();
            long school = r.schoolId();
            int events = r.store.table("activities").where(a -> StartRoutes.visible(a) && l(a, "is_campus") == 1
                    && l(a, "school_id") == school && s(a, "activity_title").contains(kw)).size();
            int clubs = r.store.table("clubs").where(c -> l(c, "school_id") == school && l(c, "status") == 1
                    && s(c, "club_name").contains(kw)).size();
            int people = r.store.table("users").where(u -> l(u, "school_id") == school && l(u, "id") != r.uid()
                    && l(u, "mtyle") == 0 && s(u, "nickname").contains(kw)).size();
            return ok(Store.arr(obj("type", 1, "obj_num", String.valueOf(events)),
                    obj("type", 2, "obj_num", String.valueOf(clubs)), obj("type", 4, "obj_num", String.valueOf(people))));
        });
        // Other school's home (the old campus page): its five clubs with most members, and the
        // students who applied for most events.
        b.on("League/getHotList", r -> {
            List<JsonObject> clubs = r.store.table("clubs").where(c -> l(c, "school_id") == r.schoolId() && l(c, "status") == 1);
            clubs.sort((x, y) -> members(r.store, y) - members(r.store, x));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : clubs.subList(0, Math.min(5, clubs.size()))) {
                out.add(Store.view(c, "id club_id=id club_name name=club_name club_logo logo=club_logo summary main_bg"));
            }
            return ok(out);
        });
        b.on("User/getStarList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : r.store.table("users").where(u -> l(u, "school_id") == r.schoolId() && l(u, "mtyle") == 0)) {
                int applies = r.store.table("applies").count("fans_id", l(u, "id"));
                if (applies > 0) {
                    out.add(Store.put(Store.view(u, "fans_id=id nickname avatar fans_avatar=avatar signature"),
                            "apply_num", String.valueOf(applies)));
                }
            }
            out.sort((x, y) -> Integer.parseInt(s(y, "apply_num")) - Integer.parseInt(s(x, "apply_num")));
            return ok(out);
        });
    }

    /** Another school's page has something in every part: a campus event of 北京大学, its banner and a star. */
    static void seed(Store s) {
        long t = Store.now();
        JsonObject a = s.table("activities").add("club_id", 7, "school_id", 4, "city_id", 2, "is_campus", 1, "cate_id", 3,
                "activity_title", "山鹰社攀岩体验", "summary", "山鹰社攀岩体验火热报名中",
                "address", "北大体育馆", "start_time", Store.time(t + 86400 * 4), "end_time", Store.time(t + 86400 * 4 + 7200),
                "deadline", Store.time(t + 86400 * 3), "detail_intro", "<p>山鹰社攀岩体验，地点：北大体育馆。</p>",
                "is_verify", 1, "is_signin", 1, "audit", 1, "status_ori", 1, "is_hot", 0, "show_num", 80, "ctime", t - 3600);
        long id = l(a, "id");
        a.addProperty("cover", s.img("activity/" + id));
        s.table("banners").add("place", 1, "school_id", 4, "banner_type", 1, "obj_id", id, "title", "山鹰社攀岩体验",
                "cover", s.img("banner/5"), "desc", "攀岩");
        s.table("users").add("id", 3001, "nickname", "北大小山", "avatar", s.img("avatar/3001"), "signature", "", "name", "刘山",
                "cellphone", "13800000011", "email", "", "school_id", 4, "grade_id", 2, "class_id", 7,
                "last_change_school_num", 2, "total_change_school_num", 3, "push_closed", 0, "mtyle", 0, "dy_seen", 0,
                "ctime", t - 86400 * 30);
        s.table("applies").add("activity_id", id, "fans_id", 3001, "status", 1, "signin", "", "ctime", t - 1800);
    }

    /** News whose title holds the keyword (all when it is blank), of every city as News/getList has no city. */
    private static Predicate<JsonObject> news(String keyword) {
        String kw = keyword.trim();
        return n -> s(n, "news_title").contains(kw);
    }

    /** Square (non-campus) events of the city (unknown or none: every city) whose title holds the keyword. */
    private static Predicate<JsonObject> outsideEvents(Store st, long city, String keyword) {
        String kw = keyword.trim();
        boolean anyCity = st.table("cities").get(city) == null;
        return a -> StartRoutes.visible(a) && l(a, "is_campus") == 0 && (anyCity || l(a, "city_id") == city)
                && s(a, "activity_title").contains(kw);
    }

    private static int members(Store st, JsonObject club) {
        return st.table("club_members").count("club_id", l(club, "id"), "status", 1);
    }

    private static JsonObject newsItem(Store st, JsonObject n) {
        JsonObject club = st.table("clubs").get(l(n, "club_id"));
        long id = l(n, "id");
        return obj("news_id", String.valueOf(id), "news_title", s(n, "news_title"), "utime", Store.time(l(n, "ctime")),
                "praise_num", "0", "news_cover", s(n, "news_cover"), "club_name", s(club, "club_name"),
                "club_logo", s(club, "club_logo"), "is_hot", s(n, "is_hot"), "summary", s(n, "summary"),
                "show_num", s(n, "show_num"),
                "comment_num", String.valueOf(st.table("comments").count("obj_type", 3, "obj_id", id)),
                "collect_num", String.valueOf(st.table("collects").count("obj_type", 3, "obj_id", id)));
    }

    private static Backend.Resp newsInfo(Backend.Req r) {
        Store st = r.store;
        JsonObject n = st.table("news").get((Object) r.str("news_id"));
        if (n == null) return fail("文章不存在");
        n.addProperty("show_num", l(n, "show_num") + 1);
        long id = l(n, "id");
        List<JsonObject> imgs = new ArrayList<>();
        Matcher m = IMG.matcher(s(n, "news_content"));
        while (m.find()) {
            String src = m.group(1);
            String size = String.format(Locale.US, "%.1fK", Backend.png(src.hashCode()).length / 1024f);
            imgs.add(obj("small", src, "middle", src, "source", src, "source_size", size));
        }
        String url = st.url("page/news/" + id);
        JsonObject info = Store.put(newsItem(st, n), "club_id", s(n, "club_id"), "news_content", s(n, "news_content"),
                "publish_time", Store.time(l(n, "ctime")), "extrcatimg", imgs,
                "is_collect", r.user != null && st.table("collects").first("fans_id", r.uid(), "obj_type", 3, "obj_id", id) != null ? 1 : 0,
                "sharetitle", s(n, "news_title"), "sharecontent", s(n, "summary"), "shareimg", s(n, "news_cover"),
                "shareurl", url, "sinasharecontent", s(n, "news_title") + " " + url);
        return ok(info);
    }
}
