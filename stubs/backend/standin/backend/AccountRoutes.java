// Part of the backend stand-in (stubs/backend), the in-memory replacement for the app's REST server.
package standin.backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static standin.backend.Backend.fail;
import static standin.backend.Backend.ok;
import static standin.backend.Store.l;
import static standin.backend.Store.obj;
import static standin.backend.Store.s;

/**
 * Routes of the area: login and account recovery. Tables of its own:
 * <pre>
 * sms_codes     cellphone, code (the last code sent to that phone; no SMS leaves the machine), ctime
 * mail_codes    email, code (the last code mailed to that address), ctime
 * open_binds    fans_id, open_type ("3" QQ, "2" WeChat), openid (QQ openid / WeChat unionid); bind_id = id
 * verify_tokens token, fans_id, email, email_ok (1 once the e-mail code of that address passed)
 * appeals       the fields FansAppeal/addInfo got, ctime
 * </pre>
 */
public final class AccountRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountRoutes() {
    }

    static void register(Backend b) {
        b.on("User/sendSms", r -> {
            String phone = r.str("cellphone", "").trim();
            if (!phone.matches("1\\d{10}")) return fail("手机号格式不正确");
            r.store.table("sms_codes").deleteWhere(c -> s(c, "cellphone").equals(phone));
            r.store.table("sms_codes").add("cellphone", phone, "code", code(), "ctime", Store.now());
            return ok();
        });
        b.on("User/verifySmsCode", r -> smsCodeOk(r) ? ok() : fail("验证码错误"));
        b.on("User/login_cellphone", r -> {
            if (!smsCodeOk(r)) return fail("验证码错误");
            String phone = r.str("cellphone").trim();
            r.store.table("sms_codes").deleteWhere(c -> s(c, "cellphone").equals(phone));
            JsonObject u = r.store.table("users").first("cellphone", phone);
            if (u == null) u = newUser(r.store, "同学" + phone.substring(7), "", phone);
            return ok(StartRoutes.accountInfo(r.store, u));
        });
        b.on("User/login_openid", r -> {
            String openid = r.str("openid", ""), type = r.str("open_type", "");
            if (openid.isEmpty() || !type.equals("2") && !type.equals("3")) return fail("第三方登录失败");
            JsonObject bind = r.store.table("open_binds").first("open_type", type, "openid", openid);
            JsonObject u = bind == null ? null : r.store.table("users").get(l(bind, "fans_id"));
            if (u == null) {
                u = newUser(r.store, r.str("nickname", "新同学"), r.str("avatar", ""), "");
                r.store.table("open_binds").add("fans_id", l(u, "id"), "open_type", type, "openid", openid,
                        "ctime", Store.now());
            }
            return ok(StartRoutes.accountInfo(r.store, u));
        });
        b.on("User/login", r -> {
            JsonObject u = r.store.table("users").first("login_name", r.str("name", ""));
            if (u == null || !s(u, "pwd").equals(r.str("pwd", ""))) return fail("账号或密码错误");
            JsonObject club = r.store.table("clubs").get(l(u, "club_id"));
            return ok(Store.put(Store.view(u, "id fans_id=id mtyle:i mname=login_name mnickname=nickname avatar "
                            + "schoole_id=school_id:i club_id"), "club_name", s(club, "club_name"),
                    "school_name", Seed.name(r.store, "schools", l(u, "school_id"), "school_name"),
                    "ctime", Store.time(l(u, "ctime")), "last_login", Store.time(Store.now())));
        });
        b.on("User/getGradeClassList", r -> {
            String type = String.valueOf(r.integer("type", 3));
            List<JsonObject> rows = r.store.table("grade_class").where("type", type);
            rows.sort((x, y) -> s(x, "name").compareTo(s(y, "name")) * (r.integer("is_desc", 2) == 1 ? -1 : 1));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : rows) out.add(obj("type", type, "grade_class_id", s(g, "id"), "grade_class_name", s(g, "name")));
            return ok(obj(type, out));
        });
        b.on("FansAppeal/verify", r -> {
            String phone = r.str("cellphone", "");
            JsonObject u = r.store.table("users").first(x -> !s(x, "name").isEmpty()
                    && s(x, "name").equals(r.str("name", "").trim())
                    && s(x, "email").equalsIgnoreCase(r.str("email", "").trim())
                    && (phone.isEmpty() || s(x, "cellphone").equals(phone))
                    && l(x, "school_id") == r.num("do_school_id", 0) && l(x, "grade_id") == r.num("grade", 0)
                    && l(x, "class_id") == r.num("class", 0));
            if (u == null) return fail("信息与账号不符");
            String token = UUID.randomUUID().toString().replace("-", "");
            r.store.table("verify_tokens").add("token", token, "fans_id", l(u, "id"), "email", s(u, "email"), "email_ok", 0);
            return ok(obj("verify_token", token));
        });
        b.on("User/sendMail", r -> {
            String email = r.str("email", "").trim();
            if (!email.contains("@")) return fail("邮箱格式不正确");
            r.store.table("mail_codes").deleteWhere(c -> s(c, "email").equalsIgnoreCase(email));
            r.store.table("mail_codes").add("email", email, "code", code(), "ctime", Store.now());
            return ok();
        });
        b.on("User/verifyEmailCode", r -> {
            String email = r.str("email", "").trim();
            JsonObject c = r.store.table("mail_codes").first(x -> s(x, "email").equalsIgnoreCase(email));
            if (c == null || !s(c, "code").equals(r.str("code", "").trim())) return fail("验证码错误");
            for (JsonObject t : r.store.table("verify_tokens").where(x -> s(x, "email").equalsIgnoreCase(email))) {
                t.addProperty("email_ok", 1);
            }
            return ok();
        });
        b.on("FansAppeal/addInfo", r -> {
            JsonObject a = r.store.table("appeals").add("fans_id", r.uid(), "ctime", Store.now());
            for (String k : new String[]{"cellphone", "name", "email", "do_school_id", "grade", "class", "desc"}) {
                if (r.has(k)) a.addProperty(k, r.str(k));
            }
            return ok(obj());
        });
        b.on("FansAppeal/appeal_do", r -> {
            JsonObject u;
            if (r.integer("type", 0) == 1) {
                JsonObject t = r.store.table("verify_tokens").first("token", r.str("verify_token", "-"), "email_ok", 1);
                if (t == null) return fail("身份验证已失效，请重新找回");
                u = r.store.table("users").get(l(t, "fans_id"));
            } else {
                u = r.needUser();
            }
            if (!smsCodeOk(r)) return fail("验证码错误");
            String phone = r.str("cellphone").trim();
            JsonObject other = r.store.table("users").first("cellphone", phone);
            if (other != null && other != u) return fail("该手机号已绑定其他账号");
            r.store.table("sms_codes").deleteWhere(c -> s(c, "cellphone").equals(phone));
            u.addProperty("cellphone", phone);
            return ok();
        });
    }

    static void seed(Store s) {
    }

    private static String code() {
        return String.valueOf(100000 + RANDOM.nextInt(900000));
    }

    /** The code sent last to the request's cellphone equals its code. */
    private static boolean smsCodeOk(Backend.Req r) {
        String phone = r.str("cellphone", "").trim(), code = r.str("code", "").trim();
        JsonObject c = r.store.table("sms_codes").first("cellphone", phone);
        return c != null && !code.isEmpty() && s(c, "code").equals(code);
    }

    /** A new member without a school (profile to complete), as the Seed header describes users. */
    private static JsonObject newUser(Store s, String nickname, String avatar, String phone) {
        JsonObject u = s.table("users").add("nickname", nickname, "signature", "", "name", "",
                "cellphone", phone, "email", "", "school_id", 0, "grade_id", 0, "class_id", 0,
                "last_change_school_num", 2, "total_change_school_num", 3, "push_closed", 0, "mtyle", 0,
                "dy_seen", 0, "ctime", Store.now());
        u.addProperty("avatar", avatar.isEmpty() ? s.img("avatar/" + l(u, "id")) : avatar);
        return u;
    }
}
