// Stand-in for LeanCloud IM's AVIMClient, part of an in-process message bus: one client per id,
// open/close, conversation creation (unique per member set when asked) and queries. Every callback
// runs on the main thread. Only open clients can create conversations, send and receive.
package com.avos.avoscloud.im.v2;

import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class AVIMClient {
    private static final Map<String, AVIMClient> clients = new HashMap<>();

    private final String clientId;
    boolean opened;
    private final Map<String, AVIMConversation> conversations = new HashMap<>();

    private AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    public static synchronized AVIMClient getInstance(String clientId) {
        AVIMClient client = clients.get(clientId);
        if (client == null) {
            client = new AVIMClient(clientId);
            clients.put(clientId, client);
        }
        return client;
    }

    static synchronized AVIMClient find(String clientId) {
        return clients.get(clientId);
    }

    /** The in-process bus never loses its connection, so the handler is never called. */
    public static void setClientEventHandler(AVIMClientEventHandler handler) {
    }

    public String getClientId() {
        return clientId;
    }

    public void open(final AVIMClientCallback callback) {
        opened = true;
        if (callback != null) {
            post(() -> callback.done(this, null));
        }
    }

    public void close(final AVIMClientCallback callback) {
        opened = false;
        if (callback != null) {
            post(() -> callback.done(this, null));
        }
    }

    /** The client itself is always a member. The name and isTransient are not kept. */
    public void createConversation(List<String> members, String name, Map<String, Object> attributes,
                                   boolean isTransient, boolean isUnique,
                                   final AVIMConversationCreatedCallback callback) {
        final TreeSet<String> all = new TreeSet<>(members);
        all.add(clientId);
        post(() -> {
            if (!opened) {
                if (callback != null) {
                    callback.done(null, new AVIMException("client " + clientId + " is not open"));
                }
                return;
            }
            AVIMConversation.Data data = isUnique ? AVIMConversation.Data.findByMembers(all) : null;
            if (data == null) {
                data = AVIMConversation.Data.create(all, attributes);
            }
            if (callback != null) {
                callback.done(conversation(data), null);
            }
        });
    }

    public AVIMConversationQuery getQuery() {
        return new AVIMConversationQuery(this);
    }

    /** This client's view of a known conversation, or null if there is no conversation with that id. */
    public AVIMConversation getConversation(String conversationId) {
        AVIMConversation.Data data = AVIMConversation.Data.all.get(conversationId);
        return data == null ? null : conversation(data);
    }

    synchronized AVIMConversation conversation(AVIMConversation.Data data) {
        AVIMConversation conversation = conversations.get(data.id);
        if (conversation == null) {
            conversation = new AVIMConversation(this, data);
            conversations.put(data.id, conversation);
        }
        return conversation;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
