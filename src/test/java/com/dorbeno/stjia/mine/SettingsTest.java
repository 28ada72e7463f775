/*
 * Runs the Settings screen and the screens it opens against the test backend, checking both the UI
 * and rows in the backend's store tables. The class hooks set the stjia.testing system property
 * for the whole class and clear it afterwards, so only these tests see the environment switch. The
 * tests cover binding and unbinding QQ, gated by profile completeness, toggling push, clearing the
 * cache behind the storage permission, removing a blacklist entry by swipe, switching to a second
 * backend, and the help, about and version screens. Two helpers read text from an activity view or
 * from the latest dialog.
 */
package com.dorbeno.stjia.mine;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorbeno.stjia.AppTest;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.config.AppConfig;
import com.dorbeno.stjia.manager.preference.ConfigPreference;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.accountinfo.AccountInfoDetailActivity;
import com.dorbeno.stjia.ui.accountinfo.BlackListActivity;
import com.dorbeno.stjia.ui.login.LoginActivity;
import com.dorbeno.stjia.ui.settings.AboutActivity;
import com.dorbeno.stjia.ui.settings.HelpFeedbackActivity;
import com.dorbeno.stjia.ui.settings.SettingsActivity;
import com.dorbeno.stjia.ui.settings.VersionInfoActivity;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import standin.backend.Backend;
import standin.backend.Store;

import static com.dorbeno.stjia.mine.UserRecordTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Settings screen and the screens it opens. */
public class SettingsTest extends AppTest {

    /** These tests start the app as a test build (see the README). */
    @BeforeClass
    public static void testBuild() {
        // Must be set before any activity starts, since changeEnvironment expects
        // tv_change_environment to be shown, while MineTest.logout expects it gone when the
        // property is absent.
        System.setProperty("stjia.testing", "true");
    }

    @AfterClass
    public static void releaseBuild() {
        // Clearing it stops later test classes in the same JVM from running as a test build.
        System.clearProperty("stjia.testing");
    }

    /** Bind QQ, then unbind it (refused while the profile is incomplete). */
    @Test
    public void bindAndUnbindQq() {
        loggedIn(1001);
        SettingsActivity a = start(SettingsActivity.class);
        // The QQ row only appears once the bind state has loaded.
        waitFor(() -> a.findViewById(R.id.rl_qq).getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.unbounded), text(a, R.id.tv_qq));
        a.findViewById(R.id.qq_switch).performClick();
        waitFor(() -> a.getString(R.string.bounded).equals(text(a, R.id.tv_qq)));
        // The bind is checked server-side: the open_binds row with open_type 3 and openid
        // "stub_qq" must belong to fans 1001.
        assertEquals(1001, Store.l(backend.store().table("open_binds").first("open_type", 3, "openid", "stub_qq"), "fans_id"));

        // With the profile still incomplete, unbinding is refused: confirming only opens
        // AccountInfoDetailActivity, and the switch stays checked.
        a.findViewById(R.id.qq_switch).performClick();
        assertEquals(a.getString(R.string.relieve_bound_complete_info), dialogText(R.id.tv_content));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertEquals(AccountInfoDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(((android.widget.Checkable) a.findViewById(R.id.qq_switch)).isChecked());

        // Filling in the profile lets the same click reach the real unbind confirmation.
        UserPreference.setUserInfo(context, "张小明", "13800000001", "ming@example.com", "深圳大学", "2015级", "3班");
        a.findViewById(R.id.qq_switch).performClick();
        assertEquals(a.getString(R.string.relieve_bound_content), dialogText(R.id.tv_content));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        waitFor(() -> a.getString(R.string.unbounded).equals(text(a, R.id.tv_qq)));
        // No open_binds rows are left for fans 1001, so the unbind reached the backend.
        assertEquals(0, backend.store().table("open_binds").count("fans_id", 1001));
    }

    /** Push off and on again; clearing the cache needs the storage permission. */
    @Test
    public void pushAndCache() throws IOException {
        loggedIn(1001);
        SettingsActivity a = start(SettingsActivity.class);
        View push = a.findViewById(R.id.push_notice_switch);
        // Push starts out on for a fresh login.
        assertTrue(((android.widget.Checkable) push).isChecked());
        push.performClick();
        waitFor(() -> !ConfigPreference.isPushOpen(context));
        // Turning push off both pauses MiPush locally and sets push_closed to 1 on the user row,
        // and turning it on reverses both to not paused and 0.
        assertTrue(MiPushClient.isPaused());
        assertEquals(1, Store.l(backend.store().table("users").get(1001), "push_closed"));
        push.performClick();
        waitFor(() -> ConfigPreference.isPushOpen(context));
        assertFalse(MiPushClient.isPaused());
        assertEquals(0, Store.l(backend.store().table("users").get(1001), "push_closed"));

        // A temp file in the cache dir serves as the evidence of whether clearing ran.
        File cached = File.createTempFile("cached", ".jpg", context.getCacheDir());
        a.findViewById(R.id.rl_clear_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The request code is read from the activity's own permission request, so the simulated
        // answer reaches the right branch.
        int request = shadowOf(a).getLastRequestedPermission().requestCode;
        // A denial only shows the permission toast and leaves the cache untouched.
        a.onRequestPermissionsResult(request, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(a.getString(R.string.please_open_write_sdcard_permission), ShadowToast.getTextOfLatestToast());
        assertTrue(cached.exists());

        // Once the permission is granted, the second attempt clears without asking and reports
        // success in a toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        a.findViewById(R.id.rl_clear_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        waitFor(() -> "缓存清除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());
    }

    /** The blacklist lists the blocked user; a swiped row is taken out of it. */
    @Test
    public void blackList() {
        loggedIn(1001);
        SettingsActivity settings = start(SettingsActivity.class);
        settings.findViewById(R.id.tv_black_list).performClick();
        BlackListActivity a = (BlackListActivity) next(settings);
        RecyclerView list = a.findViewById(R.id.list);
        waitFor(() -> shows(list, "芳芳"));
        // Calls the swipe callback directly on position 0 instead of simulating a gesture. The
        // callback is an inner class, so it needs the activity instance (a.new), and the direction
        // 0 passed here is ignored by the check.
        a.new SimpleItemTouchHelperCallback().onSwiped(list.findViewHolderForAdapterPosition(0), 0);
        idle();
        // The row is gone locally right after idle(), while the rejects row is removed on the
        // backend later.
        assertFalse(shows(list, "芳芳"));
        waitFor(() -> backend.store().table("rejects").count("fans_id", 1001) == 0);
    }

    /** Another environment: the index is stored, requests go there, the user is logged out. */
    @Test
    public void changeEnvironment() {
        loggedIn(1001);
        MiPushClient.setAlias(context, "1001", null);
        // A second backend is started, and its address goes into ENVIRONMENT slot 1, which
        // tv_simulation selects, as the index check below confirms.
        Backend simulation = new Backend();
        AppConfig.ENVIRONMENT[1] = simulation.start();
        try {
            SettingsActivity settings = start(SettingsActivity.class);
            assertTrue(settings.findViewById(R.id.tv_change_environment).isShown());
            settings.findViewById(R.id.tv_change_environment).performClick();
            Activity env = next(settings);
            env.findViewById(R.id.tv_simulation).performClick();
            // Switching environments stores index 1, logs out by clearing the token and unsetting
            // the alias, closes the chooser and opens login.
            assertEquals(1, ConfigPreference.getEnvIndex(context));
            assertNull(UserPreference.getToken(context));
            assertFalse(MiPushClient.getAllAlias(context).contains("1001"));
            assertTrue(env.isFinishing());
            Activity login = next(env);
            assertEquals(LoginActivity.class, login.getClass());
            ((TextView) login.findViewById(R.id.et_phone)).setText("13800000002");
            login.findViewById(R.id.btn_auth_code).performClick();
            waitFor(() -> simulation.store().table("sms_codes").count("cellphone", "13800000002") == 1);
            assertEquals(0, backend.store().table("sms_codes").size());
        } finally {
            // Runs even when an assertion fails, so the second backend is stopped and later tests
            // talk to index 0 again.
            simulation.stop();
            AppConfig.index = 0;
        }
    }

    /** Help and about from Settings; the version history works when started. */
    @Test
    public void helpAboutAndVersions() throws Exception {
        loggedIn(1001);
        SettingsActivity settings = start(SettingsActivity.class);
        settings.findViewById(R.id.tv_help_feedback).performClick();
        Activity help = next(settings);
        assertEquals(HelpFeedbackActivity.class, help.getClass());
        assertTrue(shows(help.getWindow().getDecorView(), settings.getString(R.string.help_feedback_contact)));
        settings.findViewById(R.id.tv_about_us).performClick();
        Activity about = next(settings);
        assertEquals(AboutActivity.class, about.getClass());
        String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        // The about text is about_version formatted with the package's versionName.
        assertTrue(shows(about.getWindow().getDecorView(), settings.getString(R.string.about_version, version)));

        // The version history is started directly, not from Settings.
        VersionInfoActivity versions = start(VersionInfoActivity.class);
        // The history loads asynchronously, so the test waits until the list shows both the
        // version number and its description.
        waitFor(() -> shows(versions.findViewById(R.id.list), "1.1") && shows(versions.findViewById(R.id.list), "首个公开版本"));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }
}
