// Stand-in for LeanCloud IM's AVIMMessageManager: message handlers by message class (one per class,
// the last registration wins) and the registry of typed message classes by type number. Messages travel as JSON content (type + @AVIMMessageField
// fields), so every receiver and every history query gets its own copy.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class AVIMMessageManager {
    private static final String TYPE_KEY = "_lctype";
    private static final Gson GSON = new Gson();
    private static final Map<Class<?>, AVIMMessageHandler<?>> handlers = new HashMap<>();
    private static final Map<Integer, Class<? extends AVIMTypedMessage>> types = new HashMap<>();

    static {
        registerAVIMMessageType(AVIMTextMessage.class);
        registerAVIMMessageType(AVIMImageMessage.class);
        registerAVIMMessageType(AVIMAudioMessage.class);
    }

    public static void registerMessageHandler(Class<? extends AVIMMessage> clazz, AVIMMessageHandler<?> handler) {
        handlers.put(clazz, handler);
    }

    public static void unregisterMessageHandler(Class<? extends AVIMMessage> clazz, AVIMMessageHandler<?> handler) {
        handlers.remove(clazz, handler);
    }

    /** Members never change in the in-process bus, so the handler is never called. */
    public static void setConversationEventHandler(AVIMConversationEventHandler handler) {
    }

    /** A receiver gets messages of an unregistered type as plain AVIMMessage (content = the JSON). */
    public static void registerAVIMMessageType(Class<? extends AVIMTypedMessage> clazz) {
        types.put(clazz.getAnnotation(AVIMMessageType.class).type(), clazz);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static void dispatch(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
        AVIMMessageHandler handler = null;
        // The lookup walks up the message's superclasses, so a handler registered for AVIMMessage
        // also receives typed messages that have no handler of their own.
        for (Class<?> c = message.getClass(); handler == null && c != Object.class; c = c.getSuperclass()) {
            handler = handlers.get(c);
        }
        if (handler != null) {
            handler.onMessage(message, conversation, client);
        }
    }

    static String encode(AVIMTypedMessage message) {
        JsonObject json = new JsonObject();
        json.addProperty(TYPE_KEY, message.getMessageType());
        try {
            for (Class<?> c = message.getClass(); c != AVIMTypedMessage.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    AVIMMessageField annotation = field.getAnnotation(AVIMMessageField.class);
                    if (annotation != null) {
                        field.setAccessible(true);
                        Object value = field.get(message);
                        if (value != null) {
                            json.add(annotation.name(), GSON.toJsonTree(value));
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /** A copy as a receiver sees it: rebuilt from the content, with the sender's local data left out. */
    static AVIMMessage copy(AVIMMessage message) {
        AVIMMessage copy = decode(message.getContent());
        copy.messageId = message.messageId;
        copy.conversationId = message.conversationId;
        copy.from = message.from;
        copy.timestamp = message.timestamp;
        copy.status = message.status;
        return copy;
    }

    private static AVIMMessage decode(String content) {
        JsonObject json = null;
        try {
            JsonElement element = content == null ? null : new JsonParser().parse(content);
            if (element != null && element.isJsonObject()) {
                json = element.getAsJsonObject();
            }
        } catch (JsonSyntaxException e) {
            // not JSON: a plain message
        }
        Class<? extends AVIMTypedMessage> clazz = null;
        if (json != null && json.has(TYPE_KEY) && json.get(TYPE_KEY).isJsonPrimitive()) {
            clazz = types.get(json.get(TYPE_KEY).getAsInt());
        }
        if (clazz == null) {
            AVIMMessage message = new AVIMMessage();
            message.content = content;
            return message;
        }
        try {
            Constructor<? extends AVIMTypedMessage> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            AVIMTypedMessage message = constructor.newInstance();
            for (Class<?> c = clazz; c != AVIMTypedMessage.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    AVIMMessageField annotation = field.getAnnotation(AVIMMessageField.class);
                    if (annotation != null && json.has(annotation.name())) {
                        field.setAccessible(true);
                        field.set(message, GSON.fromJson(json.get(annotation.name()), field.getGenericType()));
                    }
                }
            }
            return message;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
