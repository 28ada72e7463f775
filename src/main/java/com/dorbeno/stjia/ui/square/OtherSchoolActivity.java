/*
 * Lets the user pick a city, browse that city's schools with a search box, and open a chosen
 * school's home screen. onCreate binds the views and then runs doLogic. doLogic either copies the
 * city list cached in Globals or asks the presenter for it. processCityData resolves the current
 * city, requests its schools and removes it from the list of other cities, and initView then wires
 * the adapters and listeners. The presenter's answers arrive in setCityList, setSchoolList and
 * setError. mSchools keeps the full result of the last school load, and onSearch derives the
 * visible list from it after each load and after typing pauses.
 */
package com.dorbeno.stjia.ui.square;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.config.Globals;
import com.dorbeno.stjia.core.mvp.model.City;
import com.dorbeno.stjia.core.mvp.model.School;
import com.dorbeno.stjia.core.mvp.presenter.SchoolListPresenter;
import com.dorbeno.stjia.core.mvp.presenter.impl.SchoolListPresenterImpl;
import com.dorbeno.stjia.core.mvp.view.SchoolListView;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class OtherSchoolActivity extends BaseActivity implements SchoolListView {
    @Bind(R.id.current_city)
    TextView currentCity;
    @Bind(R.id.list_hot_city)
    ListView listHotCity;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.school_list)
    ListView schoolList;
    @Bind(R.id.iv_hot_city_indicate)
    ImageView ivHotCityIndicate;
    @Bind(R.id.rl_hot_city)
    RelativeLayout rlHotCity;
    @Bind(R.id.rl_empty_school)
    RelativeLayout rlEmptySchool;
    @Bind(R.id.rl_clear)
    FrameLayout rlClear;
    @Bind(R.id.no_school)
    FrameLayout noSchool;
    @Bind(R.id.no_school_search)
    FrameLayout noSchoolSearch;
    private SchoolListPresenter mPresenter;
    private QuickAdapter<City> mCityAdapter;
    private QuickAdapter<School> mSchoolAdapter;
    /**
     * Cities shown in listHotCity; when the current city is found, processCityData removes it from
     * here.
     */
    private ArrayList<City> mCity;
    /**
     * Full, unfiltered result of the last non-empty school load; onSearch only reads it and
     * changes just the adapter's items.
     */
    private ArrayList<School> mSchools;
    /**
     * city_id of the current city as found in the city list, or -1 when no city name matched;
     * tapping rlHotCity requests schools with this value.
     */
    private int hotCityIndex;

    /**
     * Message what 0 means "run onSearch".
     */
    private MyHandler mHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_school);
        ButterKnife.bind(this);
        // doLogic runs first, so with cached cities the current city is already gone from mCity
        // when initView builds mCityAdapter on that same list; this.currentCity is usable there
        // because ButterKnife.bind came earlier.
        doLogic();
        initView();
    }

    private void doLogic() {
        supportActionToolbar(true);
        mPresenter = new SchoolListPresenterImpl(this);
        // A non-empty cache is copied, so removing the current city from mCity leaves
        // Globals.citys intact; otherwise the list stays empty until setCityList arrives.
        if (Globals.citys != null && Globals.citys.size() > 0) {
            mCity = new ArrayList<City>(Globals.citys);
            processCityData(mCity);
        } else {
            mCity = new ArrayList<City>();
            mPresenter.getCityList();
        }
    }

    private void initView() {
        rlClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce: filter only after typing pauses
                mHandler.removeMessages(0);
                // Each edit cancels any pending message 0 and reposts it 300 ms ahead, so onSearch
                // runs once, 300 ms after the last change.
                mHandler.sendEmptyMessageDelayed(0, 300);
            }
        });
        rlHotCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back to the current city clears every row's selection, shows the header
                // indicator instead, and reloads with hotCityIndex, which can be -1.
                mCityAdapter.getAdapterManager().getSelectHelper().clearAllSelected();
                ivHotCityIndicate.setVisibility(View.VISIBLE);
                getSchoolList(hotCityIndex);
            }
        });
        mCityAdapter = new QuickAdapter<City>(R.layout.item_other_school_city, mCity) {
            @Override
            protected void onBindData(Context context, int position, City item, int itemLayoutId, ViewHelper helper) {
                helper.setText(R.id.tv_city, item.city_name);
                if (item.isSelected()) {
                    helper.setVisibility(R.id.iv_hot_city_indicate, true);
                } else {
                    helper.setVisibility(R.id.iv_hot_city_indicate, false);
                }
            }
        };
        mCityAdapter.clearAllSelected();
        listHotCity.setAdapter(mCityAdapter);

        listHotCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ivHotCityIndicate.setVisibility(View.GONE);
                // The header indicator is hidden and the tapped row is marked instead.
                mCityAdapter.setSelected(position);
                // city_id is a numeric string; a value of "12" requests the schools of city 12.
                getSchoolList(Integer.valueOf(((City) mCityAdapter.getItem(position)).city_id));
            }
        });


        // Starts empty; setSchoolList and onSearch fill it through replaceAllItems.
        mSchoolAdapter = new QuickAdapter<School>(R.layout.item_outside_school_school, new ArrayList<School>()) {
            @Override
            protected void onBindData(Context context, int position, final School item, int itemLayoutId, ViewHelper helper) {
                helper.setText(R.id.tv_school, item.school_name);
                helper.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped school's id goes into Globals before its home screen opens,
                        // and the name travels in the bundle for the toolbar title; onDestroy
                        // resets the id to 0.
                        Globals.choosedSchoolId = Integer.parseInt(item.school_id);
                        Bundle bundle = new Bundle();
                        bundle.putString(OtherSchoolHomeActivity.SCHOOL_NAME, item.school_name);
                        jumpTo(OtherSchoolHomeActivity.class, bundle);
                    }
                });
            }
        };
        schoolList.setAdapter(mSchoolAdapter);

    }

    /**
     * Static and weakly referenced, so a queued delayed message does not keep a destroyed activity
     * reachable; if the activity was collected, the message is dropped.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<OtherSchoolActivity> mActivity;

        public MyHandler(OtherSchoolActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OtherSchoolActivity activity = mActivity.get();

            if (activity != null) {
                activity.onSearch();
            }
        }
    }

    /**
     * 搜索
     */
    private void onSearch() {
        // Filters mSchools by plain substring match on the search text. An empty box matches every
        // name, so clearing the search restores the full list.
        ArrayList<School> newSchool = new ArrayList<>();
        if (mSchools != null && mSchools.size() > 0) {
            for (int i = 0; i < mSchools.size(); i++) {
                // The match is case-sensitive: with text "North", "North High" and "Northgate" are
                // kept and "South High" is not.
                if (mSchools.get(i).school_name.contains(etSearch.getText())) {
                    newSchool.add(mSchools.get(i));
                }
            }
        }
        if (newSchool.size() > 0) {
            schoolList.setVisibility(View.VISIBLE);
            rlEmptySchool.setVisibility(View.GONE);
            mSchoolAdapter.getAdapterManager().replaceAllItems(newSchool);
        } else {
            // No match shows the search-specific empty panel and hides the no-school panel; this
            // branch is also taken when no schools are loaded, since newSchool then stays empty.
            schoolList.setVisibility(View.GONE);
            noSchoolSearch.setVisibility(View.VISIBLE);
            noSchool.setVisibility(View.GONE);
            rlEmptySchool.setVisibility(View.VISIBLE);
        }
    }

    private void processCityData(ArrayList<City> cities) {
        String currentCity;
        // With no city set globally, the shenzhen string is used as the current city name.
        if (TextUtils.isEmpty(Globals.city)) {
            currentCity = AndroidUtils.getString(R.string.shenzhen);
        } else {
            currentCity = Globals.city;
        }
        int index = 0;
        hotCityIndex = -1;
        // The loop does not stop at a match, so with duplicate names the last one wins. For cities
        // ["A" id 3, "B" id 7] and current city "B", hotCityIndex becomes 7 and index becomes 1.
        for (int i = 0; i < cities.size(); i++) {
            if (TextUtils.equals(currentCity, cities.get(i).city_name)) {
                hotCityIndex = Integer.parseInt(cities.get(i).city_id);
                index = i;
            }
        }
        if (hotCityIndex >= 0) {
            this.currentCity.setText(cities.get(index).city_name);
            getSchoolList(hotCityIndex);
            // Removal happens after the request, so the list keeps only the other cities (["A"] in
            // the example).
            cities.remove(index);
        } else {
            // An unmatched name is still shown, and schools are requested with -1.
            this.currentCity.setText(currentCity);
            getSchoolList(hotCityIndex);
        }
    }

    private void getSchoolList(int cityId) {
        mPresenter.getSchoolList(cityId);
    }


    @Override
    public void setSchoolList(ArrayList<School> schools) {
        // A non-empty load becomes mSchools and is shown, then onSearch reapplies any text already
        // typed; an empty load goes to clearSchool.
        if (schools.size() > 0) {
            schoolList.setVisibility(View.VISIBLE);
            rlEmptySchool.setVisibility(View.GONE);
            mSchools = schools;
            mSchoolAdapter.getAdapterManager().replaceAllItems(schools);
            onSearch();
        } else {
            clearSchool();
        }
    }

    /**
     * Empties the cached list and the adapter and shows the no-school panel rather than the search
     * one; setError also uses it when the school request fails.
     */
    private void clearSchool() {
        if (mSchools != null && mSchools.size() > 0) {
            mSchools.clear();
        }
        mSchoolAdapter.getAdapterManager().clearItems();
        schoolList.setVisibility(View.GONE);
        noSchoolSearch.setVisibility(View.GONE);
        noSchool.setVisibility(View.VISIBLE);
        rlEmptySchool.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCityList(ArrayList<City> cities) {
        processCityData(cities);
        // processCityData runs first, so the current city is removed before the list reaches the
        // adapter.
        mCityAdapter.getAdapterManager().replaceAllItems(cities);
    }

    @Override
    public void setChooseSchoolResult() {

    }

    @Override
    public void setError(int errorCode, String error, String key) {
        // Only failures keyed "getSchoolList" are handled; any other key leaves the screen as it
        // is.
        switch (key) {
            case "getSchoolList":
                clearSchool();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the school id set on a row tap and drops a pending search message, so no search
        // runs after destruction.
        Globals.choosedSchoolId = 0;
        mHandler.removeMessages(0);
    }
}
