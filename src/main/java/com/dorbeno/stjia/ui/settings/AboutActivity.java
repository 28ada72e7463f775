/*
 * Shows the about screen with its toolbar and fills the version label from the installed package's
 * versionName.
 */
package com.dorbeno.stjia.ui.settings;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;

/**
 * The app's version and what it is for.
 */
public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        supportActionToolbar(true);
        setTitle(R.string.about_title);
        // If the package lookup fails, the catch is empty and the version label is left as the
        // layout sets it.
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.about_version, version));
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }
}
