/*
 * Shows a chosen school's home screen by hosting a SchoolFragment in fl_container. The school name
 * is read from the SCHOOL_NAME extra and becomes the toolbar title only when it is non-empty. The
 * fragment receives an "otherSchoolHome" flag set to true in its arguments.
 */
package com.dorbeno.stjia.ui.square;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.fragment.SchoolFragment;

public class OtherSchoolHomeActivity extends BaseActivity {
    /**
     * Intent extra key for the school name; OtherSchoolActivity sends it under this constant.
     */
    public static final String SCHOOL_NAME = "schoolName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_fragemnt);
        initView();
    }

    private void initView() {
        String schoolName = getIntent().getStringExtra(SCHOOL_NAME);
        supportActionToolbar(true);
        if (!TextUtils.isEmpty(schoolName)) {
            mActionToolbar.setTitle(schoolName);
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        // The arguments are attached before the transaction commits, because a fragment's
        // arguments have to be set before it is added.
        bundle.putBoolean("otherSchoolHome", true);
        Fragment fragment = new SchoolFragment();
        fragment.setArguments(bundle);
        ft.replace(R.id.fl_container, fragment);
        ft.commit();
    }
}
