// Part of the backend stand-in (stubs/backend), the in-memory replacement for the app's REST server.
package standin.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static standin.backend.Backend.fail;
import static standin.backend.Backend.ok;
import static standin.backend.Store.l;
import static standin.backend.Store.obj;
import static standin.backend.Store.s;

/**
 * Routes of the area: the Mine page, account details and settings: profile
 * updates, league duties, third-party bindings (table open_binds of AccountRoutes) and the push
 * switch. The other routes these jobs use are in other areas' files: phone binding (User/sendSms,
 * verifySmsCode, FansAppeal/appeal_do) and grades and classes in AccountRoutes; the records
 * (User/getApplyClubList, getApplyActivityList) and the blacklist (FansReject/*, table rejects) in
 * EventRoutes. The duties a member picks from are ManagerRoutes' table duties. Seed rows: a
 * blacklist entry of 1001 and an application of 1001 to a square activity.
 */
public final class MineRoutes {
    private MineRoutes() {
    }

    static void register(Backend b) {
        b.on("User/updateInfo", MineRoutes::updateInfo);
        b.on("Fans/getDutyList", r -> {
            r.needUser();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : r.store.table("club_members").where("fans_id", r.uid(), "status", 1)) {
                for (JsonObject d : r.store.table("duties").where("club_id", l(m, "club_id"))) {
                    out.add(obj("duty", s(d, "duty_name"), "duty_id", l(d, "id"),
                            "is_selected", l(m, "duty_id") == l(d, "id") ? 1 : 0));
                }
            }
            return ok(out);
        });
        b.on("Fans/updateDuty", r -> {
            r.needUser();
            JsonObject d = r.store.table("duties").get(r.num("duty_id", 0));
            JsonObject m = d == null ? null : r.store.table("club_members")
                    .first("fans_id", r.uid(), "club_id", l(d, "club_id"), "status", 1);
            if (m == null) return fail("只能选择所在社团的职务");
            m.addProperty("duty_id", l(d, "id"));
            return ok();
        });
        b.on("User/getBindList", r -> {
            r.needUser();
            long me = r.uid();
            List<JsonObject> out = new ArrayList<>();
            for (int type : new int[]{3, 2}) {
                out.add(obj("fbtype", type, "bind_id", l(r.store.table("open_binds").first("fans_id", me, "open_type", type), "id")));
            }
            return ok(out);
        });
        b.on("User/bind", r -> {
            r.needUser();
            long me = r.uid();
            String openid = r.str("openid", ""), type = r.str("open_type", "");
            if (openid.isEmpty() || !type.equals("2") && !type.equals("3")) return fail("绑定失败");
            Store.Table binds = r.store.table("open_binds");
            JsonObject other = binds.first("open_type", type, "openid", openid);
            if (other != null && l(other, "fans_id") != me) return fail("该账号已绑定其他用户");
            if (other == null) binds.deleteWhere(x -> l(x, "fans_id") == me && s(x, "open_type").equals(type));
            JsonObject bind = other != null ? other
                    : binds.add("fans_id", me, "open_type", type, "openid", openid, "ctime", Store.now());
            return ok(obj("open_type", Integer.parseInt(type), "bind_id", l(bind, "id")));
        });
        b.on("User/unbind", r -> {
            JsonObject bind = r.store.table("open_binds").get(r.num("bind_id", 0));
            if (bind == null || l(bind, "fans_id") != l(r.needUser(), "id")) return fail("没有这个绑定");
            r.store.table("open_binds").delete(l(bind, "id"));
            return ok(obj("open_type", l(bind, "open_type")));
        });
        b.on("PushMsg/updataPushSwitch", r -> {
            r.needUser().addProperty("push_closed", r.integer("iscolse", 0) == 1 ? 1 : 0);
            return ok();
        });
    }

    static void seed(Store s) {
        long t = Store.now();
        s.table("rejects").add("fans_id", Seed.MEMBER, "reject_id", Seed.MEMBER3, "ctime", t - 86400);
        s.table("applies").add("activity_id", 7, "fans_id", Seed.MEMBER, "status", 1, "signin", "", "ctime", t - 3600);
    }

    /**
     * Partial update of the caller's profile: only the keys sent change; the ids do_school_id, grade
     * and class count only when positive. A new school uses up one of the remaining changes. The
     * phone changes only through FansAppeal/appeal_do (the detail screen sends the bound one back).
     */
    private static Backend.Resp updateInfo(Backend.Req r) {
        JsonObject u = r.needUser();
        if (r.has("nickname") && r.str("nickname").trim().isEmpty()) return fail("昵称不能为空");
        long school = r.num("do_school_id", 0), grade = r.num("grade", 0), klass = r.num("class", 0);
        if (school > 0 && r.store.table("schools").get(school) == null) return fail("没有这个学校");
        boolean newSchool = school > 0 && school != l(u, "school_id");
        if (newSchool && l(u, "school_id") > 0 && l(u, "last_change_school_num") <= 0) return fail("修改学校次数已用完");
        for (String k : new String[]{"nickname", "name", "signature", "email", "avatar"}) {
            if (r.params.containsKey(k)) u.addProperty(k, r.str(k).trim());
        }
        if (newSchool) {
            if (l(u, "school_id") > 0) u.addProperty("last_change_school_num", l(u, "last_change_school_num") - 1);
            u.addProperty("school_id", school);
        }
        if (grade > 0) u.addProperty("grade_id", grade);
        if (klass > 0) u.addProperty("class_id", klass);
        return ok();
    }
}
