/*
 * Shows a club's style text as HTML in a WebView, with the club and school names above it, all
 * read from intent extras; when the style text is null or empty only the empty placeholder is made
 * visible. On destroy the WebView is detached and shut down.
 */
package com.dorbeno.stjia.ui.league;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;

public class LeagueStyleActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_school)
    TextView tvSchool;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.web_container)
    LinearLayout webViewContainer;
    @Bind(R.id.content)
    ScrollView content;
    @Bind(R.id.empty)
    FrameLayout empty;



    public static final String LEAGUE_STYLE = "league_style";
    public static final String LEAGUE_NAME = "league_name";
    public static final String SCHOOL_NAME = "school_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league_style);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        supportActionToolbar(true);
        Intent intent = getIntent();
        String leagueName = intent.getStringExtra(LEAGUE_NAME);
        String leagueStyle = intent.getStringExtra(LEAGUE_STYLE);
        String schoolName = intent.getStringExtra(SCHOOL_NAME);
        // Only one of empty and content is made visible here; the titles and the WebView are
        // filled only in the non-empty branch.
        if (TextUtils.isEmpty(leagueStyle)) {
            empty.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.VISIBLE);
            tvTitle.setText(leagueName);
            tvSchool.setText(schoolName);
            webView.loadDataWithBaseURL(null, leagueStyle, "text/html", "utf-8", null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is taken out of its container before destroy, since a WebView still attached
        // to the view hierarchy should not be destroyed; the steps between stop pending loads and
        // release its state.
        webViewContainer.removeView(webView);
        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
    }
}
