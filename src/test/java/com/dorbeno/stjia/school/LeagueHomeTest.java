/*
 * Goes from the all-leagues entry on Home's school dynamic fragment to LeagueHomeActivity, whose
 * container holds one expandable section per category. It checks a category and its first club,
 * that tapping the club opens LeagueInfoActivity with its leagueId, and that the toolbar search
 * sends the typed text to SearchActivity as search_content.
 */
package com.dorbeno.stjia.school;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbeno.stjia.AppTest;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.home.HomeActivity;
import com.dorbeno.stjia.ui.home.school.dynamic.SchoolDynamicFragment;
import com.dorbeno.stjia.ui.league.LeagueHomeActivity;
import com.dorbeno.stjia.ui.league.LeagueInfoActivity;
import com.dorbeno.stjia.ui.search.SearchActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Every club of the school under its category; a tap opens the club, the toolbar searches. */
public class LeagueHomeTest extends AppTest {
    @Test
    public void leaguesByCategory() {
        loggedIn(1001);
        HomeActivity home = start(HomeActivity.class);
        SchoolDynamicFragment.getInstance().getView().findViewById(R.id.rl_all_league).performClick();
        LeagueHomeActivity leagues = (LeagueHomeActivity) next(home);
        ViewGroup sections = leagues.findViewById(R.id.expands_container);
        // Children 0 to 3 are the categories, so index 1 is the second category.
        waitFor(() -> sections.getChildCount() == 5); // four categories and the bottom placeholder
        ViewGroup sport = (ViewGroup) sections.getChildAt(1);
        assertEquals("体育", ((TextView) sport.findViewById(R.id.tv_category_name)).getText().toString());
        // findViewById returns the first match inside the section, so this is the category's first
        // club.
        TextView club = sport.findViewById(R.id.tv_club_name);
        assertEquals("篮球协会", club.getText().toString());

        ((ViewGroup) club.getParent()).performClick();
        Intent open = shadowOf(leagues).getNextStartedActivity();
        assertEquals(LeagueInfoActivity.class.getName(), open.getComponent().getClassName());
        // 2 is the backend's id for that club.
        assertEquals(2, open.getExtras().getInt("leagueId"));

        ((Toolbar) leagues.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        EditText search = leagues.findViewById(R.id.et_search);
        search.setText("街舞");
        // Simulates the keyboard's search key, which starts the search without a button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent find = shadowOf(leagues).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), find.getComponent().getClassName());
        assertEquals("街舞", find.getStringExtra("search_content"));
    }
}
