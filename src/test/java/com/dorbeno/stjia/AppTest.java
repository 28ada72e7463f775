package com.dorbeno.stjia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorbeno.stjia.config.AppConfig;
import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.manager.preference.ConfigPreference;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import standin.backend.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: a fresh backend stand-in on a loopback port for each test, the app's
 * environments pointed at it, and helpers for the state earlier screens leave behind.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;
    protected Context context;
    private final java.util.List<ActivityController<?>> started = new java.util.ArrayList<>();

    /**
     * Static fields the app fills for the life of its process (cached preferences, the Home tab
     * fragments, Globals): cleared before each test, as a new process would start.
     */
    private static final String[] PROCESS_STATE = {"manager.preference.UserPreference#preference",
            "manager.preference.ConfigPreference#preference", "manager.preference.SavePreference#preference",
            "manager.preference.EventPublishPreference#preference", "ui.home.school.SchoolFragment#schoolFragment",
            "ui.home.square.SquareFragment#squareFragment", "ui.home.mine.MineFragment#mineFragment",
            "ui.home.school.moment.MomentFragment#momentFragment",
            "ui.home.school.dynamic.SchoolDynamicFragment#schoolDynamicFragment",
            "ui.home.school.leaugeevent.LeagueEventFragment#leagueEventFragment",
            "manager.badgenumtree.BadgeManager#instance", "config.Globals#city", "config.Globals#citys",
            "config.Globals#update", "config.Globals#choosedCityId", "config.Globals#choosedSchoolId",
            "config.Globals#redPointNum", "config.Globals#bulk_num", "config.Globals#comment_num",
            "config.Globals#notice_num", "config.Globals#showRefreshHome"};

    @Before
    public void startBackend() throws Exception {
        for (String f : PROCESS_STATE) {
            java.lang.reflect.Field field = Class.forName("com.dorbeno.stjia." + f.substring(0, f.indexOf('#')))
                    .getDeclaredField(f.substring(f.indexOf('#') + 1));
            field.setAccessible(true);
            field.set(null, field.getType() == int.class ? (Object) 0 : field.getType() == boolean.class ? (Object) false : null);
        }
        backend = new Backend();
        String base = backend.start();
        for (int i = 0; i < AppConfig.ENVIRONMENT.length; i++) {
            AppConfig.ENVIRONMENT[i] = base;
        }
        RetrofitWapper.getInstance().refreshEnvi();
        context = RuntimeEnvironment.getApplication();
        ConfigPreference.setFirstIntoApp(context, false);
        MiPushClient.resumePush(context, null); // the push stand-in keeps its pause in a static too
    }

    @After
    public void stopBackend() {
        // The screens close as on a device, so singleton fragments (the home tabs) can be shown again.
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).get().finish();
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        idle();
        backend.stop();
    }

    /** The state a login leaves: the token (= fans_id) and the user's school. */
    protected void loggedIn(int fansId) {
        UserPreference.setToken(context, String.valueOf(fansId));
        chooseSchool(1, "深圳大学");
    }

    protected void chooseSchool(int schoolId, String name) {
        UserPreference.setSchool(context, schoolId, name);
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(new Intent(context, cls));
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T start(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            started.add(controller);
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper until the condition holds, as the network answers arrive (at most 10 s);
     * the looper's clock moves on with the real one, so delayed messages (polls, debounces) run too.
     */
    protected void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    protected void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The activity the given one started last, started for real. */
    protected Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail("no activity started from " + from.getClass().getSimpleName());
        }
        return start(intent);
    }
}
