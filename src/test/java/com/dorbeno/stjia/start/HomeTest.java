package com.dorbeno.stjia.start;

import com.dorbeno.stjia.AppTest;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.home.HomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HomeTest extends AppTest {
    @Test
    public void tabs() {
        loggedIn(1001);
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.rl_square).performClick();
        idle();
        home.findViewById(R.id.rl_mine).performClick();
        idle();
        waitFor(() -> home.findViewById(R.id.rl_mine).isSelected());
        home.onBackPressed();
        idle();
        assertEquals(true, home.findViewById(R.id.rl_school).isSelected());
    }
}
