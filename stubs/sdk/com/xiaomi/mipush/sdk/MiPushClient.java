// Stand-in for Xiaomi push's MiPushClient: no push server. It keeps the aliases and the paused state
// in static fields, reports each command to the receiver declared in the manifest (a
// PushMessageReceiver subclass), and deliver(...) hands a message to that receiver as if it had
// been pushed: onNotificationMessageArrived, or onNotificationMessageClicked (clicked). Nothing is
// delivered while push is paused.
// Callbacks run on the caller's thread.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MiPushClient {
    private static final Set<String> aliases = new LinkedHashSet<>();
    private static boolean paused;

    public static void setAlias(Context context, String alias, String category) {
        aliases.add(alias);
        commandResult(context, "set-alias", alias);
    }

    public static void unsetAlias(Context context, String alias, String category) {
        aliases.remove(alias);
        commandResult(context, "unset-alias", alias);
    }

    public static List<String> getAllAlias(Context context) {
        return new ArrayList<>(aliases);
    }

    public static void pausePush(Context context, String category) {
        paused = true;
    }

    public static void resumePush(Context context, String category) {
        paused = false;
    }

    public static boolean isPaused() {
        return paused;
    }

    /** Returns false when nothing was delivered (push paused, or no receiver declared). */
    public static boolean deliver(Context context, MiPushMessage message, boolean clicked) {
        PushMessageReceiver receiver = receiver(context);
        if (paused || receiver == null) {
            return false;
        }
        if (clicked) {
            receiver.onNotificationMessageClicked(context, message);
        } else {
            receiver.onNotificationMessageArrived(context, message);
        }
        return true;
    }

    private static void commandResult(Context context, String command, String argument) {
        PushMessageReceiver receiver = receiver(context);
        if (receiver != null) {
            receiver.onCommandResult(context, new MiPushCommandMessage(command, Arrays.asList(argument), 0));
        }
    }

    private static PushMessageReceiver receiver(Context context) {
        try {
            ActivityInfo[] receivers = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
            for (ActivityInfo info : receivers == null ? new ActivityInfo[0] : receivers) {
                Class<?> clazz = Class.forName(info.name, true, context.getClassLoader());
                if (PushMessageReceiver.class.isAssignableFrom(clazz)) {
                    return (PushMessageReceiver) clazz.newInstance();
                }
            }
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }
}
