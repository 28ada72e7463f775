/*
 * Tests the square tab inside HomeActivity and the screens it leads to. These are the feed with
 * its banners, the city switch and the search box, then the league news and outside-event lists,
 * then the school list and another school's home page. The chosen city and school are static
 * fields in Globals, so they are reset to 0 around every test. The static helpers items(), text()
 * and texts() read adapter items and shown texts. NewsTest and SearchTest import and reuse them.
 */
package com.dorbeno.stjia.square;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbeno.stjia.AppTest;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.config.Globals;
import com.dorbeno.stjia.core.mvp.model.City;
import com.dorbeno.stjia.core.mvp.model.School;
import com.dorbeno.stjia.core.mvp.model.Square;
import com.dorbeno.stjia.ui.home.HomeActivity;
import com.dorbeno.stjia.ui.home.square.SquareFragment;
import com.dorbeno.stjia.ui.square.NewsInfoFlexibleActivity;
import com.dorbeno.stjia.ui.square.OtherSchoolActivity;
import com.dorbeno.stjia.ui.square.OtherSchoolHomeActivity;
import com.dorbeno.stjia.ui.square.SquareLeagueNewsActivity;
import com.dorbeno.stjia.ui.square.SquareOutsideEvent;
import com.dorbeno.stjia.ui.search.SearchActivity;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The square tab, its news and outside-event lists, and other schools' home pages. */
public class SquareTest extends AppTest {

    /**
     * Runs both before and after each test, because a city or school chosen in one test would
     * otherwise filter the next one.
     */
    @Before
    @After
    public void noCityNoSchool() {
        Globals.choosedCityId = 0;
        Globals.choosedSchoolId = 0;
    }

    /** Feed of every city with banners; a banner opens its news; the city switch filters; search opens. */
    @Test
    public void squareFeedBannersCitySwitchAndSearch() {
        loggedIn(1001);
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.rl_square).performClick();
        idle();
        View square = SquareFragment.getInstance().getView();
        RecyclerView feed = square.findViewById(R.id.scroll);
        waitFor(() -> items(feed).size() == 9);     // 4 square events and 5 news of every city
        // The banner widget's first child is the ViewPager that holds the banner pages.
        ViewPager banners = (ViewPager) ((ViewGroup) square.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 2);
        // Lets the pager lay out its pages so child 0 exists and can be clicked.
        idle();
        banners.getChildAt(0).performClick();
        Intent news = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsInfoFlexibleActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(1, news.getIntExtra("newsid", 0));

        // The city popup is filled from Globals.citys, so the cities must have loaded before the
        // switch is tapped.
        waitFor(() -> Globals.citys != null);
        Toolbar toolbar = square.findViewById(R.id.toolbar);
        View citySwitch = toolbar.getMenu().findItem(R.id.action_switch_city).getActionView();
        citySwitch.performClick();
        PopupWindow popup = shadowOf(home.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView cities = popup.getContentView().findViewById(R.id.list);
        // Scans every row and clicks the one whose city_name is 北京; if none matched, the wait
        // below would never succeed.
        for (int i = 0; i < cities.getCount(); i++) {
            if (((City) cities.getItemAtPosition(i)).city_name.equals("北京")) cities.performItemClick(null, i, i);
        }
        waitFor(() -> items(feed).size() == 3);     // 北京高校音乐节, 北京大学生艺术节开幕 and the news of every city
        assertEquals("北京", ((TextView) citySwitch.findViewById(R.id.city_name)).getText().toString());
        // The type argument makes items() return Square objects, whose obj_con holds the title.
        assertTrue(SquareTest.<Square>items(feed).stream().anyMatch(s -> "北京高校音乐节".equals(s.obj_con.title)));

        toolbar.getMenu().findItem(R.id.action_search).getActionView().performClick();
        EditText keyword = home.findViewById(R.id.reveal_search).findViewById(R.id.et_search);
        keyword.setText("北京");
        // Fires the keyboard's search action, which must start SearchActivity in square mode (type
        // 2) with the typed keyword.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(2, search.getIntExtra("search_type", 0));
        assertEquals("北京", search.getStringExtra("search_content"));
    }

    /** The league news list opens a news item and closes on one Back; the square's events follow the chosen city. */
    @Test
    public void leagueNewsAndOutsideEvents() {
        SquareLeagueNewsActivity newsList = start(SquareLeagueNewsActivity.class);
        RecyclerView news = newsList.findViewById(R.id.list);
        waitFor(() -> items(news).size() == 5);
        // Position 0 is the header, so position 1 is the newest news item.
        news.findViewHolderForAdapterPosition(1).itemView.performClick();   // after the header: the newest
        Activity info = next(newsList);
        waitFor(() -> text(info, R.id.title).equals("广州高校摄影作品征集"));
        // Back is sent to the list activity itself, which must finish.
        newsList.onBackPressed();                   // one Back closes the list
        assertTrue(newsList.isFinishing());

        // The city is set before the screen starts, so its first load is already filtered to city
        // 3.
        Globals.choosedCityId = 3;
        SquareOutsideEvent events = start(SquareOutsideEvent.class);
        RecyclerView list = events.findViewById(R.id.list);
        waitFor(() -> items(list).size() == 1);
        assertTrue(texts(list).contains("来自 辩论社"));
    }

    /** The schools of a city; one school's home page with its clubs, star, banner and events. */
    @Test
    public void otherSchoolHomePage() {
        loggedIn(1001);
        OtherSchoolActivity schools = start(OtherSchoolActivity.class);
        ListView cities = schools.findViewById(R.id.list_hot_city);
        ListView list = schools.findViewById(R.id.school_list);
        waitFor(() -> list.getCount() == 3);        // 深圳, the current city
        for (int i = 0; i < cities.getCount(); i++) {
            if (((City) cities.getItemAtPosition(i)).city_name.equals("北京")) cities.performItemClick(null, i, i);
        }
        waitFor(() -> ((School) list.getItemAtPosition(0)).school_name.equals("北京大学"));
        // Builds a fresh row view for position 0 and clicks it. The click must store school id 4
        // in Globals.choosedSchoolId before the home page opens.
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals(4, Globals.choosedSchoolId);
        OtherSchoolHomeActivity home = (OtherSchoolHomeActivity) next(schools);
        assertEquals("北京大学", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString());
        waitFor(() -> text(home, R.id.iv_club_title1).equals("山鹰社"));
        RecyclerView stars = home.findViewById(R.id.rv_star);
        waitFor(() -> stars.getAdapter().getItemCount() == 2);
        idle();
        assertEquals(2, stars.getChildCount());     // the spacer and the star, both in the strip at once
        // the events and the banners come with answers of their own
        waitFor(() -> texts(home.findViewById(R.id.ll_school)).containsAll(Arrays.asList("山鹰社攀岩体验", "北京高校音乐节")));
        waitFor(() -> home.findViewById(R.id.banner).getVisibility() == View.VISIBLE);
    }

    // ---------------------------------------------------------------- helpers

    @SuppressWarnings("unchecked")
    static <T> List<T> items(RecyclerView list) {
        // A list without an adapter yields an empty list. Otherwise the adapter is cast to
        // QuickRecycleViewAdapter, and the element type is whatever the caller asks for. A wrong
        // choice fails only when an element is used.
        RecyclerView.Adapter<?> a = list.getAdapter();
        return a == null ? new ArrayList<>() : ((QuickRecycleViewAdapter<T>) a).getAdapterManager().getItems();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Texts of the shown TextViews under v. */
    static List<String> texts(View v) {
        // Walks the tree depth first. A TextView adds its text whatever its own visibility. A
        // ViewGroup's children are visited only when the group is VISIBLE, so hidden sections
        // contribute nothing.
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
