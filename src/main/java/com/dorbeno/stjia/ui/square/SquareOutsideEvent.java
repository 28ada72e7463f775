/*
 * Screen that sets up its toolbar and title and places an OutEventsListFragment in the fl_content
 * container.
 */
package com.dorbeno.stjia.ui.square;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.fragment.OutEventsListFragment;

/**
 * The square's list of events outside school, hosting OutEventsListFragment.
 */
public class SquareOutsideEvent extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_outside_event);
        supportActionToolbar(true);
        setTitle(R.string.square_outside_event_title);
        // Only on a first start: after a restore the fragment manager brings back the earlier
        // fragment itself, and replacing again would create a second one.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_content, new OutEventsListFragment());
            transaction.commit();
        }
    }
}
