/*
 * Hosts a NewsListFragment in fl_content after setting up the toolbar through
 * supportActionToolbar(true).
 */
package com.dorbeno.stjia.ui.square;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.fragment.NewsListFragment;

public class SquareLeagueNewsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_league_news);
        initView();
    }

    private void initView() {
        supportActionToolbar(true);
        Fragment newFragment = new NewsListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in fl_content, including one restored on
        // recreation; the new fragment gets no arguments.
        transaction.replace(R.id.fl_content, newFragment);

        transaction.commit();
    }
}
