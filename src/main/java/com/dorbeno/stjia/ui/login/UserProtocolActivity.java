/*
 * Shows the user agreement: the activity_user_protocol layout under a toolbar titled from
 * user_protocol_title, with no other behavior.
 */
package com.dorbeno.stjia.ui.login;

import android.os.Bundle;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;

/**
 * The user agreement, as plain text.
 */
public class UserProtocolActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_protocol);
        supportActionToolbar(true);
        setTitle(R.string.user_protocol_title);
    }
}
