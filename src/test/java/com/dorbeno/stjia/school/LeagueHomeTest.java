package com.dorbeno.stjia.school;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbeno.stjia.AppTest;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.home.HomeActivity;
import com.dorbeno.stjia.ui.home.school.dynamic.SchoolDynamicFragment;
import com.dorbeno.stjia.ui.league.LeagueHomeActivity;
import com.dorbeno.stjia.ui.league.LeagueInfoActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: every club of the school under its category; a tap opens the club. */
public class LeagueHomeTest extends AppTest {
    @Test
    public void leaguesByCategory() {
        loggedIn(1001);
        HomeActivity home = start(HomeActivity.class);
        SchoolDynamicFragment.getInstance().getView().findViewById(R.id.rl_all_league).performClick();
        LeagueHomeActivity leagues = (LeagueHomeActivity) next(home);
        ViewGroup sections = leagues.findViewById(R.id.expands_container);
        waitFor(() -> sections.getChildCount() == 5); // four categories and the bottom placeholder
        ViewGroup sport = (ViewGroup) sections.getChildAt(1);
        assertEquals("体育", ((TextView) sport.findViewById(R.id.tv_category_name)).getText().toString());
        TextView club = sport.findViewById(R.id.tv_club_name);
        assertEquals("篮球协会", club.getText().toString());

        ((ViewGroup) club.getParent()).performClick();
        Intent open = shadowOf(leagues).getNextStartedActivity();
        assertEquals(LeagueInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getExtras().getInt("leagueId"));
    }
}
