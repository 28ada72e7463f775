package com.dorbeno.stjia;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbeno.stjia.config.AppConfig;
import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.manager.preference.ConfigPreference;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import standin.backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as a device would, for a new user to watch: the backend stand-in on a
 * loopback port, then the manifest's launcher activity under Robolectric; the main looper runs
 * with the clock moving on in real time, every activity the app starts is started in turn (and
 * one that finishes is closed), and each screen that opens is printed with its visible text once
 * it has settled. Not a test (no *Test name): run it with
 * {@code mvn -q test -Dtest=ProgramRun -Dsurefire.failIfNoSpecifiedTests=false}.
 * <p>
 * System properties: stjia.seconds (how long to run, default 20); stjia.user: "first" (a fresh
 * install, the default), "visitor" (past the guide, no account, no school) or a fans_id of the
 * stand-in's users (stored login and that user's school).
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramRun {
    private static final long SETTLE_MS = 1500;

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Backend backend;
    private String shown = "";
    private String seen = "";
    private long seenSince;

    @Test
    public void run() throws Exception {
        backend = new Backend();
        String base = backend.start();
        System.out.println("backend stand-in: " + base);
        for (int i = 0; i < AppConfig.ENVIRONMENT.length; i++) {
            AppConfig.ENVIRONMENT[i] = base;
        }
        RetrofitWapper.getInstance().refreshEnvi();
        Application app = RuntimeEnvironment.getApplication();
        setUser(app, backend, System.getProperty("stjia.user", "first"));
        // The user accepts every permission the app asks for.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("stjia.seconds", 20);
        try {
            while (System.currentTimeMillis() < end && !stack.isEmpty()) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Intent service;
                while ((service = shadowOf(app).getNextStartedService()) != null) {
                    System.out.println("-- service started: " + service.getComponent().getClassName());
                }
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    print(true);
                    open(next);
                } else if (stack.peek().get().isFinishing()) {
                    print(true);
                    close();
                } else {
                    print(false);
                }
            }
            print(true);
        } finally {
            backend.stop();
        }
        System.out.println("-- end of run");
    }

    private static void setUser(Application app, Backend backend, String user) {
        if ("first".equals(user)) {
            return;
        }
        ConfigPreference.setFirstIntoApp(app, false);
        if (!"visitor".equals(user)) {
            JsonObject u = backend.store().table("users").get(Long.parseLong(user));
            long school = u.get("school_id").getAsLong();
            UserPreference.setToken(app, user);
            JsonObject s = backend.store().table("schools").get(school);
            if (s != null) {
                UserPreference.setSchool(app, (int) school, s.get("school_name").getAsString());
            }
        }
    }

    /** Starts the activity over the current one; the one below stops, or closes if finishing. */
    private void open(Intent intent) throws ClassNotFoundException {
        ActivityController<? extends Activity> below = stack.peek();
        if (below != null) {
            below.pause();
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.push(c);
        synchronized (backend) {    // the first frame is laid out before any answer comes in
            c.setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        shown = "";
        if (below != null) {
            if (below.get().isFinishing()) {
                below.stop().destroy();
                stack.remove(below);
            } else {
                below.stop();
            }
        }
    }

    /** Closes the finishing top activity and brings back the one below. */
    private void close() {
        ActivityController<? extends Activity> top = stack.pop();
        top.pause().stop().destroy();
        System.out.println("-- closed " + top.get().getClass().getSimpleName());
        ActivityController<? extends Activity> below = stack.peek();
        if (below != null) {
            below.restart().start().resume();
            shown = "";
        }
    }

    /** Prints the top screen when its text has settled (or at once with now), if it changed. */
    private void print(boolean now) {
        if (stack.isEmpty()) {
            return;
        }
        Activity a = stack.peek().get();
        StringBuilder sb = new StringBuilder();
        texts(a.getWindow().getDecorView(), sb);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) {
                sb.append("\n   [dialog] ");
                texts(d.getWindow().getDecorView(), sb);
            }
        }
        String text = sb.toString();
        long t = System.currentTimeMillis();
        if (!text.equals(seen)) {
            seen = text;
            seenSince = t;
        }
        if (!text.equals(shown) && (now || t - seenSince >= SETTLE_MS)) {
            System.out.println((shown.isEmpty() ? "== " : "== (updated) ") + a.getClass().getName());
            System.out.println("   " + text);
            shown = text;
        }
    }

    /** The visible text of the view tree (on screen, not scrolled off), " | " between views; empty fields show their hint. */
    private static void texts(View v, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && v.getGlobalVisibleRect(new Rect())) {
            TextView tv = (TextView) v;
            CharSequence s = tv.getText();
            if (s.length() == 0 && v instanceof EditText && tv.getHint() != null) {
                s = "[" + tv.getHint() + "]";
            }
            String line = s.toString().trim().replace('\n', ' ');
            if (!line.isEmpty()) {
                sb.append(sb.length() == 0 || sb.charAt(sb.length() - 1) == ' ' ? "" : " | ").append(line);
            }
        }
        if (v instanceof WebView) {
            sb.append(" | [page ").append(((WebView) v).getUrl()).append(']');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            List<View> children = new ArrayList<>();
            for (int i = 0; i < g.getChildCount(); i++) {
                children.add(g.getChildAt(i));
            }
            for (View c : children) {
                texts(c, sb);
            }
        }
    }
}
