package com.dorbeno.stjia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorbeno.stjia.config.AppConfig;
import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.manager.preference.ConfigPreference;
import com.dorbeno.stjia.manager.preference.UserPreference;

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

    @Before
    public void startBackend() {
        backend = new Backend();
        String base = backend.start();
        for (int i = 0; i < AppConfig.ENVIRONMENT.length; i++) {
            AppConfig.ENVIRONMENT[i] = base;
        }
        RetrofitWapper.getInstance().refreshEnvi();
        context = RuntimeEnvironment.getApplication();
        ConfigPreference.setFirstIntoApp(context, false);
    }

    @After
    public void stopBackend() {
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
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds, as the network answers arrive (at most 10 s). */
    protected void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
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
