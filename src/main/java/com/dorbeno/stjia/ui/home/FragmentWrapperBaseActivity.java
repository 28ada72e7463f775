package com.dorbeno.stjia.ui.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;

public class FragmentWrapperBaseActivity extends BaseActivity {
    /** 切换Fragment */
    public void jumpToFragment(Fragment fragment, String backStackName){
        // Replaces what fl_container shows and records every step after the first on the back
        // stack, so Back restores the previous fragment.
        FragmentTransaction mFt = getSupportFragmentManager().beginTransaction();
        boolean hasCurrent = getSupportFragmentManager().findFragmentById(R.id.fl_container) != null;
        mFt.replace(R.id.fl_container, fragment);
        if (hasCurrent) {
            mFt.addToBackStack(backStackName);
        }
        mFt.commit();
    }

}
