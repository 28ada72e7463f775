/*
 * Walks Home's Mine tab through Robolectric, and then the logout path in Settings. It checks which
 * rows the tab shows and where its entries lead for a guest, for a logged-in user before any
 * account type is set, and then for account types 2 and 1. The tab fragment is a static singleton
 * shared across tests. home() clears it by reflection before each Home starts, and resume() calls
 * onResume on whichever instance is current, so resume() only makes sense after home() has run in
 * the same test.
 */
package com.dorbeno.stjia.mine;

import android.view.View;

import com.dorbeno.stjia.AppTest;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.home.HomeActivity;
import com.dorbeno.stjia.ui.home.mine.MineFragment;
import com.dorbeno.stjia.ui.login.LoginActivity;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.MyLeaguesActivity;
import com.dorbeno.stjia.ui.settings.SettingsActivity;

import com.dorbeno.stjia.im.utils.ChatManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine page shows its rows by account type, behind the login gate. */
public class MineTest extends AppTest {

    @Test
    public void rowsByAccountType() {
        HomeActivity home = home();
        // The header's root view is the whole window, so later lookups on it also reach the rows
        // and the settings entry.
        View mine = home.findViewById(R.id.rl_header).getRootView();
        assertEquals(home.getString(R.string.click_avatar_to_login), text(mine, R.id.tv_nickname));
        // While nobody is logged in, the settings entry is gated and starts LoginActivity instead
        // of SettingsActivity.
        mine.findViewById(R.id.tv_settings).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The fragment read the account when the tab was first shown, so login and summary changes
        // stay invisible until resume() makes it read them again.
        loggedIn(1001);
        UserPreference.setSummery(context, "", "小明", "爱跳舞的小明");
        resume();
        assertEquals("小明", text(mine, R.id.tv_nickname));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_record).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.rl_my_league).getVisibility());
        mine.findViewById(R.id.tv_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Account type 2 hides the record row and the ll_menpiao_guanzhu_shoucang row and shows
        // rl_my_league.
        UserPreference.setmTyle(context, 2);
        resume();
        assertEquals(View.GONE, mine.findViewById(R.id.rl_record).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.ll_menpiao_guanzhu_shoucang).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_my_league).getVisibility());
        mine.findViewById(R.id.rl_my_league).performClick();
        assertEquals(MyLeaguesActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Type 1 swaps the league row for rl_manager.
        UserPreference.setmTyle(context, 1);
        resume();
        assertEquals(View.GONE, mine.findViewById(R.id.rl_my_league).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_manager).getVisibility());
    }

    /** Logging out in Settings closes IM, unsets the push alias, clears the account. */
    @Test
    public void logout() {
        loggedIn(1001);
        UserPreference.setSummery(context, "", "小明", "爱跳舞的小明");
        ChatManager.getInstance().open("1001", null);
        MiPushClient.setAlias(context, "1001", null);
        HomeActivity home = home();
        home.findViewById(R.id.tv_settings).performClick();
        SettingsActivity settings = (SettingsActivity) next(home);
        assertEquals(View.GONE, settings.findViewById(R.id.tv_change_environment).getVisibility());  // not a test build
        settings.findViewById(R.id.tv_logout).performClick();
        // Logout asks for confirmation first, and only tv_yes in that dialog goes on.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        // Runs the work that confirming posted before checking its results.
        idle();
        assertTrue(settings.isFinishing());
        assertFalse(ChatManager.getInstance().isLogin());
        assertFalse(MiPushClient.getAllAlias(context).contains("1001"));
        assertNull(UserPreference.getToken(context));
        // After resume() the header shows the guest prompt again, because the token is gone.
        resume();
        assertEquals(home.getString(R.string.click_avatar_to_login), text(home.findViewById(R.id.rl_header), R.id.tv_nickname));
    }

    /**
     * Home on its Mine tab. The tab's fragment is a process-wide singleton; an earlier test's Home
     * (never destroyed) would still hold it, so the new Home gets a new one.
     */
    private HomeActivity home() {
        // Sets the static field to null, so getInstance builds a fresh fragment when the new Home
        // asks for the tab.
        try {
            java.lang.reflect.Field f = MineFragment.class.getDeclaredField("mineFragment");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test here, instead of letting it quietly reuse
            // the previous test's fragment.
            throw new AssertionError(e);
        }
        HomeActivity home = start(HomeActivity.class);
        // Switching to the Mine tab adds the fragment, and idle() lets that transaction finish
        // before views are looked up.
        home.findViewById(R.id.rl_mine).performClick();
        idle();
        return home;
    }

    /** What Home does when it comes back to the front: the Mine tab refreshes its rows. */
    static void resume() {
        // Calls the lifecycle method directly instead of pausing and resuming the activity.
        MineFragment.getInstance().onResume();
    }

    /**
     * Throws if the id is missing or is not a TextView, which fails the calling assertion loudly.
     */
    static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }
}
