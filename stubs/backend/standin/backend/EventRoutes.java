// Part of the backend stand-in (stubs/backend), the in-memory replacement for the app's REST server.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static standin.backend.Backend.fail;
import static standin.backend.Backend.ok;
import static standin.backend.Backend.okPage;
import static standin.backend.StartRoutes.newestFirst;
import static standin.backend.Store.i;
import static standin.backend.Store.l;
import static standin.backend.Store.obj;
import static standin.backend.Store.s;

/**
 * Events, leagues, people, comments, tickets, friends and collections: event detail and
 * application, league detail, members and join requests, praise, collect,
 * the generic comments of every object (obj_type 1 activity, 2 club, 3 news, 4 person board), the
 * comment centre, profiles, follows, the blacklist and the phone book. Tables of its own:
 * <pre>
 * rejects  fans_id blocks reject_id, ctime
 * books    fans_id (owner), book_name, cellphone, invited (0/1), ctime
 * </pre>
 * and in shared rows: comments.to_id is the addressee (the replied author, the person of a board,
 * or the manager of the league of the event, news item or club), is_read its read flag.
 */
public final class EventRoutes {
    private EventRoutes() {
    }

    private static final Random RANDOM = new Random();

    static void register(Backend b) {
        b.on("Activity/getInfo", r -> {
            JsonObject a = r.store.table("activities").get(r.num("aid", 0));
            return a == null ? fail("活动不存在") : ok(activity(r.store, a, r.uid()));
        });
        b.on("Activity/getList", EventRoutes::activityList);
        b.on("ActivityApply/apply", EventRoutes::apply);
        b.on("User/getApplyActivityList", EventRoutes::appliedList);
        b.on("User/getApplyClubList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : r.store.table("club_members").where("fans_id", r.num("fans_id", r.uid()), "status", 1)) {
                JsonObject c = r.store.table("clubs").get(l(m, "club_id"));
                if (c != null) out.add(Store.view(c, "id club_id=id club_name name=club_name club_logo"));
            }
            return ok(out);
        });
        b.on("League/getInfo", r -> {
            JsonObject c = r.store.table("clubs").get(r.has("lid") ? r.num("lid", 0) : l(r.needUser(), "club_id"));
            return c == null ? fail("社团不存在") : ok(league(r.store, c, r.uid()));
        });
        b.on("League/getMemberList", EventRoutes::members);
        b.on("League/apply", EventRoutes::joinLeague);
        b.on("Praise/parise_do", EventRoutes::praise);
        b.on("Collect/collect_do", EventRoutes::collect);
        b.on("Collect/getMyList", EventRoutes::collections);

        b.on("CommentRE/getList", r -> {
            List<JsonObject> roots = newestFirst(r.store.table("comments").where("obj_type", r.integer("obj_type", 0),
                    "obj_id", r.num("obj_id", 0), "pid", 0));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : r.page(roots)) out.add(commentTree(r.store, c));
            return ok(out, roots.size());
        });
        b.on("CommentRE/comment_do", EventRoutes::comment);
        b.on("CommentRE/delete", EventRoutes::deleteComment);
        b.on("CommentRE/getMyReceiveList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : newestFirst(r.store.table("comments").where("to_id", r.needUser().get("id")))) {
                out.add(commentTree(r.store, c));
            }
            return okPage(out, r);
        });
        b.on("CommentRE/getListNew", EventRoutes::chatCentre);
        b.on("CommentRE/getListOne", r -> {
            List<JsonObject> all = thread(r.store, r.integer("obj_type", 0), r.num("obj_id", 0));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : r.page(all)) out.add(chatComment(r.store, c));
            return ok(out, all.size());
        });
        b.on("CommentRE/redadOne", r -> {
            long me = l(r.needUser(), "id");
            boolean all = r.integer("is_all", 0) == 1;
            for (JsonObject c : r.store.table("comments").where("to_id", me, "is_read", 0)) {
                if (all || l(c, "obj_type") == r.num("obj_type", 0) && l(c, "obj_id") == r.num("obj_id", 0)) {
                    c.addProperty("is_read", 1);
                }
            }
            return ok();
        });

        b.on("Fans/getInfo", EventRoutes::memberInfo);
        b.on("UserLog/getUserLastDynamic", EventRoutes::lastDynamics);
        b.on("Collect/attention_do", EventRoutes::attention);
        b.on("Collect/getMyAttentionList", r -> {
            long me = l(r.needUser(), "id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : newestFirst(r.store.table("follows").where("fans_id", me))) {
                JsonObject u = r.store.table("users").get(l(f, "obj_id"));
                if (u != null && s(u, "nickname").contains(r.str("keyword", ""))) {
                    out.add(person(u, relation(r.store, me, l(u, "id")) == 4 ? 5 : 1));
                }
            }
            return okPage(out, r);
        });
        b.on("Collect/getFansList", r -> {
            long me = l(r.needUser(), "id");
            String kw = r.str("keyword", "").trim();
            List<JsonObject> users = new ArrayList<>();
            if (kw.isEmpty()) {
                for (JsonObject f : newestFirst(r.store.table("follows").where("obj_id", me))) {
                    users.add(r.store.table("users").get(l(f, "fans_id")));
                }
            } else {
                long school = r.schoolId();
                users = r.store.table("users").where(u -> l(u, "school_id") == school && l(u, "id") != me
                        && l(u, "mtyle") == 0 && s(u, "nickname").contains(kw));
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : users) if (u != null) out.add(person(u, relation(r.store, me, l(u, "id"))));
            return okPage(out, r);
        });
        b.on("Follow/getFansById", r -> follows(r, "obj_id", "fans_id"));
        b.on("Follow/getFollowById", r -> follows(r, "fans_id", "obj_id"));
        b.on("FansReject/addReject", EventRoutes::block);
        b.on("FansReject/cancelReject", r -> {
            long me = l(r.needUser(), "id"), other = r.num("reject_id", 0);
            r.store.table("rejects").deleteWhere(x -> l(x, "fans_id") == me && l(x, "reject_id") == other);
            return ok();
        });
        b.on("FansReject/getReject", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : newestFirst(r.store.table("rejects").where("fans_id", r.needUser().get("id")))) {
                JsonObject u = r.store.table("users").get(l(x, "reject_id"));
                out.add(obj("reject_id", l(x, "reject_id"), "nickname", s(u, "nickname"), "headimgurl", s(u, "avatar")));
            }
            return ok(out);
        });
        b.on("FansInvite/addBookInfo", EventRoutes::addBook);
        b.on("FansInvite/getBookList", EventRoutes::bookList);
        b.on("FansInvite/invite", r -> {
            long me = l(r.needUser(), "id");
            String phone = r.str("cellphone", "").trim();
            if (phone.isEmpty()) return fail("手机号不能为空");
            if (r.store.table("users").first("cellphone", phone) != null) return fail("该用户已注册，请直接关注");
            JsonObject row = r.store.table("books").first("fans_id", me, "cellphone", phone);
            if (row == null) {
                row = r.store.table("books").add("fans_id", me, "book_name", r.str("invite_name", ""),
                        "cellphone", phone, "ctime", Store.now());
            }
            row.addProperty("invited", 1);
            return ok();
        });
    }

    static void seed(Store s) {
        long t = Store.now();
        Store.Table c = s.table("comments");
        JsonObject first = c.add("obj_type", 1, "obj_id", 1, "fans_id", Seed.MEMBER2, "pid", 0, "content", "街舞大赛什么时候开始彩排？",
                "to_id", Seed.LEAGUE_MANAGER, "is_read", 0, "ctime", t - 5400);
        c.add("obj_type", 1, "obj_id", 1, "fans_id", Seed.LEAGUE_MANAGER, "pid", l(first, "id"), "content", "比赛前一天下午彩排。",
                "to_id", Seed.MEMBER2, "is_read", 0, "ctime", t - 3000);
        c.add("obj_type", 4, "obj_id", Seed.MEMBER, "fans_id", Seed.MEMBER3, "pid", 0, "content", "小明，周末一起去练舞吗？",
                "to_id", Seed.MEMBER, "is_read", 0, "ctime", t - 1800);
        c.add("obj_type", 3, "obj_id", 1, "fans_id", Seed.MEMBER2, "pid", 0, "content", "期待联盟的第一场活动！",
                "to_id", 0, "is_read", 1, "ctime", t - 7200);
        s.table("collects").add("fans_id", Seed.MEMBER, "obj_type", 3, "obj_id", 1, "ctime", t - 9000);
        s.table("collects").add("fans_id", Seed.MEMBER, "obj_type", 1, "obj_id", 7, "ctime", t - 8000);
    }

    // ---------------------------------------------------------------- events

    /** Activity (the app's model) of an activities row as the user me sees it. */
    public static JsonObject activity(Store s, JsonObject a, long me) {
        long id = l(a, "id");
        JsonObject club = s.table("clubs").get(l(a, "club_id"));
        JsonObject mine = s.table("applies").first("activity_id", id, "fans_id", me);
        String now = Store.time(Store.now());
        JsonArray imgs = new JsonArray();
        Matcher m = Pattern.compile("src=\"([^\"]+)\"").matcher(s(a, "detail_intro"));
        List<String> urls = new ArrayList<>();
        urls.add(s(a, "cover"));
        while (m.find()) urls.add(m.group(1));
        for (String u : urls) imgs.add(obj("small", u, "middle", u, "source", u, "source_size", "0.1M"));
        String title = s(a, "activity_title"), url = s.url("page/activity/" + id);
        boolean over = s(a, "end_time").compareTo(now) < 0;
        int audit = i(a, "audit");
        return Store.put(Store.view(a, "activity_id=id activity_title activity_summary=summary cover club_id address "
                        + "start_time detail_intro show_num status_ori:i is_campus_activity=is_campus:i"),
                "activity_category_name", Seed.name(s, "activity_categories", l(a, "cate_id"), "name"),
                "club_name", s(club, "club_name"), "club_logo", s(club, "club_logo"), "publish_time", Store.time(l(a, "ctime")),
                "start_end_time", s(a, "start_time") + " - " + s(a, "end_time"),
                "start_end_time_1", s(a, "start_time") + " - " + s(a, "end_time"),
                "apply_join_num", String.valueOf(s.table("applies").where(x -> l(x, "activity_id") == id && l(x, "status") != 2).size()),
                "extrcatimg", imgs,
                "praise_num", String.valueOf(s.table("praises").count("obj_type", 1, "obj_id", id)),
                "comment_num", String.valueOf(s.table("comments").count("obj_type", 1, "obj_id", id)),
                "status", audit == 0 ? "审核中" : audit == 3 ? "未通过" : over ? "已结束" : "进行中",
                "signin", mine == null ? "" : i(a, "is_signin") == 2 ? s(mine, "signin") : "open",
                "sharetitle", title, "sharecontent", s(a, "summary"), "shareimg", s(a, "cover"), "shareurl", url,
                "sinasharecontent", title + " " + url,
                "is_parised", s.table("praises").count("fans_id", me, "obj_type", 1, "obj_id", id),
                "is_collect", s.table("collects").count("fans_id", me, "obj_type", 1, "obj_id", id),
                "is_apply", mine == null ? -1 : i(mine, "status"),
                "verify_status", audit == 3 ? 4 : audit == 0 ? 0 : s(a, "deadline").compareTo(now) < 0 ? 2 : 1,
                "is_will", s(a, "start_time").compareTo(now) > 0 ? 1 : 0,
                "newMemberApply", s.table("applies").count("activity_id", id, "status", 0));
    }

    /** Activities of a league (lid: published ones; club_id: all, for its manager) or of the school. */
    private static Backend.Resp activityList(Backend.Req r) {
        long lid = r.num("lid", 0), club = r.num("club_id", 0), school = r.schoolId();
        List<JsonObject> rows = newestFirst(r.store.table("activities").where(a -> club > 0 ? l(a, "club_id") == club
                : StartRoutes.visible(a) && (lid > 0 ? l(a, "club_id") == lid : l(a, "school_id") == school)));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : r.page(rows)) out.add(activity(r.store, a, r.uid()));
        return ok(out, rows.size());
    }

    private static Backend.Resp apply(Backend.Req r) {
        JsonObject u = r.needUser();
        if (l(u, "school_id") <= 0) return fail("请先完善个人资料");
        JsonObject a = r.store.table("activities").get(r.num("activity_id", 0));
        if (a == null || !StartRoutes.visible(a)) return fail("活动不存在或已下架");
        JsonObject view = activity(r.store, a, r.uid());
        if (i(view, "is_apply") != -1) return fail("你已经报名了");
        if (i(view, "verify_status") != 1) return fail("报名已截止");
        int status = i(a, "is_verify") == 2 ? 0 : 1;
        long t = Store.now();
        r.store.table("applies").add("activity_id", a.get("id"), "fans_id", u.get("id"), "status", status,
                "signin", status == 1 ? signinCode(r.store, a) : "", "ctime", t);
        r.store.table("dynamics").add("school_id", a.get("school_id"), "dy_type", 3, "fans_id", u.get("id"),
                "activity_id", a.get("id"), "club_id", a.get("club_id"), "ctime", t);
        return ok(obj("is_apply", status));
    }

    /** A new 4-character sign-in code of an accepted applicant ("" when the activity uses none). */
    public static String signinCode(Store s, JsonObject activity) {
        if (i(activity, "is_signin") != 2) return "";
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789", code;
        do {
            StringBuilder sb = new StringBuilder();
            for (int k = 0; k < 4; k++) sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
            code = sb.toString();
        } while (s.table("applies").first("activity_id", activity.get("id"), "signin", code) != null);
        return code;
    }

    /** show_sign=1: my applications with their codes; else those of fans_id, range 1 campus, 2 square (refused ones left out). */
    private static Backend.Resp appliedList(Backend.Req r) {
        boolean mine = !r.has("range");
        long who = mine ? l(r.needUser(), "id") : r.num("fans_id", r.uid());
        int range = r.integer("range", 1);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ap : newestFirst(r.store.table("applies").where("fans_id", who))) {
            JsonObject a = r.store.table("activities").get(l(ap, "activity_id"));
            if (a == null || l(ap, "status") == 2 || !mine && i(a, "is_campus") != (range == 1 ? 1 : 0)) {
                continue;
            }
            out.add(activity(r.store, a, who));
        }
        return mine ? ok(out) : okPage(out, r);
    }

    // ---------------------------------------------------------------- leagues

    /** League (the app's model) of a clubs row as the user me sees it. */
    public static JsonObject league(Store s, JsonObject c, long me) {
        long id = l(c, "id");
        JsonObject m = s.table("club_members").first("club_id", id, "fans_id", me);
        int apply = m == null ? -1 : i(m, "status") == 1 ? 1 : i(m, "status") == 0 ? 0 : -1;
        String url = s.url("page/league/" + id);
        return Store.put(Store.view(c, "id club_id=id club_name name=club_name summary summary_strip=summary main_bg "
                        + "build_time logo=club_logo club_logo main_logo=club_logo category=cate_id:i dept_intro"),
                "school_name", Seed.name(s, "schools", l(c, "school_id"), "school_name"),
                "category_name", Seed.name(s, "club_categories", l(c, "cate_id"), "cate_name"),
                "praise_num", String.valueOf(s.table("praises").count("obj_type", 2, "obj_id", id)),
                "comment_num", String.valueOf(s.table("comments").count("obj_type", 2, "obj_id", id)),
                "collect_num", "0", "is_parised", s.table("praises").count("fans_id", me, "obj_type", 2, "obj_id", id),
                "is_apply", apply, "sharetitle", s(c, "club_name"), "sharecontent", s(c, "summary"),
                "shareimg", s(c, "club_logo"), "shareurl", url, "sinasharecontent", s(c, "club_name") + " " + url);
    }

    private static Backend.Resp members(Backend.Req r) {
        Store s = r.store;
        long lid = r.has("lid") ? r.num("lid", 0) : l(r.needUser(), "club_id");
        JsonObject club = s.table("clubs").get(lid);
        List<JsonObject> rows = s.table("club_members").where("club_id", lid, "status", 1);
        rows.sort(Comparator.comparingLong((JsonObject m) -> -l(m, "is_chief")).thenComparingLong(m -> l(m, "ctime")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : r.page(rows)) {
            JsonObject u = s.table("users").get(l(m, "fans_id"));
            String duty = i(m, "is_chief") == 1 ? "社长" : Seed.name(s, "duties", l(m, "duty_id"), "duty_name");
            out.add(Store.put(Store.view(u, "fans_id=id nickname avatar name signature cellphone email"),
                    "club_id", String.valueOf(lid), "club_name", s(club, "club_name"), "is_chief", l(m, "is_chief"),
                    "duty", duty.isEmpty() ? "社员" : duty, "chief", i(m, "is_chief") == 1 ? "1" : "0",
                    "mdname", Seed.name(s, "departments", l(m, "dept_id"), "mdname"),
                    "lfctime", Store.time(l(m, "ctime")), "school_name", Seed.name(s, "schools", l(u, "school_id"), "school_name"),
                    "kgrade", Seed.name(s, "grade_class", l(u, "grade_id"), "name"),
                    "kclass", Seed.name(s, "grade_class", l(u, "class_id"), "name"),
                    "is_attention", relation(s, r.uid(), l(u, "id")),
                    "comment_num", s.table("comments").count("obj_type", 4, "obj_id", l(u, "id"))));
        }
        return ok(out, rows.size());
    }

    private static Backend.Resp joinLeague(Backend.Req r) {
        JsonObject u = r.needUser();
        if (l(u, "school_id") <= 0) return fail("请先完善个人资料");
        JsonObject c = r.store.table("clubs").get(r.num("club_id", 0));
        if (c == null || l(c, "status") != 1) return fail("社团不存在");
        JsonObject m = r.store.table("club_members").first("club_id", c.get("id"), "fans_id", u.get("id"));
        if (m != null && l(m, "status") == 1) return fail("你已经是社员了");
        if (m != null && l(m, "status") == 0) return fail("申请已提交，请等待审核");
        if (m == null) {
            r.store.table("club_members").add("club_id", c.get("id"), "fans_id", u.get("id"), "status", 0, "is_chief", 0,
                    "ctime", Store.now());
        } else {
            Store.put(m, "status", 0, "ctime", Store.now());
        }
        return ok();
    }

    // ---------------------------------------------------------------- praise and collect

    private static Backend.Resp praise(Backend.Req r) {
        JsonObject u = r.needUser();
        int type = r.integer("obj_type", 0);
        long id = r.num("obj_id", 0);
        JsonObject target = type == 1 ? r.store.table("activities").get(id) : type == 2 ? r.store.table("clubs").get(id) : null;
        if (target == null) return fail("点赞对象不存在");
        Store.Table t = r.store.table("praises");
        boolean had = t.first("fans_id", u.get("id"), "obj_type", type, "obj_id", id) != null;
        if (r.integer("pstatus", 1) == 3) {
            t.deleteWhere(p -> l(p, "fans_id") == l(u, "id") && l(p, "obj_type") == type && l(p, "obj_id") == id);
        } else if (!had) {
            t.add("fans_id", u.get("id"), "obj_type", type, "obj_id", id);
            if (type == 1 && l(target, "is_campus") == 1) {
                r.store.table("dynamics").add("school_id", target.get("school_id"), "dy_type", 4, "fans_id", u.get("id"),
                        "activity_id", id, "club_id", target.get("club_id"), "ctime", Store.now());
            }
        }
        return ok();
    }

    private static Backend.Resp collect(Backend.Req r) {
        JsonObject u = r.needUser();
        int type = r.integer("obj_type", 0);
        long id = r.num("obj_id", 0);
        JsonObject target = type == 1 ? r.store.table("activities").get(id) : type == 3 ? r.store.table("news").get(id) : null;
        if (target == null) return fail("收藏对象不存在");
        Store.Table t = r.store.table("collects");
        if (r.integer("pstatus", 1) == 3) {
            t.deleteWhere(c -> l(c, "fans_id") == l(u, "id") && l(c, "obj_type") == type && l(c, "obj_id") == id);
        } else if (t.first("fans_id", u.get("id"), "obj_type", type, "obj_id", id) == null) {
            t.add("fans_id", u.get("id"), "obj_type", type, "obj_id", id, "ctime", Store.now());
        }
        return ok();
    }

    /** My collections as Square items (obj_type "1" activity, "3" news), newest first. */
    private static Backend.Resp collections(Backend.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : newestFirst(r.store.table("collects").where("fans_id", r.needUser().get("id")))) {
            int type = i(c, "obj_type");
            if (r.has("obj_type") && type != r.integer("obj_type", 0) || r.has("obj_id") && l(c, "obj_id") != r.num("obj_id", 0)) {
                continue;
            }
            JsonObject row = r.store.table(type == 1 ? "activities" : "news").get(l(c, "obj_id"));
            if (row == null) continue;
            JsonObject item = StartRoutes.squareItem(r.store, type == 1 ? 1 : 2, row);
            item.remove("order");
            out.add(Store.put(item, "id", s(c, "id"), "obj_type", String.valueOf(type), "ctime", Store.time(l(c, "ctime"))));
        }
        return okPage(out, r);
    }

    // ---------------------------------------------------------------- comments

    /** The activity, club, news or user a comment of obj_type is about, or null. */
    private static JsonObject target(Store s, int type, long id) {
        String[] tables = {null, "activities", "clubs", "news", "users"};
        return type >= 1 && type <= 4 ? s.table(tables[type]).get(id) : null;
    }

    /** The league manager of the event's, news item's or club's league, 0 when none. */
    private static long owner(Store s, int type, JsonObject target) {
        long club = type == 2 ? l(target, "id") : type == 4 ? 0 : l(target, "club_id");
        return club == 0 ? 0 : l(s.table("users").first("mtyle", 2, "club_id", club), "id");
    }

    private static Backend.Resp comment(Backend.Req r) {
        JsonObject u = r.needUser();
        long me = l(u, "id");
        String content = r.str("content", "").trim();
        if (content.isEmpty()) return fail("评论内容不能为空");
        int type = r.integer("obj_type", 0);
        long objId = r.num("obj_id", 0), pid = r.num("pid", 0), to;
        JsonObject target = target(r.store, type, objId);
        if (target == null) return fail("评论对象不存在");
        if (pid > 0) {
            JsonObject p = r.store.table("comments").get(pid);
            if (p == null || l(p, "obj_type") != type || l(p, "obj_id") != objId) return fail("回复的评论不存在");
            to = l(p, "fans_id");
        } else {
            to = type == 4 ? objId : owner(r.store, type, target);
        }
        if (to == me) to = 0;
        r.store.table("comments").add("obj_type", type, "obj_id", objId, "fans_id", me, "pid", pid, "content", content,
                "to_id", to, "is_read", to > 0 ? 0 : 1, "ctime", Store.now());
        return ok().msg("评论成功");
    }

    private static Backend.Resp deleteComment(Backend.Req r) {
        long me = l(r.needUser(), "id");
        Store.Table t = r.store.table("comments");
        JsonObject c = t.get(r.num("comment_id", 0));
        if (c == null) return fail("评论不存在");
        if (l(c, "fans_id") != me && !(l(c, "obj_type") == 4 && l(c, "obj_id") == me)) return fail("只能删除自己的评论");
        List<Long> gone = new ArrayList<>();
        gone.add(l(c, "id"));
        for (int k = 0; k < gone.size(); k++) {
            for (JsonObject child : t.where("pid", gone.get(k))) gone.add(l(child, "id"));
        }
        t.deleteWhere(x -> gone.contains(l(x, "id")));
        return ok();
    }

    /** The top comment of a reply chain. */
    private static JsonObject root(Store s, JsonObject c) {
        JsonObject p;
        while (l(c, "pid") > 0 && (p = s.table("comments").get(l(c, "pid"))) != null) c = p;
        return c;
    }

    /** Comment (the app's model) with the replies under it, newest first. */
    private static JsonObject commentTree(Store s, JsonObject c) {
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject x : newestFirst(s.table("comments").where(x -> l(x, "pid") > 0 && l(x, "obj_type") == l(c, "obj_type")
                && l(x, "obj_id") == l(c, "obj_id") && l(x, "id") != l(c, "id") && l(root(s, x), "id") == l(c, "id")))) {
            replies.add(comment(s, x));
        }
        return Store.put(comment(s, c), "reply", replies);
    }

    private static JsonObject comment(Store s, JsonObject c) {
        JsonObject u = s.table("users").get(l(c, "fans_id"));
        return obj("comment_id", l(c, "id"), "obj_id", s(c, "obj_id"), "act_id", s(c, "obj_id"), "obj_type", l(c, "obj_type"),
                "ftype", 0, "headimgurl", s(u, "avatar"), "name", s(u, "nickname"), "fans_id", s(c, "fans_id"),
                "nickname", s(u, "nickname"), "content", s(c, "content"), "ctime", Store.time(l(c, "ctime")),
                "pid", l(c, "pid"), "reply", new JsonArray());
    }

    /** Every comment on an object, newest first. */
    private static List<JsonObject> thread(Store s, int type, long id) {
        return newestFirst(s.table("comments").where("obj_type", type, "obj_id", id));
    }

    /** ChatCenterItem.Obj of a comment. */
    private static JsonObject chatComment(Store s, JsonObject c) {
        JsonObject p = l(c, "pid") > 0 ? s.table("comments").get(l(c, "pid")) : null;
        JsonObject to = p == null ? null : s.table("users").get(l(p, "fans_id"));
        return obj("content", s(c, "content"), "fans_id", l(c, "fans_id"),
                "nickname", Seed.name(s, "users", l(c, "fans_id"), "nickname"), "ftype", 0, "comment_id", l(c, "id"),
                "pid", l(c, "pid"), "ctime", Store.time(l(c, "ctime")), "reply_fans", s(to, "nickname"),
                "reply_fans_id", l(to, "id"), "reply_ftype", 0);
    }

    /** The comment centre: threads I wrote in, was addressed in, or on my board; unread ones first. */
    private static Backend.Resp chatCentre(Backend.Req r) {
        Store s = r.store;
        long me = l(r.needUser(), "id");
        Map<String, List<JsonObject>> threads = new LinkedHashMap<>();
        for (JsonObject c : newestFirst(s.table("comments").all())) {
            if (l(c, "fans_id") == me || l(c, "to_id") == me || l(c, "obj_type") == 4 && l(c, "obj_id") == me) {
                threads.computeIfAbsent(l(c, "obj_type") + ":" + l(c, "obj_id"), k -> thread(s, i(c, "obj_type"), l(c, "obj_id")));
            }
        }
        List<JsonObject> unread = new ArrayList<>(), read = new ArrayList<>();
        for (List<JsonObject> all : threads.values()) {
            JsonObject c = all.get(0);
            int type = i(c, "obj_type");
            long id = l(c, "obj_id");
            JsonObject t = target(s, type, id);
            if (t == null) continue;
            JsonObject club = type == 2 ? t : s.table("clubs").get(l(t, "club_id"));
            List<JsonObject> con = new ArrayList<>();
            for (JsonObject x : all.subList(0, Math.min(6, all.size()))) con.add(chatComment(s, x));
            JsonObject item = obj("obj_type", type, "obj_id", id, "obj_con", con, "obj_con_num", all.size(),
                    "activity_id", type == 1 ? id : 0, "activity_cover", s(t, "cover"), "activity_title", s(t, "activity_title"),
                    "start_time", s(t, "start_time"), "club_id", l(club, "id"), "club_logo", s(club, "club_logo"),
                    "club_name", s(club, "club_name"), "news_title", s(t, "news_title"), "news_cover", s(t, "news_cover"),
                    "summary", type == 2 || type == 3 ? s(t, "summary") : "", "avatar", s(t, "avatar"),
                    "nickname", s(t, "nickname"), "signature", s(t, "signature"));
            boolean isNew = false;
            for (JsonObject x : all) isNew |= l(x, "to_id") == me && l(x, "is_read") == 0;
            (isNew ? unread : read).add(item);
        }
        int news = unread.size();
        unread.addAll(read);
        return okPage(unread, r).numNew(news);
    }

    // ---------------------------------------------------------------- people

    /** Follow relation of me towards other: 1 I follow him, 2 none, 3 he follows me, 4 both. */
    public static int relation(Store s, long me, long other) {
        boolean a = s.table("follows").first("fans_id", me, "obj_id", other) != null;
        boolean b = s.table("follows").first("fans_id", other, "obj_id", me) != null;
        return a && b ? 4 : a ? 1 : b ? 3 : 2;
    }

    /** Attentions row of a user (top level and obj_con) with the given status. */
    private static JsonObject person(JsonObject u, int status) {
        JsonObject p = obj("fans_id", l(u, "id"), "nickname", s(u, "nickname"), "avatar", s(u, "avatar"),
                "headimgurl", s(u, "avatar"), "attention_status", status);
        return Store.put(p.deepCopy(), "obj_con", p);
    }

    private static Backend.Resp memberInfo(Backend.Req r) {
        Store s = r.store;
        JsonObject u = s.table("users").get(r.num("fans_id", 0));
        if (u == null) return fail("用户不存在");
        long id = l(u, "id"), me = r.uid();
        JsonObject m = s.table("club_members").first("fans_id", id, "status", 1);
        String duty = m == null ? "" : i(m, "is_chief") == 1 ? "社长" : Seed.name(s, "duties", l(m, "duty_id"), "duty_name");
        JsonObject school = s.table("schools").get(l(u, "school_id"));
        List<JsonObject> medals = new ArrayList<>();
        int leagues = s.table("club_members").count("fans_id", id, "status", 1);
        int events = s.table("applies").count("fans_id", id, "status", 1);
        if (leagues > 0) medals.add(obj("type", "league", "num", String.valueOf(leagues), "icon", s.img("medal/league")));
        if (events > 0) medals.add(obj("type", "event", "num", String.valueOf(events), "icon", s.img("medal/event")));
        return ok(Store.put(Store.view(u, "fans_id=id:i avatar name signature cellphone email nickname school_id"),
                "duty", m == null ? "" : duty.isEmpty() ? "社员" : duty,
                "club_name", m == null ? "" : Seed.name(s, "clubs", l(m, "club_id"), "club_name"),
                "comment_num", s.table("comments").count("obj_type", 4, "obj_id", id),
                "is_wholeinfo", l(u, "school_id") > 0 ? "1" : "0",
                "is_reject", s.table("rejects").count("fans_id", me, "reject_id", id),
                "other_reject", s.table("rejects").count("fans_id", id, "reject_id", me),
                "school_city_id", s(school, "city_id"), "school_name", s(school, "school_name"),
                "kgrade", Seed.name(s, "grade_class", l(u, "grade_id"), "name"),
                "kclass", Seed.name(s, "grade_class", l(u, "class_id"), "name"),
                "attention_num", String.valueOf(s.table("follows").count("fans_id", id)),
                "fans_num", String.valueOf(s.table("follows").count("obj_id", id)),
                "is_attention", relation(s, me, id), "medal", medals));
    }

    /** A user's latest doings: events applied to (1), news collected (2), people followed (3). */
    private static Backend.Resp lastDynamics(Backend.Req r) {
        Store s = r.store;
        long who = r.num("dy_uid", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject ap : s.table("applies").where(x -> l(x, "fans_id") == who && l(x, "status") != 2)) {
            JsonObject a = s.table("activities").get(l(ap, "activity_id")), club = s.table("clubs").get(l(a, "club_id"));
            rows.add(obj("type", 1, "obj_id", l(a, "id"), "cover", s(a, "cover"), "title", s(a, "activity_title"),
                    "author", s(club, "club_name"), "avatar", s(club, "club_logo"), "league_id", s(club, "id"), "ctime", l(ap, "ctime")));
        }
        for (JsonObject c : s.table("collects").where("fans_id", who, "obj_type", 3)) {
            JsonObject n = s.table("news").get(l(c, "obj_id")), club = s.table("clubs").get(l(n, "club_id"));
            rows.add(obj("type", 2, "obj_id", l(n, "id"), "cover", s(n, "news_cover"), "title", s(n, "news_title"),
                    "author", s(club, "club_name"), "avatar", s(club, "club_logo"), "league_id", s(club, "id"), "ctime", l(c, "ctime")));
        }
        for (JsonObject f : s.table("follows").where("fans_id", who)) {
            JsonObject u = s.table("users").get(l(f, "obj_id"));
            rows.add(obj("type", 3, "obj_id", l(u, "id"), "nickname", s(u, "nickname"), "name", s(u, "nickname"),
                    "signature", s(u, "signature"), "avatar", s(u, "avatar"), "cover", s(u, "avatar"), "ctime", l(f, "ctime")));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : newestFirst(rows).subList(0, Math.min(3, rows.size()))) {
            out.add(Store.put(d, "time", Store.time(l(d, "ctime")), "ctime", null));
        }
        return ok(out);
    }

    private static Backend.Resp attention(Backend.Req r) {
        JsonObject u = r.needUser();
        long me = l(u, "id"), other = r.num("obj_id", 0);
        if (other == me) return fail("不能关注自己");
        JsonObject o = r.store.table("users").get(other);
        if (o == null) return fail("用户不存在");
        Store.Table f = r.store.table("follows");
        if (r.integer("pstatus", 1) == 3) {
            f.deleteWhere(x -> l(x, "fans_id") == me && l(x, "obj_id") == other);
        } else if (f.first("fans_id", me, "obj_id", other) == null) {
            if (r.store.table("rejects").first("fans_id", other, "reject_id", me) != null) return fail("对方已将你拉黑");
            f.add("fans_id", me, "obj_id", other, "ctime", Store.now());
            r.store.table("dynamics").add("school_id", u.get("school_id"), "dy_type", 5, "fans_id", me, "obj_id", other,
                    "ctime", Store.now());
        }
        return ok(obj("is_attention", relation(r.store, me, other)));
    }

    /** AttentionFans of follow_id's fans (who = "obj_id") or follows; status as the caller sees each: 0 none, 1 I follow, 2 he follows me, 3 both. */
    private static Backend.Resp follows(Backend.Req r, String who, String other) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : newestFirst(r.store.table("follows").where(who, r.num("follow_id", 0)))) {
            JsonObject u = r.store.table("users").get(l(f, other));
            int rel = relation(r.store, r.uid(), l(u, "id"));
            out.add(Store.put(Store.view(u, "fans_id=id:i name nickname avatar"),
                    "attention_status", l(u, "id") == r.uid() ? 0 : rel == 4 ? 3 : rel == 1 ? 1 : rel == 3 ? 2 : 0));
        }
        return ok(out);
    }

    private static Backend.Resp block(Backend.Req r) {
        long me = l(r.needUser(), "id"), other = r.num("reject_id", 0);
        if (other == me) return fail("不能拉黑自己");
        if (r.store.table("users").get(other) == null) return fail("用户不存在");
        if (r.store.table("rejects").first("fans_id", me, "reject_id", other) == null) {
            r.store.table("rejects").add("fans_id", me, "reject_id", other, "ctime", Store.now());
        }
        r.store.table("follows").deleteWhere(x -> l(x, "fans_id") == me && l(x, "obj_id") == other
                || l(x, "fans_id") == other && l(x, "obj_id") == me);
        return ok();
    }

    /** Stores the uploaded phone book, a JSON array of {"book_name","cellphone"}; known numbers keep their state. */
    private static Backend.Resp addBook(Backend.Req r) {
        long me = l(r.needUser(), "id");
        JsonElement book;
        try {
            book = new JsonParser().parse(r.str("fans_book", ""));
        } catch (RuntimeException e) {
            book = null;
        }
        if (book == null || !book.isJsonArray()) return fail("通讯录格式不正确");
        for (JsonElement e : book.getAsJsonArray()) {
            if (!e.isJsonObject()) continue;
            String phone = s(e.getAsJsonObject(), "cellphone").replaceAll("[^0-9+]", "");
            if (phone.isEmpty()) continue;
            JsonObject row = r.store.table("books").first("fans_id", me, "cellphone", phone);
            if (row == null) {
                row = r.store.table("books").add("fans_id", me, "cellphone", phone, "invited", 0, "ctime", Store.now());
            }
            row.addProperty("book_name", s(e.getAsJsonObject(), "book_name"));
        }
        return ok();
    }

    /** My contacts: 1 followed, 2 registered, 3 invited, 4 to invite; sort 1 by name, 2 newest first. */
    private static Backend.Resp bookList(Backend.Req r) {
        long me = l(r.needUser(), "id");
        List<JsonObject> rows = newestFirst(r.store.table("books").where("fans_id", me));
        if (r.integer("sort", 1) == 1) rows.sort(Comparator.comparing(x -> s(x, "book_name")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : rows) {
            JsonObject u = r.store.table("users").first("cellphone", s(b, "cellphone"));
            int status = u != null ? (r.store.table("follows").first("fans_id", me, "obj_id", u.get("id")) != null ? 1 : 2)
                    : l(b, "invited") == 1 ? 3 : 4;
            out.add(obj("book_name", s(b, "book_name"), "cellphone", s(b, "cellphone"), "fans_id", l(u, "id"),
                    "nickname", s(u, "nickname"), "headimgurl", s(u, "avatar"), "attention_status", status));
        }
        return ok(out);
    }
}
