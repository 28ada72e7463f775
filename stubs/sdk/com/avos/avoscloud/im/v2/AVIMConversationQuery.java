// Stand-in for LeanCloud IM's AVIMConversationQuery: finds, among the conversations of the
// in-process bus that the client is a member of, those matching every condition given (keys:
// "objectId", an attribute name, or "attr." + attribute name), newest activity first. The callback runs on the main thread.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs in-process over the bus's shared conversation data, not on LeanCloud's server as the real
 * query does. A conversation matches when the client is a member and each key's value equals any
 * wanted value, with numbers compared as doubles. A second condition on the same key replaces the
 * first, and conversations with no stored message sort last.
 */
public class AVIMConversationQuery {
    private final AVIMClient client;
    private final Map<String, Collection<?>> conditions = new HashMap<>();

    AVIMConversationQuery(AVIMClient client) {
        this.client = client;
    }

    public AVIMConversationQuery whereEqualTo(String key, Object value) {
        conditions.put(key, Collections.singletonList(value));
        return this;
    }

    public AVIMConversationQuery whereContainedIn(String key, Collection<?> values) {
        conditions.put(key, values);
        return this;
    }

    public void findInBackground(final AVIMConversationQueryCallback callback) {
        AVIMClient.post(() -> {
            List<AVIMConversation.Data> found = new ArrayList<>();
            for (AVIMConversation.Data data : AVIMConversation.Data.all.values()) {
                if (matches(data)) {
                    found.add(data);
                }
            }
            Collections.sort(found, (a, b) -> Long.compare(lastTime(b), lastTime(a)));
            List<AVIMConversation> result = new ArrayList<>();
            for (AVIMConversation.Data data : found) {
                result.add(client.conversation(data));
            }
            callback.done(result, null);
        });
    }

    private boolean matches(AVIMConversation.Data data) {
        if (!data.members.contains(client.getClientId())) {
            return false;
        }
        for (Map.Entry<String, Collection<?>> condition : conditions.entrySet()) {
            Object value = value(data, condition.getKey());
            boolean any = false;
            for (Object wanted : condition.getValue()) {
                any |= same(value, wanted);
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    private static Object value(AVIMConversation.Data data, String key) {
        if ("objectId".equals(key)) {
            return data.id;
        }
        return data.attributes.get(key.startsWith("attr.") ? key.substring(5) : key);
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    private static long lastTime(AVIMConversation.Data data) {
        return data.log.isEmpty() ? 0 : data.log.get(data.log.size() - 1).timestamp;
    }
}
