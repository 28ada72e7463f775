// Part of the backend stand-in (stubs/backend), the in-memory replacement for the app's REST server.
package standin.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.backend.Backend.fail;
import static standin.backend.Backend.ok;
import static standin.backend.Backend.okPage;
import static standin.backend.Store.l;
import static standin.backend.Store.obj;
import static standin.backend.Store.s;

/**
 * Routes of the area: message centre, system messages, blackboard, IM chat status.
 * Fields this area adds to shared tables, and its own tables:
 * <pre>
 * blackboard    + club_id, member_id (the addressee's club_members id: one thread per league
 *               membership), is_reply (1 the league takes a reply to it), reply, rtime (epoch s)
 * chats         fans_id wrote to_id while the chat was limited (IM/updateChatStatus), ctime
 * </pre>
 */
public final class MessageRoutes {
    private MessageRoutes() {
    }

    static void register(Backend b) {
        b.on("Message/getMsgListBar", MessageRoutes::msgListBar);
        b.on("Message/getMyPushMsg", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : readAll(r, r.store.table("sys_messages").where("fans_id", r.uid()))) {
                out.add(Store.put(Store.view(m, "id:i obj_id:i type:i logo msg msg_key"),
                        "status", 1, "time", Store.time(l(m, "ctime"))));
            }
            return ok(oldestFirst(out));
        });
        b.on("PushMsg/getUserPushMsg", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : readAll(r, r.store.table("sys_messages").where("fans_id", r.uid()))) {
                out.add(Store.put(Store.view(m, "id:i msgid=id:i title=msg_key content=msg uid=fans_id:i"),
                        "view", 0, "status", 1, "time", Store.time(l(m, "ctime")),
                        "uptime", Store.time(l(m, "ctime")), "ctime", Store.time(l(m, "ctime"))));
            }
            return ok(out);
        });
        b.on("Message/getBlackList", r -> {
            long member = r.num("member_id", -1);
            List<JsonObject> thread = StartRoutes.newestFirst(
                    r.store.table("blackboard").where("fans_id", r.uid(), "member_id", member));
            JsonObject last = thread.isEmpty() ? null : thread.get(0);
            int open = last != null && l(last, "is_reply") == 1 && s(last, "reply").isEmpty() ? 1 : 0;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : readAll(r, thread)) {
                out.add(Store.put(Store.view(m, "member_id:i logo=sender_avatar content reply reply_id=id:i"),
                        "status", 1, "time", Store.time(l(m, "ctime")), "uptime", Store.time(l(m, "ctime")),
                        "rtime", s(m, "reply").isEmpty() ? "" : Store.time(l(m, "rtime"))));
            }
            return ok(oldestFirst(out)).isReply(open);
        });
        b.on("Message/replyBlackborad", r -> {
            JsonObject m = r.store.table("blackboard").get((Object) r.str("reply_id"));
            String content = r.str("content", "").trim();
            if (m == null || l(m, "fans_id") != r.uid()) return fail("没有这条消息");
            if (l(m, "is_reply") != 1 || !s(m, "reply").isEmpty()) return fail("该消息不能回复");
            if (content.isEmpty()) return fail("回复内容不能为空");
            Store.put(m, "reply", content, "rtime", Store.now());
            return ok();
        });
        b.on("SmsBulkFansLog/getList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : readAll(r, r.store.table("blackboard").where("fans_id", r.uid()))) {
                out.add(Store.put(Store.view(m, "sender_name sender_avatar content"), "ctime", Store.time(l(m, "ctime"))));
            }
            return ok(out);
        });
        b.on("IM/getChatStatus", r -> ok(chatStatus(r.store, l(r.needUser(), "id"), r.num("to_id", 0))));
        b.on("IM/updateChatStatus", r -> {
            long me = l(r.needUser(), "id"), to = r.num("to_id", 0);
            if (r.store.table("users").get(to) == null) return fail("没有这个用户");
            if (r.store.table("chats").first("fans_id", me, "to_id", to) == null) {
                r.store.table("chats").add("fans_id", me, "to_id", to, "ctime", Store.now());
            }
            return ok(chatStatus(r.store, me, to));
        });
    }

    static void seed(Store s) {
        long t = Store.now();
        Store.Table sys = s.table("sys_messages");
        sys.add("fans_id", Seed.MEMBER, "type", 0, "obj_id", 0, "msg", "欢迎来到社团家，快去发现你感兴趣的社团吧。",
                "msg_key", "", "logo", s.img("logo/system"), "is_read", 1, "ctime", t - 86400 * 5);
        sys.add("fans_id", Seed.MEMBER, "type", 4, "obj_id", 1, "msg", "你已成为“街舞社”的成员",
                "msg_key", "查看社团", "logo", s.img("club/1"), "is_read", 0, "ctime", t - 86400);
        sys.add("fans_id", Seed.MEMBER, "type", 7, "obj_id", Seed.MEMBER3, "msg", "芳芳关注了你",
                "msg_key", "查看TA", "logo", s.img("avatar/" + Seed.MEMBER3), "is_read", 0, "ctime", t - 3600);
        Store.Table board = s.table("blackboard");
        JsonObject club = s.table("clubs").get(1);
        for (JsonObject m : s.table("club_members").where("club_id", 1, "status", 1)) {
            if (l(m, "is_chief") == 1) continue;
            board.add("fans_id", l(m, "fans_id"), "club_id", 1, "member_id", l(m, "id"), "sender_name", s(club, "club_name"),
                    "sender_avatar", s(club, "club_logo"), "content", "本周六的街舞训练改到周日下午两点，地点不变。",
                    "is_reply", 0, "is_read", 1, "ctime", t - 86400 * 2);
            board.add("fans_id", l(m, "fans_id"), "club_id", 1, "member_id", l(m, "id"), "sender_name", s(club, "club_name"),
                    "sender_avatar", s(club, "club_logo"), "content", "下周的街舞大赛需要志愿者，愿意参加的同学请直接回复。",
                    "is_reply", 1, "is_read", 0, "ctime", t - 1800);
        }
    }

    /** The message-centre rows: system messages (type 1) and one row per blackboard thread (type 2). */
    private static Backend.Resp msgListBar(Backend.Req r) {
        long me = l(r.needUser(), "id");
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> sys = StartRoutes.newestFirst(r.store.table("sys_messages").where("fans_id", me));
        if (!sys.isEmpty()) {
            rows.add(room(1, "系统消息", sys, r.store.img("logo/system"), ""));
        }
        Map<Long, List<JsonObject>> threads = new LinkedHashMap<>();
        for (JsonObject m : StartRoutes.newestFirst(r.store.table("blackboard").where("fans_id", me))) {
            threads.computeIfAbsent(l(m, "member_id"), k -> new ArrayList<>()).add(m);
        }
        for (Map.Entry<Long, List<JsonObject>> e : threads.entrySet()) {
            JsonObject first = e.getValue().get(0);
            rows.add(room(2, s(first, "sender_name"), e.getValue(), s(first, "sender_avatar"), String.valueOf(e.getKey())));
        }
        rows.sort((x, y) -> Long.compare(l(y, "ctime"), l(x, "ctime")));
        return okPage(rows, r);
    }

    private static JsonObject room(int type, String name, List<JsonObject> newestFirst, String logo, String memberId) {
        JsonObject last = newestFirst.get(0);
        int unread = 0;
        for (JsonObject m : newestFirst) if (l(m, "is_read") == 0) unread++;
        return obj("type", type, "name", name, "content", type == 1 ? s(last, "msg") : s(last, "content"),
                "time", Store.time(l(last, "ctime")), "logo", logo, "num", unread, "member_id", memberId,
                "ctime", l(last, "ctime"));
    }

    /** The requested page of the rows, newest first, marked read. */
    private static List<JsonObject> readAll(Backend.Req r, List<JsonObject> rows) {
        r.needUser();
        List<JsonObject> page = r.page(StartRoutes.newestFirst(rows));
        for (JsonObject m : page) m.addProperty("is_read", 1);
        return page;
    }

    /** A page is shown oldest first (the screens put older pages above). */
    private static List<JsonObject> oldestFirst(List<JsonObject> newestFirst) {
        Collections.reverse(newestFirst);
        return newestFirst;
    }

    /**
     * ChatStatus of me writing to peer: unlimited (im_status 3) between mutual followers or once both
     * have written; else a stranger may send one message (is_continue_send 1) and then waits for the
     * reply (is_continue_send 2). other_reject 1 when the peer blocked me (EventRoutes' rejects).
     */
    static JsonObject chatStatus(Store s, long me, long peer) {
        int rejected = s.table("rejects").first("fans_id", peer, "reject_id", me) != null ? 1 : 0;
        boolean mutual = s.table("follows").first("fans_id", me, "obj_id", peer) != null
                && s.table("follows").first("fans_id", peer, "obj_id", me) != null;
        boolean iWrote = s.table("chats").first("fans_id", me, "to_id", peer) != null;
        boolean heWrote = s.table("chats").first("fans_id", peer, "to_id", me) != null;
        if (mutual || iWrote && heWrote) {
            return obj("other_reject", rejected, "im_status", 3, "is_continue_send", 1, "show_msg", "");
        }
        if (!iWrote) {
            return obj("other_reject", rejected, "im_status", 1, "is_continue_send", 1,
                    "show_msg", heWrote ? "" : "你们还不是互相关注的好友，对方回复前你只能发送一条消息");
        }
        return obj("other_reject", rejected, "im_status", 2, "is_continue_send", 2,
                "show_msg", "消息已发出，对方回复后才能继续聊天");
    }
}
