/*
 * Search screen whose tabs are fragments from a TabStateFragmentAdapter, each expected to
 * implement ISearchView. Every edit of the search box stores the text and restarts a 500 ms timer
 * in MyHandler; when it fires, the keywords go to the selected tab's fragment. Switching pages
 * sends the current keywords to the newly selected page. The keyword string is the state shared
 * between the text watcher, the page listener and the handler. onDestroy drops any pending timer.
 */
package com.dorbeno.stjia.ui.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.mvp.view.ISearchView;
import com.dorbeno.stjia.ui.fragment.wrapper.SearchFragmentWrapper;
import com.dorbeno.stjia.widget.adapter.TabStateFragmentAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class EventNewsActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.rl_clear)
    FrameLayout rlClear;
    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.pager)
    ViewPager pager;

    /**
     * Null until the first edit; search ignores null or empty values.
     */
    private String keyWords;
    private int type;
    private TabStateFragmentAdapter mIndicatorAdapter;
    private ArrayList<Integer> mNum = new ArrayList<Integer>();
    private final int size = Integer.MAX_VALUE;

    /**
     * Created at construction, so the delayed messages run on the thread that built the activity.
     */
    private final MyHandler mHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_news_search);
        // Must run after setContentView and before any view field is touched, since it fills the
        // fields.
        ButterKnife.bind(this);
        etSearch.setHint(R.string.news_event_search_hint);
        initTabs();
        initView();
    }

   private void initTabs() {
       // The tab set is built by SearchFragmentWrapper from type.
       mIndicatorAdapter = new TabStateFragmentAdapter(getSupportFragmentManager(), new SearchFragmentWrapper(type));
       pager.setAdapter(mIndicatorAdapter);
       pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
           @Override
           public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

           }

           @Override
           public void onPageSelected(int position) {
               // Sends the current keywords to the new page right away, so a tab opened after
               // typing shows matching results.
               search(position);
           }

           @Override
           public void onPageScrollStateChanged(int state) {

           }
       });

       tabs.setTabMode(TabLayout.MODE_FIXED);
       // Tabs take their titles from the adapter through the pager.
       tabs.setupWithViewPager(pager);

    }

    private void initView() {
        etSearch.requestFocus();
        etSearch.setFocusable(true);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is stored on every edit but read only when the message fires. Typing
                // "a" then "b" within 500 ms leaves one pending message and one search for "ab".
                keyWords = s.toString();
                // debounce: search 500 ms after the last edit
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessageDelayed(0, 500);
            }
        });
        flBack.setOnClickListener(this);
        rlClear.setOnClickListener(this);
    }

    /**
     * Each fragment the adapter returns must implement ISearchView, or the cast throws. Empty
     * keywords trigger nothing, so earlier results stay on screen.
     */
    private void search(int position) {
        if (!TextUtils.isEmpty(keyWords)) {
            ((ISearchView) mIndicatorAdapter.getItem(position)).searchUpdate(keyWords);
        }
    }


    public void setNum(int num) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                goBack();
                break;
            case R.id.rl_clear:
                // Clearing the text fires the watcher, which schedules a search that then does
                // nothing because the text is empty.
                etSearch.setText("");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending search so the handler does not act on a destroyed screen.
        mHandler.removeMessages(0);
    }

    /**
     * Static and holding only a WeakReference, so a queued message does not keep the activity
     * reachable. Every message triggers a search, whatever its what value.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<EventNewsActivity> mActivity;

        public MyHandler(EventNewsActivity activity) {
            mActivity = new WeakReference<EventNewsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            EventNewsActivity activity = mActivity.get();
            if (activity != null) {
                // Searches whichever tab is selected when the timer fires, not when the text
                // changed.
                activity.search(activity.tabs.getSelectedTabPosition());
            }
        }
    }
}
