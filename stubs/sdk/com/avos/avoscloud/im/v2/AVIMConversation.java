// Stand-in for LeanCloud IM's AVIMConversation: one client's view of a conversation of the
// in-process message bus. The conversation data and its message log are shared by all members; a
// sent message is stored (unless sent with the transient flag) and handed, on the main thread, to
// the registered handler of every other open member (see AVIMMessageManager.dispatch).
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.callback.AVIMSingleMessageQueryCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class AVIMConversation {
    /** Flag of sendMessage: the message is delivered to the open members only and not stored. */
    private static final int TRANSIENT_MESSAGE_FLAG = 16;
    private static final int DEFAULT_LIMIT = 20;

    static final class Data {
        static final Map<String, Data> all = new LinkedHashMap<>();

        final String id = newId();
        final List<String> members;
        final Map<String, Object> attributes;
        final List<AVIMMessage> log = new ArrayList<>();
        long lastTimestamp;

        private Data(Set<String> members, Map<String, Object> attributes) {
            this.members = Collections.unmodifiableList(new ArrayList<>(members));
            this.attributes = attributes == null ? new HashMap<String, Object>() : new HashMap<>(attributes);
        }

        static Data create(Set<String> members, Map<String, Object> attributes) {
            Data data = new Data(members, attributes);
            all.put(data.id, data);
            return data;
        }

        static Data findByMembers(Set<String> members) {
            for (Data data : all.values()) {
                if (data.members.size() == members.size() && data.members.containsAll(members)) {
                    return data;
                }
            }
            return null;
        }

        long nextTimestamp() {
            lastTimestamp = Math.max(System.currentTimeMillis(), lastTimestamp + 1);
            return lastTimestamp;
        }
    }

    private final AVIMClient client;
    final Data data;

    AVIMConversation(AVIMClient client, Data data) {
        this.client = client;
        this.data = data;
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }

    public String getConversationId() {
        return data.id;
    }

    public List<String> getMembers() {
        return data.members;
    }

    public Object getAttribute(String key) {
        return data.attributes.get(key);
    }

    public void sendMessage(AVIMMessage message, AVIMConversationCallback callback) {
        sendMessage(message, 0, callback);
    }

    /** Status: sending until the callback, then sent, or failed if the client is not open. */
    public void sendMessage(final AVIMMessage message, final int flags, final AVIMConversationCallback callback) {
        message.conversationId = data.id;
        message.from = client.getClientId();
        message.status = AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSending;
        AVIMClient.post(() -> {
            if (!client.opened) {
                message.status = AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed;
                if (callback != null) {
                    callback.done(new AVIMException("client " + client.getClientId() + " is not open"));
                }
                return;
            }
            message.messageId = newId();
            message.timestamp = data.nextTimestamp();
            message.status = AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent;
            AVIMMessage stored = AVIMMessageManager.copy(message);
            boolean store = (flags & TRANSIENT_MESSAGE_FLAG) == 0;
            if (store) {
                data.log.add(stored);
            }
            if (callback != null) {
                callback.done(null);
            }
            for (String member : data.members) {
                AVIMClient other = AVIMClient.find(member);
                if (other != null && other != client && other.opened) {
                    AVIMMessageManager.dispatch(AVIMMessageManager.copy(stored), other.conversation(data), other);
                }
            }
        });
    }

    /** The latest 20 stored messages, oldest first. */
    public void queryMessages(AVIMMessagesQueryCallback callback) {
        queryMessages(DEFAULT_LIMIT, callback);
    }

    public void queryMessages(int limit, AVIMMessagesQueryCallback callback) {
        queryMessages(null, Long.MAX_VALUE, limit, callback);
    }

    /** Up to limit stored messages older than the given one (by id, else by timestamp), oldest first. */
    public void queryMessages(final String beforeMessageId, final long beforeTimestamp, final int limit,
                              final AVIMMessagesQueryCallback callback) {
        AVIMClient.post(() -> {
            int end = 0;
            while (end < data.log.size() && data.log.get(end).timestamp < beforeTimestamp
                    && !data.log.get(end).messageId.equals(beforeMessageId)) {
                end++;
            }
            List<AVIMMessage> messages = new ArrayList<>();
            for (int i = Math.max(0, end - limit); i < end; i++) {
                messages.add(AVIMMessageManager.copy(data.log.get(i)));
            }
            callback.done(messages, null);
        });
    }

    /** The newest stored message, or null. */
    public void getLastMessage(final AVIMSingleMessageQueryCallback callback) {
        AVIMClient.post(() -> callback.done(
                data.log.isEmpty() ? null : AVIMMessageManager.copy(data.log.get(data.log.size() - 1)), null));
    }
}
