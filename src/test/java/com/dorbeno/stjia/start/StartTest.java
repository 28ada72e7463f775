package com.dorbeno.stjia.start;

import android.Manifest;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dorbeno.stjia.AppTest;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.config.Globals;
import com.dorbeno.stjia.manager.preference.ConfigPreference;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.GuideActivity;
import com.dorbeno.stjia.ui.SplashActivity;
import com.dorbeno.stjia.ui.home.HomeActivity;
import com.dorbeno.stjia.ui.login.LoginActivity;
import com.dorbeno.stjia.ui.square.ChooseSchoolActivity;

import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, the first-run guide and the choice of a school, from SplashActivity. */
public class StartTest extends AppTest {

    @Before
    public void allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Waits for the splash to route and starts the screen it opened. */
    private Activity route(SplashActivity splash) {
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return next(splash);
    }

    /** The start with a stored login: cities, update check, account info and push status, then Home. */
    @Test
    public void splashLoadsAndOpensHome() {
        loggedIn(1001);
        backend.store().table("users").get(1001).addProperty("nickname", "小明同学");
        backend.store().table("users").get(1001).addProperty("push_closed", 1);
        Activity home = route(start(SplashActivity.class));
        assertEquals(HomeActivity.class, home.getClass());
        assertEquals(4, Globals.citys.size());
        assertEquals(1, Globals.update.has_update);
        assertEquals("小明同学", UserPreference.getNickname(context));
        assertTrue(MiPushClient.isPaused() && !ConfigPreference.isPushOpen(context));
    }

    /** The first run shows the guide's four pages; its centre image leads to login. */
    @Test
    public void firstRunGuideLeadsToLogin() {
        ConfigPreference.setFirstIntoApp(context, true);
        GuideActivity guide = (GuideActivity) route(start(SplashActivity.class));
        ViewPager pager = guide.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        idle();
        assertTrue(guide.findViewById(R.id.page4).isSelected());
        guide.findViewById(R.id.centerImage).performClick();
        assertEquals(LoginActivity.class, next(guide).getClass());
        assertTrue(guide.isFinishing());
    }

    /** No school yet; the city's schools, the search filter, and a pick opening Home. */
    @Test
    public void chooseSchoolThenHome() {
        ChooseSchoolActivity choose = (ChooseSchoolActivity) route(start(SplashActivity.class));
        assertEquals(5, choose.getIntent().getIntExtra("jumpType", 0));
        ListView schools = choose.findViewById(R.id.school_list);
        // the located city (北京 from the location stand-in) comes first, the others in the list
        waitFor(() -> schools.getAdapter().getCount() == 3 && text(schools, 0).equals("北京大学"));
        ListView cities = choose.findViewById(R.id.list_hot_city);
        assertEquals(3, cities.getAdapter().getCount());
        cities.performItemClick(null, 0, 0);                     // 深圳
        waitFor(() -> schools.getAdapter().getCount() == 3 && text(schools, 0).equals("深圳大学"));
        ((EditText) choose.findViewById(R.id.et_search)).setText("南方");
        waitFor(() -> schools.getAdapter().getCount() == 1);
        assertEquals("南方科技大学", text(schools, 0));
        schools.getAdapter().getView(0, null, schools).performClick();
        // the first pick asks once before saving
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertEquals("南方科技大学", UserPreference.getSchoolName(context));
        assertEquals(HomeActivity.class, next(choose).getClass());
    }

    /** The school choice's input check: a search with no match shows the no-result view. */
    @Test
    public void schoolSearchWithoutMatch() {
        ChooseSchoolActivity choose = (ChooseSchoolActivity) route(start(SplashActivity.class));
        ListView schools = choose.findViewById(R.id.school_list);
        waitFor(() -> schools.getAdapter().getCount() == 3);
        ((EditText) choose.findViewById(R.id.et_search)).setText("不存在的学校");
        View noResult = choose.findViewById(R.id.no_school_search);
        waitFor(noResult::isShown);
        assertEquals(View.GONE, schools.getVisibility());
        assertFalse(choose.findViewById(R.id.no_school).isShown());
    }

    /** The user leaves the splash once its data is in; the queued routing opens nothing afterwards. */
    @Test
    public void leavingTheSplashBeforeItRoutesOpensNothing() throws Exception {
        loggedIn(1001);
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        java.lang.reflect.Field f = SplashActivity.class.getDeclaredField("mHandler");
        f.setAccessible(true);
        Handler handler = (Handler) f.get(c.get());
        waitFor(() -> handler.hasMessages(1));           // routing queued, one second away
        c.get().finish();                                // the user backs out
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(c.get()).peekNextStartedActivity());
    }

    private static String text(ListView list, int i) {
        View row = list.getAdapter().getView(i, null, list);
        return ((android.widget.TextView) row.findViewById(R.id.tv_school)).getText().toString();
    }
}
