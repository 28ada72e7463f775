package com.dorbeno.stjia.ui.settings;

import android.os.Bundle;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;

/**
 * Answers to common questions and where to send feedback; the app has no feedback request.
 */
public class HelpFeedbackActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_feedback);
        supportActionToolbar(true);
        setTitle(R.string.help_feedback_title);
    }
}
