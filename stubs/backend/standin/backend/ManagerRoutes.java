// Part of the backend stand-in (stubs/backend), the in-memory replacement for the app's REST server.
package standin.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static standin.backend.Backend.fail;
import static standin.backend.Backend.ok;
import static standin.backend.Backend.okPage;
import static standin.backend.Store.l;
import static standin.backend.Store.obj;
import static standin.backend.Store.s;

/**
 * Routes of the area: league and school manager. The league manager (mtyle 2) works on
 * the club of his users.club_id: League/setInfo, departments and duties, Activity/addInfo,
 * applicants, sign-in codes, join requests and the red dots (his league, its members and its events
 * are EventRoutes' League/getInfo, League/getMemberList and Activity/getList without lid). The
 * school manager (mtyle 1) audits the events and club openings of his school.
 * <pre>
 * departments   club_id, mdname            (club_members.dept_id points here)
 * duties        club_id, duty_name         (club_members.duty_id points here)
 * clubs         an opening request has status 0 and apply_name, apply_email, apply_cellphone, ctime
 * activities    verify_reason (text of a refused audit)
 * applies       sign_time (epoch seconds of the check-in, 0 = not yet)
 * </pre>
 */
public final class ManagerRoutes {
    private ManagerRoutes() {
    }

    private static final String[] STATUS_NAMES = {"待审核", "已通过", "未通过"};

    static void register(Backend b) {
        b.on("League/setInfo", ManagerRoutes::setInfo);

        b.on("Department/getList", r -> ok(Store.views(r.store.table("departments")
                .where("club_id", l(club(r), "id")), "id:i mdname")));
        b.on("DepartmentDuty/getList", r -> okPage(Store.views(r.store.table("duties")
                .where("club_id", l(club(r), "id")), "duty_id=id:i duty_name"), r));
        b.on("DepartmentDuty/updateFansDutyId", r -> moveMembers(r, "duties", r.num("duty_id", 0), "duty_id"));
        b.on("Department/moveDepartmentFans", r -> moveMembers(r, "departments", r.num("new_did", 0), "dept_id"));
        b.on("Department/deleteMember", r -> {
            long club = l(club(r), "id");
            int n = 0;
            for (long fans : ids(r.str("fans_id", ""))) {
                n += r.store.table("club_members").deleteWhere(m -> l(m, "club_id") == club
                        && l(m, "fans_id") == fans && l(m, "status") == 1);
            }
            return n == 0 ? fail("不是本社团成员") : ok();
        });
        b.on("Department/applyMember", ManagerRoutes::joinAudit);

        b.on("Activity/getClassList", r -> {
            JsonObject map = new JsonObject();
            for (JsonObject c : r.store.table("activity_categories").all()) map.addProperty(s(c, "id"), s(c, "name"));
            return ok(map);
        });
        b.on("Activity/addInfo", ManagerRoutes::addActivity);
        b.on("Activity/getActiMemberList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : r.store.table("applies").where("activity_id", l(ownActivity(r), "id"))) {
                int st = (int) l(a, "status");
                out.add(Store.put(person(r.store, l(a, "fans_id")), "status", st,
                        "status_name", st >= 0 && st < 3 ? STATUS_NAMES[st] : "其他"));
            }
            return okPage(out, r);
        });
        b.on("Activity/applyActi", ManagerRoutes::applicantAudit);
        b.on("Activity/getSigninFansList", r -> {
            List<JsonObject> out = new ArrayList<>();
            long aid = l(ownActivity(r), "id");
            List<JsonObject> signed = r.store.table("applies").where(a -> l(a, "activity_id") == aid && l(a, "sign_time") > 0);
            signed.sort((x, y) -> Long.compare(l(y, "sign_time"), l(x, "sign_time")));
            for (JsonObject a : signed) out.add(person(r.store, l(a, "fans_id")));
            return okPage(out, r);
        });
        b.on("Activity/signCode", r -> {
            long aid = l(ownActivity(r), "id");
            String code = r.str("code", "").trim();
            JsonObject a = r.store.table("applies").first(x -> l(x, "activity_id") == aid && l(x, "status") == 1
                    && !code.isEmpty() && s(x, "signin").equalsIgnoreCase(code));
            if (a == null) return fail("签到码无效");
            if (l(a, "sign_time") > 0) return fail("该同学已签到");
            a.addProperty("sign_time", Store.now());
            return ok(person(r.store, l(a, "fans_id")));
        });

        b.on("ActLog/getPendingList", ManagerRoutes::pending);
        b.on("ActLog/verify", ManagerRoutes::verify);
        b.on("League/getInfoApply", r -> {
            JsonObject c = r.store.table("clubs").get(r.num("lid", 0));
            if (c == null || l(c, "school_id") != l(schoolManager(r), "school_id")) return fail("没有这个申请");
            return ok(Store.put(Store.view(c, "id:i name=club_name summary email=apply_email user_name=apply_name "
                            + "username=apply_name cellphone=apply_cellphone build_time club_logo main_logo=club_logo "
                            + "dept_intro school_id:i"), "ctime", Store.time(l(c, "ctime"))));
        });

        b.on("AppRemind/getMemberRemind", r -> {
            r.needUser();
            JsonObject c = l(r.user, "mtyle") == 2 ? r.store.table("clubs").get(l(r.user, "club_id")) : null;
            int apply = 0, join = 0;
            if (c != null) {
                for (JsonObject act : r.store.table("activities").where("club_id", l(c, "id"))) {
                    apply += r.store.table("applies").count("activity_id", l(act, "id"), "status", 0);
                }
                join = r.store.table("club_members").count("club_id", l(c, "id"), "status", 0);
            }
            return ok(obj("activity", apply, "event", join, "isRemind", apply + join > 0 ? 1 : 0));
        });
    }

    static void seed(Store s) {
        long t = Store.now();
        for (String d : new String[]{"宣传部", "外联部", "训练部"}) s.table("departments").add("club_id", 1, "mdname", d);
        for (String d : new String[]{"社长", "副社长", "部长", "社员"}) s.table("duties").add("club_id", 1, "duty_name", d);
        Store.put(s.table("club_members").first("club_id", 1, "fans_id", Seed.LEAGUE_MANAGER), "duty_id", 1, "dept_id", 1);
        Store.put(s.table("club_members").first("club_id", 1, "fans_id", Seed.MEMBER), "duty_id", 4, "dept_id", 3);
        Store.put(s.table("club_members").first("club_id", 1, "fans_id", Seed.MEMBER2), "duty_id", 4, "dept_id", 2);
        // applicants of 街舞大赛 waiting for the manager
        s.table("applies").add("activity_id", 1, "fans_id", Seed.MEMBER2, "status", 0, "signin", "", "ctime", t - 3600);
        s.table("applies").add("activity_id", 1, "fans_id", Seed.MEMBER3, "status", 0, "signin", "", "ctime", t - 1800);
        // a request to open a club, waiting for the school manager
        s.table("clubs").add("school_id", 1, "cate_id", 1, "club_name", "动漫社", "summary", "喜欢动漫的同学一起交流创作。",
                "club_logo", s.img("club/anime"), "main_bg", s.img("club_bg/anime"), "dept_intro", "<p>动漫社</p>",
                "build_time", "2016-09-01", "status", 0, "apply_name", "王芳", "apply_email", "fang@example.com",
                "apply_cellphone", "13800000003", "ctime", t - 3600 * 8);
    }

    // ---------------------------------------------------------------- roles

    /** The club of the calling league manager, else a failure. */
    private static JsonObject club(Backend.Req r) {
        JsonObject c = l(r.needUser(), "mtyle") == 2 ? r.store.table("clubs").get(l(r.user, "club_id")) : null;
        if (c == null) throw new Backend.Fail("没有社团管理权限");
        return c;
    }

    /** The calling school manager, else a failure. */
    private static JsonObject schoolManager(Backend.Req r) {
        long m = l(r.needUser(), "mtyle");
        if (m <= 0 || m == 2) throw new Backend.Fail("没有学校管理权限");
        return r.user;
    }

    /** The event aid of the manager's club, else a failure. */
    private static JsonObject ownActivity(Backend.Req r) {
        JsonObject a = r.store.table("activities").get(r.num("aid", 0));
        if (a == null || l(a, "club_id") != l(club(r), "id")) throw new Backend.Fail("没有这个活动");
        return a;
    }

    // ---------------------------------------------------------------- league manager

    private static Backend.Resp setInfo(Backend.Req r) {
        JsonObject c = club(r);
        if (r.num("lid", l(c, "id")) != l(c, "id")) return fail("只能修改自己的社团");
        String[][] fields = {{"club_name", "club_name"}, {"summary", "summary"}, {"logo", "club_logo"}};
        boolean cate = r.store.table("club_categories").get(r.num("cate_id", 0)) != null, any = cate;
        for (String[] f : fields) {
            String v = r.str(f[0], "").trim();
            if (!v.isEmpty()) c.addProperty(f[1], v);
            any |= !v.isEmpty();
        }
        if (cate) c.addProperty("cate_id", r.num("cate_id", 0));
        return any ? ok() : fail("没有要修改的信息");
    }

    /** Sets field (duty_id or dept_id) of the members fans_ids to the club's row id of table. */
    private static Backend.Resp moveMembers(Backend.Req r, String table, long id, String field) {
        long club = l(club(r), "id");
        if (r.store.table(table).first("id", id, "club_id", club) == null) return fail("没有这个选项");
        int n = 0;
        for (long fans : ids(r.str("fans_ids", ""))) {
            JsonObject m = r.store.table("club_members").first("club_id", club, "fans_id", fans, "status", 1);
            if (m != null) {
                m.addProperty(field, id);
                n++;
            }
        }
        return n == 0 ? fail("不是本社团成员") : ok();
    }

    private static Backend.Resp joinAudit(Backend.Req r) {
        long club = l(club(r), "id"), fans = r.num("fans_id", 0), sta = r.num("app_sta", 0);
        JsonObject m = r.store.table("club_members").first("club_id", club, "fans_id", fans, "status", 0);
        if (m == null) return fail("没有这个申请");
        if (sta != 1 && sta != 3) return fail("审核结果无效");
        Store.put(m, "status", sta, "ctime", Store.now());
        if (sta == 1) {
            r.store.table("dynamics").add("school_id", r.store.table("clubs").get(club).get("school_id"), "dy_type", 2,
                    "fans_id", fans, "club_id", club, "ctime", Store.now());
        }
        return ok();
    }

    private static Backend.Resp addActivity(Backend.Req r) {
        JsonObject c = club(r);
        String title = r.str("act_title", "").trim(), addr = r.str("addr", "").trim(), cover = r.str("cover", "");
        String content = r.str("content", "").trim();
        String start = time(r.str("stime")), end = time(r.str("etime")), deadline = time(r.str("dtime"));
        long cate = r.num("class_id", 0);
        if (title.isEmpty() || addr.isEmpty() || cover.isEmpty() || content.isEmpty() || start == null || end == null
                || deadline == null || r.store.table("activity_categories").get(cate) == null) {
            return fail("请填写完整的活动信息");
        }
        JsonObject school = r.store.table("schools").get(l(c, "school_id"));
        JsonObject a = r.store.table("activities").add("club_id", l(c, "id"), "school_id", l(c, "school_id"),
                "city_id", l(school, "city_id"), "is_campus", 1, "cate_id", cate, "activity_title", title,
                "summary", content.length() > 40 ? content.substring(0, 40) : content, "cover", cover, "address", addr,
                "start_time", start, "end_time", end, "deadline", deadline,
                "detail_intro", content.startsWith("<") ? content : "<p>" + content.replace("\n", "<br/>") + "</p>",
                "is_verify", r.num("is_verify", 1) == 2 ? 2 : 1, "is_signin", r.num("is_signin", 1) == 2 ? 2 : 1,
                "audit", 0, "status_ori", 1, "is_hot", 0, "show_num", 0, "ctime", Store.now());
        return ok(l(a, "id"));
    }

    private static Backend.Resp applicantAudit(Backend.Req r) {
        JsonObject act = ownActivity(r);
        long sta = r.num("app_sta", 0);
        if (sta != 1 && sta != 2) return fail("审核结果无效");
        int n = 0;
        for (long fans : ids(r.str("mid", ""))) {
            JsonObject a = r.store.table("applies").first("activity_id", l(act, "id"), "fans_id", fans);
            if (a == null) continue;
            a.addProperty("status", sta);
            if (sta == 1 && s(a, "signin").isEmpty()) a.addProperty("signin", EventRoutes.signinCode(r.store, act));
            n++;
        }
        return n == 0 ? fail("没有选中报名者") : ok();
    }

    // ---------------------------------------------------------------- audits

    /** League manager: join requests of his club; school manager: events and club openings of his school. */
    private static Backend.Resp pending(Backend.Req r) {
        Store st = r.store;
        List<JsonObject> out = new ArrayList<>();
        if (l(r.needUser(), "mtyle") == 2) {
            for (JsonObject m : StartRoutes.newestFirst(st.table("club_members").where("club_id", l(club(r), "id"), "status", 0))) {
                out.add(Store.put(person(st, l(m, "fans_id")), "id", l(m, "id"), "club_id", s(m, "club_id"),
                        "lfctime", Store.time(l(m, "ctime")), "ctime", Store.time(l(m, "ctime"))));
            }
            return okPage(out, r);
        }
        long school = l(schoolManager(r), "school_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : st.table("activities").where(a -> l(a, "school_id") == school && l(a, "audit") == 0
                && l(a, "status_ori") != 4)) {
            JsonObject c = st.table("clubs").get(l(a, "club_id"));
            rows.add(obj("id", l(a, "id"), "obj_type", 1, "obj_id", l(a, "id"), "club_id", s(c, "id"),
                    "club_name", s(c, "club_name"), "order", l(a, "ctime"), "ctime", Store.time(l(a, "ctime")),
                    "comment", s(c, "club_name") + "发布了活动“" + s(a, "activity_title") + "”",
                    "obj_con", obj("id", l(a, "id"), "title", s(a, "activity_title"), "cover", s(a, "cover"),
                            "summary", s(a, "summary"), "start_time", s(a, "start_time"), "end_time_form", s(a, "end_time"),
                            "club_name", s(c, "club_name"), "club_logo", s(c, "club_logo"), "school_id", school)));
        }
        for (JsonObject c : st.table("clubs").where("school_id", school, "status", 0)) {
            rows.add(obj("id", 100000 + l(c, "id"), "obj_type", 11, "obj_id", l(c, "id"), "club_id", s(c, "id"),
                    "club_name", s(c, "club_name"), "order", l(c, "ctime"), "ctime", Store.time(l(c, "ctime")),
                    "name", s(c, "apply_name"), "comment", s(c, "apply_name") + "申请开通社团“" + s(c, "club_name") + "”"));
        }
        rows.sort((x, y) -> Long.compare(l(y, "order"), l(x, "order")));
        for (JsonObject row : rows) row.remove("order");
        return okPage(rows, r);
    }

    private static Backend.Resp verify(Backend.Req r) {
        long school = l(schoolManager(r), "school_id"), type = r.num("do_type", 0), sta = r.num("do_status", 0);
        String reason = r.str("verify_reason", "").trim();
        if (sta != 1 && sta != 3) return fail("审核结果无效");
        if (sta == 3 && reason.isEmpty()) return fail("请输入不通过的理由");
        String table = type == 1 ? "activities" : type == 11 ? "clubs" : null;
        JsonObject row = table == null ? null : r.store.table(table).get(r.num("id", 0));
        if (row == null || l(row, "school_id") != school || l(row, type == 1 ? "audit" : "status") != 0) {
            return fail("没有待审核的事项");
        }
        Store.put(row, type == 1 ? "audit" : "status", sta, "verify_reason", reason);
        if (type == 1 && sta == 1) {
            JsonObject m = r.store.table("users").first("mtyle", 2, "club_id", l(row, "club_id"));
            r.store.table("dynamics").add("school_id", school, "dy_type", 1, "fans_id", l(m, "id"),
                    "club_id", l(row, "club_id"), "activity_id", l(row, "id"), "ctime", Store.now());
        }
        return ok();
    }

    // ---------------------------------------------------------------- helpers

    /** A user as the manager lists show him (applicants, signed-in members, join requests). */
    private static JsonObject person(Store s, long fansId) {
        JsonObject u = s.table("users").get(fansId);
        return Store.put(Store.view(u, "fans_id=id name nickname avatar cellphone"),
                "kgrade", Seed.name(s, "grade_class", l(u, "grade_id"), "name"),
                "kclass", Seed.name(s, "grade_class", l(u, "class_id"), "name"));
    }

    private static List<Long> ids(String list) {
        List<Long> out = new ArrayList<>();
        for (String id : list.split(",")) if (Store.num(id, 0) > 0) out.add(Store.num(id, 0));
        return out;
    }

    /** "2016-9-5 9:30" or "2016-09-05 09:30" as "2016-09-05 09:30"; null when not a time. */
    private static String time(String v) {
        if (v == null || !v.trim().matches("\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}")) return null;
        String[] p = v.trim().split("[- :]");
        return String.format("%s-%02d-%02d %02d:%02d", p[0], Integer.parseInt(p[1]), Integer.parseInt(p[2]),
                Integer.parseInt(p[3]), Integer.parseInt(p[4]));
    }
}
