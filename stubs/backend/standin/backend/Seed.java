// Part of the backend stand-in (stubs/backend), the in-memory replacement for the app's REST server.
package standin.backend;

import com.google.gson.JsonObject;

/**
 * Shared base data, seeded before every area's own seed(). Row fields of the shared tables (ids are
 * each table's "id"; times "ctime" are epoch seconds, shown with Store.time):
 * <pre>
 * cities        city_name (two-character short names)
 * schools       school_name, city_id
 * grade_class   type (3 grade, 2 class), name (raw: "2015", "3")
 * users         id = fans_id = token; nickname, avatar, signature, name, cellphone, email,
 *               school_id (0 = profile not complete), grade_id, class_id (grade_class ids),
 *               last_change_school_num, total_change_school_num, push_closed (0/1, "isColse"),
 *               mtyle (0 member, 2 league manager, 1 school manager), login_name, pwd, club_id (mtyle 2),
 *               dy_seen (last dynamic id seen in the "my attention" feed), ctime
 * club_categories cate_name
 * clubs         school_id, cate_id, club_name, club_logo, main_bg, summary, dept_intro (HTML),
 *               build_time, status (1 open, 0 opening request waiting, 3 refused)
 * club_members  club_id, fans_id, status (0 join request waiting, 1 member, 3 refused), is_chief,
 *               dept_id, duty_id, ctime
 * activity_categories name (ids 1-5 are the event type tabs: 1 文娱 2 学术 3 体育 4 公益 5 其他)
 * activities    club_id, school_id, city_id, is_campus (1 campus, 0 square), cate_id, activity_title,
 *               summary, cover, address, start_time, end_time, deadline (display strings),
 *               detail_intro (HTML), is_verify (2 applicants need approval, 1 no), is_signin (2 codes,
 *               1 no), audit (0 waiting for the school manager, 1 passed, 3 refused), status_ori
 *               (4 taken down), is_hot, show_num, ctime
 * applies       activity_id, fans_id, status (0 waiting, 1 passed, 2 refused), signin (code or ""), ctime
 * news          club_id, city_id (0 = every city), news_title, news_cover, summary, news_content, is_hot,
 *               show_num, ctime
 * banners       place (1 campus, 2 square), school_id (campus ones), banner_type (1 activity, 2 news,
 *               3 web page), obj_id, title, cover, desc, banner_url
 * announcements school_id, title, content, ctime
 * moments       school_id, fans_id, content, photo, photoOriginal (arrays of URLs, same length), ctime
 * dynamics      school_id, dy_type (1-6 as DynamicItem), fans_id (who), club_id, activity_id,
 *               obj_id (the followed user of dy_type 5), ctime
 * follows       fans_id follows obj_id, ctime
 * praises       fans_id, obj_type (1 activity, 2 club), obj_id
 * collects      fans_id, obj_type (1 activity, 3 news), obj_id, ctime
 * comments      obj_type (1 activity, 2 club, 3 news, 4 person), obj_id, fans_id, pid, content,
 *               to_id (addressee), is_read, ctime
 * sys_messages  fans_id (addressee), type, obj_id, msg, msg_key, logo, is_read, ctime
 * blackboard    fans_id (addressee), sender_name, sender_avatar, content, is_read, ctime
 * </pre>
 */
public final class Seed {
    private Seed() {
    }

    public static final long MEMBER = 1001, MEMBER2 = 1002, MEMBER3 = 1003, NEW_USER = 1004;
    public static final long LEAGUE_MANAGER = 2001, SCHOOL_MANAGER = 2002;

    static void base(Store s) {
        long t = Store.now();
        String[][] cities = {
                {"深圳", "深圳大学", "南方科技大学", "深圳职业技术学院"},
                {"北京", "北京大学", "清华大学", "北京师范大学"},
                {"上海", "复旦大学", "上海交通大学"},
                {"广州", "中山大学", "华南理工大学"}};
        for (String[] c : cities) {
            long cid = Store.l(s.table("cities").add("city_name", c[0]), "id");
            for (int i = 1; i < c.length; i++) {
                long sid = Store.l(s.table("schools").add("school_name", c[i], "city_id", cid), "id");
                s.table("announcements").add("school_id", sid, "title", "欢迎来到" + c[i] + "社团家",
                        "content", c[i] + "的社团活动都在这里发布，欢迎同学们参加。", "ctime", t - 86400 * 3);
            }
        }
        s.table("announcements").add("school_id", 1, "title", "社团招新周通知",
                "content", "本周三至周五在文体中心举行社团招新，请各社团做好准备。", "ctime", t - 3600);

        for (int y = 2013; y <= 2016; y++) s.table("grade_class").add("type", 3, "name", String.valueOf(y));
        for (int c = 1; c <= 6; c++) s.table("grade_class").add("type", 2, "name", String.valueOf(c));

        user(s, MEMBER, "小明", "张小明", "13800000001", "ming@example.com", 1, 3, 7, "爱跳舞的小明", 0, t);
        user(s, MEMBER2, "华华", "李华", "13800000002", "hua@example.com", 1, 3, 8, "篮球是我的生命", 0, t);
        user(s, MEMBER3, "芳芳", "王芳", "13800000003", "fang@example.com", 1, 2, 7, "", 0, t);
        user(s, NEW_USER, "新同学", "", "13800000004", "", 0, 0, 0, "", 0, t);
        Store.put(user(s, LEAGUE_MANAGER, "街舞社管理员", "赵社长", "13800000005", "dance@example.com",
                1, 2, 9, "", 2, t), "login_name", "league", "pwd", "123456", "club_id", 1);
        Store.put(user(s, SCHOOL_MANAGER, "深大团委", "孙老师", "13800000006", "tw@example.com",
                1, 0, 0, "", 1, t), "login_name", "school", "pwd", "123456");

        String[] cats = {"文艺", "体育", "学术", "公益"};
        for (String c : cats) s.table("club_categories").add("cate_name", c);
        Object[][] clubs = {
                {1, 1, "街舞社", "热爱街舞的同学聚在一起，每周训练两次。"},
                {1, 2, "篮球协会", "校园篮球联赛的组织者。"},
                {1, 3, "天文学会", "仰望星空，一起观测。"},
                {1, 4, "青年志愿者协会", "服务社区，奉献青春。"},
                {2, 3, "机器人社", "机器人设计与比赛。"},
                {2, 1, "吉他社", "以琴会友。"},
                {4, 2, "山鹰社", "登山与户外运动。"},
                {7, 3, "辩论社", "思辨与表达。"},
                {9, 1, "摄影协会", "用镜头记录校园。"}};
        for (Object[] c : clubs) {
            long id = s.table("clubs").size() + 1;
            s.table("clubs").add("school_id", c[0], "cate_id", c[1], "club_name", c[2], "summary", c[3],
                    "club_logo", s.img("club/" + id), "main_bg", s.img("club_bg/" + id),
                    "dept_intro", "<p>" + c[2] + "：" + c[3] + "</p>", "build_time", "2012-09-01", "status", 1);
        }
        Store.Table members = s.table("club_members");
        members.add("club_id", 1, "fans_id", LEAGUE_MANAGER, "status", 1, "is_chief", 1, "ctime", t - 86400 * 30);
        members.add("club_id", 1, "fans_id", MEMBER, "status", 1, "is_chief", 0, "ctime", t - 86400 * 20);
        members.add("club_id", 1, "fans_id", MEMBER2, "status", 1, "is_chief", 0, "ctime", t - 86400 * 2);
        members.add("club_id", 2, "fans_id", MEMBER2, "status", 1, "is_chief", 0, "ctime", t - 86400 * 10);
        members.add("club_id", 1, "fans_id", MEMBER3, "status", 0, "is_chief", 0, "ctime", t - 3600 * 5);

        String[] acats = {"文娱", "学术", "体育", "公益", "其他"};
        for (String c : acats) s.table("activity_categories").add("name", c);
        // club, cate, title, campus?, city, audit, is_verify, is_signin, address, days from now
        Object[][] acts = {
                {1, 1, "街舞大赛", 1, 1, 1, 1, 2, "文体中心", 3},
                {2, 3, "篮球新生杯", 1, 1, 1, 2, 1, "东区篮球场", 5},
                {3, 2, "天文观测夜", 1, 1, 1, 1, 1, "科技楼天台", 7},
                {4, 4, "社区义教", 1, 1, 1, 2, 2, "南山社区中心", 10},
                {1, 1, "街舞工作坊", 1, 1, 0, 1, 1, "舞蹈室", 12},
                {5, 2, "机器人挑战赛", 1, 1, 1, 1, 1, "工学院", 6},
                {2, 3, "城市定向越野", 0, 1, 1, 1, 1, "深圳湾公园", 8},
                {7, 1, "北京高校音乐节", 0, 2, 1, 1, 1, "奥林匹克公园", 9},
                {8, 2, "上海辩论邀请赛", 0, 3, 1, 1, 1, "复旦大学光华楼", 11},
                {9, 1, "广州摄影展", 0, 4, 1, 1, 1, "广州图书馆", 4}};
        for (Object[] a : acts) {
            long id = s.table("activities").size() + 1;
            JsonObject club = s.table("clubs").get(((Number) a[0]).longValue());
            long days = ((Number) a[9]).longValue();
            s.table("activities").add("club_id", a[0], "school_id", club.get("school_id"), "city_id", a[4],
                    "is_campus", a[3], "cate_id", a[1], "activity_title", a[2],
                    "summary", a[2] + "火热报名中", "cover", s.img("activity/" + id), "address", a[8],
                    "start_time", Store.time(t + days * 86400), "end_time", Store.time(t + days * 86400 + 3 * 3600),
                    "deadline", Store.time(t + (days - 1) * 86400),
                    "detail_intro", "<p>" + a[2] + "，地点：" + a[8] + "。</p><img src=\"" + s.img("activity_detail/" + id) + "\"/>",
                    "is_verify", a[6], "is_signin", a[7], "audit", a[5], "status_ori", 1, "is_hot", id % 3 == 1 ? 1 : 0,
                    "show_num", 100 + id * 17, "ctime", t - 86400 * (12 - id));
        }
        s.table("applies").add("activity_id", 1, "fans_id", MEMBER, "status", 1, "signin", "A7K3", "ctime", t - 7200);
        s.table("praises").add("fans_id", MEMBER2, "obj_type", 1, "obj_id", 3);

        Object[][] news = {
                {1, 1, "深圳高校社团联盟成立", 1},
                {7, 2, "北京大学生艺术节开幕", 0},
                {8, 3, "上海社团文化节回顾", 0},
                {4, 0, "全国大学生志愿服务报告发布", 1},
                {9, 4, "广州高校摄影作品征集", 0}};
        for (Object[] n : news) {
            long id = s.table("news").size() + 1;
            s.table("news").add("club_id", n[0], "city_id", n[1], "news_title", n[2], "news_cover", s.img("news/" + id),
                    "summary", n[2] + "。", "news_content", "<p>" + n[2] + "。</p><img src=\"" + s.img("news_detail/" + id) + "\"/>",
                    "is_hot", n[3], "show_num", 300 + id * 31, "ctime", t - 3600 * (20 - id));
        }

        Store.Table banners = s.table("banners");
        banners.add("place", 1, "school_id", 1, "banner_type", 1, "obj_id", 1, "title", "街舞大赛报名",
                "cover", s.img("banner/1"), "desc", "快来报名");
        banners.add("place", 1, "school_id", 1, "banner_type", 3, "title", "社团招新周",
                "cover", s.img("banner/2"), "desc", "招新", "banner_url", s.url("page/banner/2"));
        banners.add("place", 2, "banner_type", 2, "obj_id", 1, "title", "深圳高校社团联盟成立",
                "cover", s.img("banner/3"), "desc", "新闻");
        banners.add("place", 2, "banner_type", 1, "obj_id", 7, "title", "城市定向越野",
                "cover", s.img("banner/4"), "desc", "广场活动");

        s.table("moments").add("school_id", 1, "fans_id", MEMBER, "content", "今天的街舞训练太棒了！",
                "photo", Store.arr(s.img("moment/1s"), s.img("moment/2s")),
                "photoOriginal", Store.arr(s.img("moment/1"), s.img("moment/2")), "ctime", t - 3600 * 3);
        s.table("moments").add("school_id", 1, "fans_id", MEMBER2, "content", "篮球新生杯有人组队吗？",
                "photo", Store.arr(), "photoOriginal", Store.arr(), "ctime", t - 3600 * 2);
        s.table("moments").add("school_id", 1, "fans_id", MEMBER3, "content", "图书馆的晚霞",
                "photo", Store.arr(s.img("moment/3s")), "photoOriginal", Store.arr(s.img("moment/3")), "ctime", t - 3600);

        s.table("follows").add("fans_id", MEMBER, "obj_id", MEMBER2, "ctime", t - 86400);
        s.table("follows").add("fans_id", MEMBER2, "obj_id", MEMBER, "ctime", t - 86400);
        s.table("follows").add("fans_id", MEMBER3, "obj_id", MEMBER, "ctime", t - 3600);

        Store.Table dy = s.table("dynamics");
        dy.add("school_id", 1, "dy_type", 6, "activity_id", 2, "club_id", 2, "ctime", t - 86400 * 4);
        dy.add("school_id", 1, "dy_type", 1, "fans_id", LEAGUE_MANAGER, "club_id", 1, "activity_id", 1, "ctime", t - 86400 * 3);
        dy.add("school_id", 1, "dy_type", 2, "fans_id", MEMBER2, "club_id", 1, "ctime", t - 86400 * 2);
        dy.add("school_id", 1, "dy_type", 5, "fans_id", MEMBER, "obj_id", MEMBER2, "ctime", t - 86400);
        dy.add("school_id", 1, "dy_type", 4, "fans_id", MEMBER2, "activity_id", 3, "club_id", 3, "ctime", t - 7200 * 2);
        dy.add("school_id", 1, "dy_type", 3, "fans_id", MEMBER, "activity_id", 1, "club_id", 1, "ctime", t - 7200);

        s.table("sys_messages").add("fans_id", MEMBER, "type", 3, "obj_id", 1, "msg", "你报名的“街舞大赛”已通过审核",
                "msg_key", "查看活动", "logo", s.img("club/1"), "is_read", 0, "ctime", t - 7000);
    }

    private static JsonObject user(Store s, long id, String nick, String name, String phone, String email,
                                   long school, long grade, long klass, String signature, int mtyle, long t) {
        Store.Table users = s.table("users");
        String avatar = s.img("avatar/" + id);
        return users.add("id", id, "nickname", nick, "avatar", avatar, "signature", signature, "name", name,
                "cellphone", phone, "email", email, "school_id", school, "grade_id", grade, "class_id", klass,
                "last_change_school_num", 2, "total_change_school_num", 3, "push_closed", 0, "mtyle", mtyle,
                "dy_seen", 0, "ctime", t - 86400 * 60);
    }

    /** A field of the row id of a table, "" when there is none (e.g. name(s, "clubs", 1, "club_name")). */
    public static String name(Store s, String table, long id, String field) {
        return Store.s(s.table(table).get(id), field);
    }
}
