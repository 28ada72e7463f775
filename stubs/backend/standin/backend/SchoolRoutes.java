// Part of the backend stand-in (stubs/backend), the in-memory replacement for the app's REST server.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static standin.backend.Backend.fail;
import static standin.backend.Backend.ok;
import static standin.backend.Backend.okPage;
import static standin.backend.Store.l;
import static standin.backend.Store.obj;
import static standin.backend.Store.s;

/**
 * Routes of the area: school tab: the clubs of the school by category, club
 * categories, and the moments (feed, votes, comments with votes, received comments, reports). The
 * dynamics, announcements and campus events are StartRoutes'. Own tables:
 * <pre>
 * moment_votes     fans_id, moments_id, praise (1 up, -1 down)
 * moment_comments  moments_id, fans_id, content, is_view (0 the moment's author has not seen it), ctime
 * comment_votes    fans_id, comment_id, praise (1, -1)
 * reports          fans_id, type, obj_id, reason, ctime
 * </pre>
 */
public final class SchoolRoutes {
    private SchoolRoutes() {
    }

    static void register(Backend b) {
        b.on("League/getList", SchoolRoutes::leagues);
        b.on("ClubCategory/getList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : r.store.table("club_categories").all()) {
                out.add(obj("cate_id", l(c, "id"), "cate_name", s(c, "cate_name"), "club_num",
                        r.store.table("clubs").count("school_id", r.schoolId(), "cate_id", l(c, "id"), "status", 1)));
            }
            return ok(out);
        });
        b.on("moments/getMomentsList", SchoolRoutes::moments);
        b.on("moments/getMomentsInfo", r -> {
            JsonObject m = moment(r);
            return ok(Store.put(momentItem(r, m), "id", l(m, "id"), "fans_id", l(m, "fans_id"), "school_id",
                    l(m, "school_id"), "comment_num", String.valueOf(commentCount(r.store, l(m, "id")))));
        });
        b.on("moments/upMoments", r -> {
            JsonObject u = r.needUser();
            String content = r.str("content", "").trim(), photo = r.str("photo", "").trim();
            JsonArray photos = new JsonArray();
            for (String p : photo.split(",")) if (!p.trim().isEmpty()) photos.add(p.trim());
            if (content.isEmpty() && photos.size() == 0) return fail("说说内容不能为空");
            r.store.table("moments").add("school_id", l(u, "school_id") > 0 ? l(u, "school_id") : r.schoolId(),
                    "fans_id", r.uid(), "content", content, "photo", photos, "photoOriginal", photos, "ctime", Store.now());
            return ok();
        });
        b.on("moments/delMoments", r -> {
            JsonObject m = moment(r);
            if (l(m, "fans_id") != l(r.needUser(), "id")) return fail("只能删除自己的说说");
            r.store.table("moments").delete(l(m, "id"));
            r.store.table("moment_votes").deleteWhere(v -> l(v, "moments_id") == l(m, "id"));
            r.store.table("moment_comments").deleteWhere(c -> l(c, "moments_id") == l(m, "id"));
            return ok();
        });
        b.on("moments/momentsPraise", r -> vote(r, "moment_votes", "moments_id", moment(r)));
        b.on("moments/commentPraise", r -> vote(r, "comment_votes", "comment_id", comment(r)));
        b.on("moments/getMomentsComment", r -> {
            JsonObject m = moment(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : StartRoutes.newestFirst(r.store.table("moment_comments").where("moments_id", l(m, "id")))) {
                JsonObject u = r.store.table("users").get(l(c, "fans_id"));
                out.add(obj("comment_id", l(c, "id"), "content", s(c, "content"), "ctime", Store.time(l(c, "ctime")),
                        "praise_num", votes(r.store, "comment_votes", "comment_id", l(c, "id")),
                        "fans_id", String.valueOf(l(c, "fans_id")), "nickname", s(u, "nickname"), "avatar", s(u, "avatar"),
                        "isPraise", myVote(r, "comment_votes", "comment_id", l(c, "id")),
                        "by_fans_id", l(m, "fans_id"), "moments_id", l(m, "id")));
            }
            return okPage(out, r);
        });
        b.on("moments/upComment", r -> {
            r.needUser();
            JsonObject m = moment(r);
            String content = r.str("content", "").trim();
            if (content.isEmpty()) return fail("评论内容不能为空");
            r.store.table("moment_comments").add("moments_id", l(m, "id"), "fans_id", r.uid(), "content", content,
                    "is_view", l(m, "fans_id") == r.uid() ? 1 : 0, "ctime", Store.now());
            return ok().msg("评论成功");
        });
        b.on("moments/delMomentsComment", r -> {
            r.needUser();
            JsonObject c = comment(r);
            JsonObject m = r.store.table("moments").get(l(c, "moments_id"));
            if (l(c, "fans_id") != r.uid() && l(m, "fans_id") != r.uid()) return fail("不能删除别人的评论");
            r.store.table("moment_comments").delete(l(c, "id"));
            r.store.table("comment_votes").deleteWhere(v -> l(v, "comment_id") == l(c, "id"));
            return ok();
        });
        b.on("moments/getUnReadCommentNum", r -> {
            r.needUser();
            int n = 0;
            for (JsonObject c : received(r)) if (l(c, "is_view") == 0) n++;
            return ok(obj("unReadNum", n));
        });
        b.on("moments/getUnReadCommentList", r -> {
            r.needUser();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : received(r)) {
                JsonObject u = r.store.table("users").get(l(c, "fans_id"));
                out.add(obj("moments_id", l(c, "moments_id"), "is_view", l(c, "is_view"), "content", s(c, "content"),
                        "ctime", Store.time(l(c, "ctime")), "praise_num", votes(r.store, "comment_votes", "comment_id", l(c, "id")),
                        "nickname", s(u, "nickname"), "avatar", s(u, "avatar")));
                c.addProperty("is_view", 1);
            }
            return ok(out);
        });
        b.on("moments/report", r -> {
            r.needUser();
            String reason = r.str("reason", "").trim();
            if (reason.isEmpty()) return fail("请选择举报原因");
            if (r.integer("type", 0) == 1) moment(r);
            r.store.table("reports").add("fans_id", r.uid(), "type", r.integer("type", 0), "obj_id", r.num("obj_id", 0),
                    "reason", reason, "ctime", Store.now());
            return ok().msg("举报成功");
        });
    }

    static void seed(Store s) {
        long t = Store.now();
        s.table("moment_votes").add("fans_id", Seed.MEMBER2, "moments_id", 1, "praise", 1);
        s.table("moment_votes").add("fans_id", Seed.MEMBER3, "moments_id", 1, "praise", 1);
        s.table("moment_votes").add("fans_id", Seed.MEMBER, "moments_id", 3, "praise", 1);
        s.table("moment_comments").add("moments_id", 1, "fans_id", Seed.MEMBER2, "content", "跳得真好！",
                "is_view", 0, "ctime", t - 3600 * 2);
        s.table("moment_comments").add("moments_id", 2, "fans_id", Seed.MEMBER, "content", "算我一个",
                "is_view", 0, "ctime", t - 3000);
        s.table("comment_votes").add("fans_id", Seed.MEMBER3, "comment_id", 1, "praise", 1);
    }

    // ---------------------------------------------------------------- clubs

    /** Clubs of the school: with take_category=1 grouped by category (Category), else a page of League cells. */
    private static Backend.Resp leagues(Backend.Req r) {
        Store st = r.store;
        String kw = r.str("keyword", "").trim();
        List<JsonObject> clubs = st.table("clubs").where(c -> l(c, "school_id") == r.schoolId() && l(c, "status") == 1
                && s(c, "club_name").contains(kw));
        if (r.integer("take_category", 0) == 1) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject cat : st.table("club_categories").all()) {
                List<JsonObject> arr = new ArrayList<>();
                for (JsonObject c : clubs) if (l(c, "cate_id") == l(cat, "id")) arr.add(league(st, c));
                out.add(obj("cate_name", s(cat, "cate_name"), "club_arr", arr));
            }
            return okPage(out, r);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : clubs) out.add(league(st, c));
        return okPage(out, r);
    }

    private static JsonObject league(Store st, JsonObject c) {
        return Store.put(Store.view(c, "id club_id=id name=club_name club_name club_logo logo=club_logo summary main_bg"
                        + " build_time category=cate_id:i"),
                "category_name", Seed.name(st, "club_categories", l(c, "cate_id"), "cate_name"),
                "school_name", Seed.name(st, "schools", l(c, "school_id"), "school_name"));
    }

    // ---------------------------------------------------------------- moments

    /** type 1 the school's moments, 2 those of members of my clubs, 3 mine; sort 1 newest, 2 most votes first. */
    private static Backend.Resp moments(Backend.Req r) {
        int type = r.integer("type", 1);
        Set<Long> authors = new HashSet<>();
        if (type == 2) {
            Set<Long> clubs = new HashSet<>();
            for (JsonObject m : r.store.table("club_members").where("fans_id", l(r.needUser(), "id"), "status", 1)) {
                clubs.add(l(m, "club_id"));
            }
            for (JsonObject m : r.store.table("club_members").where("status", 1)) {
                if (clubs.contains(l(m, "club_id"))) authors.add(l(m, "fans_id"));
            }
        } else if (type == 3) {
            authors.add(l(r.needUser(), "id"));
        }
        long school = r.schoolId();
        List<JsonObject> rows = StartRoutes.newestFirst(r.store.table("moments").where(m ->
                type == 1 ? l(m, "school_id") == school : authors.contains(l(m, "fans_id"))));
        if (r.integer("sort", 1) == 2) {
            rows.sort((x, y) -> Long.compare(votes(r.store, "moment_votes", "moments_id", l(y, "id")),
                    votes(r.store, "moment_votes", "moments_id", l(x, "id"))));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : r.page(rows)) out.add(momentItem(r, m));
        return ok(out, rows.size());
    }

    private static JsonObject momentItem(Backend.Req r, JsonObject m) {
        long id = l(m, "id");
        JsonObject u = r.store.table("users").get(l(m, "fans_id"));
        return obj("moments_id", id, "content", s(m, "content"), "ctime", Store.time(l(m, "ctime")),
                "fans_id", String.valueOf(l(m, "fans_id")), "nickname", s(u, "nickname"), "avatar", s(u, "avatar"),
                "comment_num", commentCount(r.store, id),
                "praise_num", String.valueOf(votes(r.store, "moment_votes", "moments_id", id)),
                "photo", Store.list(m, "photo"), "photoOriginal", Store.list(m, "photoOriginal"),
                "isPraise", myVote(r, "moment_votes", "moments_id", id));
    }

    private static JsonObject moment(Backend.Req r) {
        JsonObject m = r.store.table("moments").get(r.str(r.has("moments_id") ? "moments_id" : "obj_id"));
        if (m == null) throw new Backend.Fail("这条说说已被删除");
        return m;
    }

    private static JsonObject comment(Backend.Req r) {
        JsonObject c = r.store.table("moment_comments").get(r.str("comment_id"));
        if (c == null) throw new Backend.Fail("这条评论已被删除");
        return c;
    }

    private static int commentCount(Store st, long momentId) {
        return st.table("moment_comments").count("moments_id", momentId);
    }

    /** Comments of others on the caller's moments, newest first. */
    private static List<JsonObject> received(Backend.Req r) {
        Set<Long> mine = new HashSet<>();
        for (JsonObject m : r.store.table("moments").where("fans_id", r.uid())) mine.add(l(m, "id"));
        return StartRoutes.newestFirst(r.store.table("moment_comments").where(c ->
                mine.contains(l(c, "moments_id")) && l(c, "fans_id") != r.uid()));
    }

    // ---------------------------------------------------------------- votes

    /** Sets the caller's vote (praise 1 or -1) on the row of key objId. */
    private static Backend.Resp vote(Backend.Req r, String table, String key, JsonObject target) {
        r.needUser();
        int praise = r.integer("praise", 0);
        if (praise != 1 && praise != -1) return fail("参数错误");
        Store.Table t = r.store.table(table);
        JsonObject v = t.first("fans_id", r.uid(), key, l(target, "id"));
        if (v == null) t.add("fans_id", r.uid(), key, l(target, "id"), "praise", praise);
        else v.addProperty("praise", praise);
        return ok();
    }

    private static long votes(Store st, String table, String key, long id) {
        long n = 0;
        for (JsonObject v : st.table(table).where(key, id)) n += l(v, "praise");
        return n;
    }

    private static long myVote(Backend.Req r, String table, String key, long id) {
        return l(r.store.table(table).first("fans_id", r.uid(), key, id), "praise");
    }
}
