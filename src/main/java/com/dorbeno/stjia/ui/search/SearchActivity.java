/*
 * Search screen that shows per-category result counts in its tab titles and forwards keywords to
 * the selected tab's fragment. onCreate reads the search type and any initial text from the
 * intent, then builds the tabs and listeners and schedules a first search. Each edit restarts a
 * 500 ms timer in MyHandler. When it fires, getSearchNumber asks SearchNumberPresenter for counts,
 * then search updates the fragment. The presenter answers through setSearchResult, setSquareResult
 * or setError, which rewrite the tab titles. keyWords and type are shared by all these paths.
 */
package com.dorbeno.stjia.ui.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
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
import com.dorbeno.stjia.config.Globals;
import com.dorbeno.stjia.core.mvp.model.SearchResult;
import com.dorbeno.stjia.core.mvp.presenter.SearchNumberPresenter;
import com.dorbeno.stjia.core.mvp.presenter.impl.SearchNumPresenterImpl;
import com.dorbeno.stjia.core.mvp.view.ISearchView;
import com.dorbeno.stjia.core.mvp.view.SearchResultView;
import com.dorbeno.stjia.ui.fragment.wrapper.SearchFragmentWrapper;
import com.dorbeno.stjia.widget.adapter.TabFragmentAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements View.OnClickListener, SearchResultView {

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
     * Seeded from the SEARCH_CONTENT extra and may be null; later replaced by the search box text.
     */
    private String keyWords;
    /**
     * Selects the tab set and the count request. The title code assumes three tabs for
     * SEARCH_SCHOOL and two otherwise.
     */
    private int type;
    private TabFragmentAdapter mIndicatorAdapter;

    private final MyHandler mHandler = new MyHandler(this);

    /**
     * SEARCH_CONTENT also serves as the argument key under which the first fragment receives the
     * keywords.
     */
    public static final String SEARCH_TYPE = "search_type";
    public static final String SEARCH_CONTENT = "search_content";

    public static final int SEARCH_SCHOOL = 1;
    public static final int SEARCH_SQUARE = 2;

    SearchNumberPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // The presenter reports back through this activity's SearchResultView methods.
        mPresenter = new SearchNumPresenterImpl(this);

        // Defaults to 0 when the extra is absent. With 0, no tabs, listeners or search are set up.
        type = getIntent().getIntExtra(SEARCH_TYPE, 0);
        keyWords = getIntent().getStringExtra(SEARCH_CONTENT);

        // A non-zero type other than the two constants keeps the layout's hint but still
        // initialises everything.
        if (type != 0) {
            switch (type) {
                case SEARCH_SCHOOL:
                    etSearch.setHint(R.string.event_league_member_search_hint);
                    break;
                case SEARCH_SQUARE:
                    etSearch.setHint(R.string.news_event_search_hint);
                    break;
            }

            if (!TextUtils.isEmpty(keyWords)) {
                // This runs before initView adds the watcher, so prefilling does not schedule a
                // search; initFirstFragmentSearch does that instead.
                etSearch.setText(keyWords);
                // Places the cursor after the prefilled text.
                etSearch.setSelection(keyWords.length());
            }

            initTabs();
            initView();
        }
    }

   private void initTabs() {
       mIndicatorAdapter = new TabFragmentAdapter(getSupportFragmentManager(), new SearchFragmentWrapper(type));
       pager.setAdapter(mIndicatorAdapter);
       pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
           @Override
           public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

           }

           @Override
           public void onPageSelected(int position) {
               search(position);
           }

           @Override
           public void onPageScrollStateChanged(int state) {

           }
       });

       tabs.setTabMode(TabLayout.MODE_FIXED);
       tabs.setupWithViewPager(pager);

    }

    private void initView() {
        etSearch.clearFocus();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                keyWords = s.toString();
                // debounce: search 500 ms after the last edit
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessageDelayed(0, 500);
            }
        });
        flBack.setOnClickListener(this);
        rlClear.setOnClickListener(this);

        // Must follow initTabs, because it reads the adapter and the selected tab.
        initFirstFragmentSearch();
    }

    private void initFirstFragmentSearch() {
        // Right after setup, the selected tab is the pager's current page.
        Fragment firstFragment = mIndicatorAdapter.getItem(tabs.getSelectedTabPosition());
        Bundle firstBundle = firstFragment.getArguments();
        // Existing arguments are kept and only the keywords entry is added or overwritten.
        if (firstBundle == null) {
            firstBundle = new Bundle();
        }
        firstBundle.putString(SEARCH_CONTENT, keyWords);
        firstFragment.setArguments(firstBundle);
        // Schedules the same debounced message an edit would, so counts and results load 500 ms
        // after opening even without typing.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Whitespace-only text counts as empty: "  " trims to "" and the fragment is told to clear
     * rather than search.
     */
    private void search(int position) {
        if (keyWords != null && !TextUtils.isEmpty(keyWords.trim())) {
            ((ISearchView) mIndicatorAdapter.getItem(position)).searchUpdate(keyWords);
        }else{
            ((ISearchView) mIndicatorAdapter.getItem(position)).searchClear();
        }
    }

    /**
     * Non-empty keywords trigger a presenter request. Empty keywords reset the titles to 0
     * locally, with no request.
     */
    private void getSearchNumber() {
        if (keyWords != null && !TextUtils.isEmpty(keyWords.trim())) {
            if (type == SEARCH_SCHOOL) {
                mPresenter.getSearchResult(keyWords);
            } else {
                // Without a chosen city, -1 is sent. A choosedCityId of 0 or below also gives -1,
                // while 12 is sent as 12.
                int squareCityId = -1;
                if (Globals.choosedCityId > 0) {
                    squareCityId = Globals.choosedCityId;
                }
                mPresenter.getSquareSearchResult(keyWords, squareCityId);
            }
        } else {
            if (type == SEARCH_SCHOOL) {
                // getTabAt returns null for a missing index, so this branch needs three tabs for
                // SEARCH_SCHOOL and two for the other types.
                tabs.getTabAt(0).setText(getString(R.string.event_search_title, 0));
                tabs.getTabAt(1).setText(getString(R.string.league_search_title, 0));
                tabs.getTabAt(2).setText(getString(R.string.partner_search_title, 0));
            } else {
                tabs.getTabAt(0).setText(getString(R.string.news_search_title, 0));
                tabs.getTabAt(1).setText(getString(R.string.outevent_search_title, 0));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                goBack();
                break;
            case R.id.rl_clear:
                // Cleared before setText, whose watcher stores "" again and schedules a search
                // that clears the fragment and resets the counts.
                keyWords = "";
                etSearch.setText("");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending count request and search once the screen is gone.
        mHandler.removeMessages(0);
    }

    @Override
    public void setSearchResult(ArrayList<SearchResult> data) {
        // Result type 1 goes to tab 0, type 2 to tab 1 and type 4 to tab 2; other types are
        // skipped. A category absent from the list keeps its previous title. For example, [{type
        // 2, obj_num 5}] changes only tab 1.
        for (int i = 0 ; i < data.size() ; i++) {
            if (data.get(i).type == 1) {
                tabs.getTabAt(0).setText(getString(R.string.event_search_title, data.get(i).obj_num));
            }
            if (data.get(i).type == 2) {
                tabs.getTabAt(1).setText(getString(R.string.league_search_title, data.get(i).obj_num));
            }
            if (data.get(i).type == 4) {
                tabs.getTabAt(2).setText(getString(R.string.partner_search_title, data.get(i).obj_num));
            }
        }
    }

    @Override
    public void setSquareResult(ArrayList<SearchResult> data){
        // Here type 3 maps to tab 0 and type 1 to tab 1, so type 1 lands on a different tab than
        // in setSearchResult.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).type == 3) {
                tabs.getTabAt(0).setText(getString(R.string.news_search_title, data.get(i).obj_num));
            }
            if (data.get(i).type == 1) {
                tabs.getTabAt(1).setText(getString(R.string.outevent_search_title, data.get(i).obj_num));
            }
        }
    }

    @Override
    public void setError(int errorCode, String error, String key) {
        // The key names the presenter call that failed. Its tabs are reset to a count of "0", and
        // errorCode and the error text are not shown. Unknown keys change nothing.
        switch (key) {
            case "getSearchResult":
                tabs.getTabAt(0).setText(getString(R.string.event_search_title, "0"));
                tabs.getTabAt(1).setText(getString(R.string.league_search_title, "0"));
                tabs.getTabAt(2).setText(getString(R.string.partner_search_title, "0"));
                break;
            case "getSquareSearchResult":
                tabs.getTabAt(0).setText(getString(R.string.news_search_title, "0"));
                tabs.getTabAt(1).setText(getString(R.string.outevent_search_title, "0"));
                break;
        }
    }

    /**
     * Static with a WeakReference so queued messages do not retain the activity.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<SearchActivity> mActivity;

        public MyHandler(SearchActivity activity) {
            mActivity = new WeakReference<SearchActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SearchActivity activity = mActivity.get();
            if (activity != null) {
                // Counts are requested first and the fragment search follows. Both read keyWords
                // as it is at firing time.
                activity.getSearchNumber();
                activity.search(activity.tabs.getSelectedTabPosition());
            }
        }
    }
}
