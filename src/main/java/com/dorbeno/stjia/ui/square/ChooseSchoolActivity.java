/*
 * Lets the user pick a school after choosing a city. onCreate binds the views, then doLogic reads
 * the launch type and change counts from the intent, sets up the toolbar and presenter, and loads
 * the cities from Globals.citys or requests them. initView then wires up the search box, the
 * current-city row, the city list and the school list. A city's schools arrive in setSchoolList,
 * which keeps the full list in mSchools and filters it by the search text; typing reruns that
 * filter through MyHandler 300 ms later. What tapping a school does depends on type: save and
 * close, return a result, or open the home screen.
 */
package com.dorbeno.stjia.ui.square;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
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
import com.dorbeno.stjia.manager.preference.ConfigPreference;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.home.HomeActivity;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;
import com.dorbeno.stjia.widget.customview.babushkatext.BabushkaText;
import com.dorbeno.stjia.widget.dialog.CommonDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ChooseSchoolActivity extends BaseActivity implements SchoolListView {
    /**
     * Values for the TYPE extra; getIntExtra gives 0 when the extra is missing, and 0 matches none
     * of them.
     */
    public static final int NO_BACK_JUMP = 1;
    public static final int NO_BACK_RESULT = 2;
    public static final int START_FOR_RESULT = 3;
    public static final int APPEAL = 4;
    public static final int TO_HOME = 5;
    /**
     * Intent extra keys: the per-term limit on school changes and the number of changes left,
     * shown only in the START_FOR_RESULT tip.
     */
    public static final String TOTAL_CHANGE_SCHOOL_TIME = "totalTime";
    public static final String LAST_CHANGE_SCHOOL_NUM = "lastTime";
    public static final String TYPE = "jumpType";


    @Bind(R.id.current_city)
    TextView currentCity;
    @Bind(R.id.tv_tip)
    BabushkaText tvChangeSchoolTip;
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
    @Bind(R.id.root)
    RelativeLayout root;

    private int type;// 1不用返回   2上一页需要返回  3，进入界面只选择学校
    private int lastTime;
    private int totalTime;

    private QuickAdapter<School> mSchoolAdapter;
    private QuickAdapter<City> mCityAdapter;
    private SchoolListPresenter mPresenter;
    /**
     * Holds the city_id of the user's current city, not a list position, or -1 when that city is
     * not in the list; the current-city row reloads schools with it.
     */
    private int hotCityIndex;
    /**
     * Backs the city adapter; the current city is taken out of it, so it shows only in the
     * separate current-city row.
     */
    private ArrayList<City> mCity;
    /**
     * The full school list of the selected city; the adapter may show only the subset matching the
     * search text.
     */
    private ArrayList<School> mSchools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_school);
        ButterKnife.bind(this);
        // doLogic must run first, because initView builds the city adapter over mCity, which
        // doLogic creates.
        doLogic();
        initView();
    }

    private void doLogic() {
        type = getIntent().getIntExtra(TYPE, 0);
        totalTime = getIntent().getIntExtra(TOTAL_CHANGE_SCHOOL_TIME, 0);
        lastTime = getIntent().getIntExtra(LAST_CHANGE_SCHOOL_NUM, 0);
        // Types with no way back use the plain toolbar from the layout; START_FOR_RESULT, APPEAL
        // and 0 use supportActionToolbar(true).
        if (type == NO_BACK_JUMP || type == NO_BACK_RESULT || type == TO_HOME) {
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(mToolbar);
        } else {
            supportActionToolbar(true);
            if (type == START_FOR_RESULT) {
                tvChangeSchoolTip.setVisibility(View.VISIBLE);
                // The tip is built from three pieces so that the remaining count can be drawn 1.2
                // times larger; for example, totalTime 2 and lastTime 1 give a limit of 2 per term
                // and 1 change left.
                tvChangeSchoolTip.addPiece(new BabushkaText.Piece.Builder("每个学期只能修改" + totalTime + "次学校，你现在还有 ")
                        .textColor(AndroidUtils.getColor(R.color.colorPrimary)).build());
                tvChangeSchoolTip.addPiece(new BabushkaText.Piece.Builder(String.valueOf(lastTime))
                        .textSizeRelative(1.2f).textColor(AndroidUtils.getColor(R.color.colorPrimary)).build());
                tvChangeSchoolTip.addPiece(new BabushkaText.Piece.Builder(" 次修改机会")
                        .textColor(AndroidUtils.getColor(R.color.colorPrimary)).build());
                tvChangeSchoolTip.display();
            }
        }
        // Built before the city data is handled, because processCityData requests schools through
        // it.
        mPresenter = new SchoolListPresenterImpl(this, root, true, true);
        // Cached cities are copied, so removing the current city leaves Globals.citys unchanged;
        // with no cache an empty list is made for the adapter and the cities arrive later in
        // setCityList.
        if (Globals.citys != null && Globals.citys.size() > 0) {
            mCity = new ArrayList<>(Globals.citys);
            processCityData(mCity);
        } else {
            mCity = new ArrayList<>();
            mPresenter.getCityList();
        }
    }

    private void initView() {
        rlClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text fires afterTextChanged, so clearing the box also reruns the
                // filter.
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
                // Each edit cancels the pending message 0 and posts a new one, so onSearch runs
                // once, 300 ms after the last change; three letters typed 100 ms apart filter
                // once, 300 ms after the third.
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessageDelayed(0, 300);
            }
        });
        rlHotCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any selection in the city list, shows this row's marker and reloads the
                // current city's schools; if hotCityIndex is -1, that id is requested as it is.
                mCityAdapter.getAdapterManager().getSelectHelper().clearAllSelected();
                ivHotCityIndicate.setVisibility(View.VISIBLE);
                getSchoolList(hotCityIndex);
            }
        });
        mCityAdapter = new QuickAdapter<City>(R.layout.item_choose_school_city, mCity) {
            @Override
            protected void onBindData(Context context, int position, City item, int itemLayoutId, ViewHelper helper) {
                helper.setText(R.id.tv_city, item.city_name);
                // Both branches set the marker, because rows are reused.
                if (item.isSelected()) {
                    helper.setVisibility(R.id.iv_hot_city_indicate, true);
                } else {
                    helper.setVisibility(R.id.iv_hot_city_indicate, false);
                }
            }
        };
        // Starts with no city in the list marked.
        mCityAdapter.clearAllSelected();
        listHotCity.setAdapter(mCityAdapter);
        listHotCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The marker moves from the current-city row to the tapped row, and schools load
                // by that city's city_id, which Integer.valueOf parses from a string and which
                // throws NumberFormatException if it is not numeric.
                ivHotCityIndicate.setVisibility(View.GONE);
                mCityAdapter.setSelected(position);
                getSchoolList(Integer.valueOf(mCityAdapter.getItem(position).city_id));
            }
        });
        mSchoolAdapter = new QuickAdapter<School>(R.layout.item_outside_school_school, new ArrayList<School>()) {
            @Override
            protected void onBindData(Context context, int position, final School item, int itemLayoutId, ViewHelper helper) {
                helper.setText(R.id.tv_school, item.school_name);
                // The listener is set again on each bind and replaces the old one, so a reused row
                // acts on the school it now shows.
                helper.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With type 0 no case matches, and the tap does nothing.
                        switch (type) {
                            case NO_BACK_JUMP:
                                UserPreference.setSchool(ChooseSchoolActivity.this, Integer.parseInt(item.school_id), item.school_name);
                                goBack();
                                break;
                            case NO_BACK_RESULT:
                            case START_FOR_RESULT:
                            case APPEAL:
                                // Result types return the name and numeric id with result code
                                // 200; Integer.parseInt throws if school_id is not numeric.
                                Intent intent = new Intent();
                                intent.putExtra("schoolName", item.school_name);
                                intent.putExtra("schoolId", Integer.parseInt(item.school_id));
                                setResult(200, intent);
                                goBack();
                                break;
                            case TO_HOME:
                                // The first time, a dialog with the can_update_school text is
                                // shown, and either button clears the first-time flag and
                                // completes the choice; later choices skip the dialog.
                                if (ConfigPreference.isFirstChooseSchool(ChooseSchoolActivity.this)) {
                                    final CommonDialog dialog = new CommonDialog(ChooseSchoolActivity.this);
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.show();
                                    dialog.setDialogContent("", getString(R.string.can_update_school), getString(R.string.ok), "");
                                    dialog.setCancelClickListener(new CommonDialog.OnCancelClickListener() {
                                        @Override
                                        public void onCancel() {
                                            ConfigPreference.setFirstChooseSchool(ChooseSchoolActivity.this, false);
                                            choosedSchool(item.school_id, item.school_name);
                                        }
                                    });
                                    dialog.setOkClickListener(new CommonDialog.OnOkClickListener() {
                                        @Override
                                        public void onOk() {
                                            ConfigPreference.setFirstChooseSchool(ChooseSchoolActivity.this, false);
                                            choosedSchool(item.school_id, item.school_name);
                                        }
                                    });
                                } else {
                                    choosedSchool(item.school_id, item.school_name);
                                }
                                break;
                        }
                    }
                });
            }

        };
        schoolList.setAdapter(mSchoolAdapter);
    }

    @Override
    public void setChooseSchoolResult() {
    }

    /**
     * Saves the school, starts HomeActivity, then closes this screen.
     */
    private void choosedSchool(String id, String name) {
        UserPreference.setSchool(ChooseSchoolActivity.this, Integer.parseInt(id), name);
        jumpTo(HomeActivity.class);
        goBack();
    }

    /**
     * Keeps the schools whose name contains the current search text, matched by case; an empty
     * text matches every name. For example, names "North High" and "South College" with text
     * "High" leave one row. A null or empty mSchools gives no match.
     */
    private void onSearch() {
        ArrayList<School> newSchool = new ArrayList<>();
        if (mSchools != null && mSchools.size() > 0) {
            for (int i = 0; i < mSchools.size(); i++) {
                if (mSchools.get(i).school_name.contains(etSearch.getText())) {
                    newSchool.add(mSchools.get(i));
                }
            }
        }
        // With no match the list is hidden and the no-search-result view is shown rather than the
        // no-school view.
        if (newSchool.size() > 0) {
            schoolList.setVisibility(View.VISIBLE);
            rlEmptySchool.setVisibility(View.GONE);
            mSchoolAdapter.getAdapterManager().replaceAllItems(newSchool);
        } else {
            schoolList.setVisibility(View.GONE);
            noSchoolSearch.setVisibility(View.VISIBLE);
            noSchool.setVisibility(View.GONE);
            rlEmptySchool.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finds the user's city in the list by name. On a match it records that city's id, shows its
     * name, loads its schools and removes it from the list. Otherwise hotCityIndex stays -1, the
     * wanted name is still shown, and schools are requested for -1.
     */
    private void processCityData(ArrayList<City> city) {
        int position = 0;
        String cityIndex;
        // An empty Globals.city falls back to the shenzhen string.
        if (TextUtils.isEmpty(Globals.city)) {
            cityIndex = AndroidUtils.getString(R.string.shenzhen);
        } else {
            cityIndex = Globals.city;
        }
        hotCityIndex = -1;
        // If names repeat, the last match wins.
        for (int i = 0; i < city.size(); i++) {
            if (TextUtils.equals(cityIndex, city.get(i).city_name)) {
                hotCityIndex = Integer.parseInt(city.get(i).city_id);
                position = i;
            }
        }
        if (hotCityIndex >= 0) {
            currentCity.setText(city.get(position).city_name);
            getSchoolList(hotCityIndex);
            // The removal comes after the name is read at position, so the index still points at
            // the right entry.
            city.remove(position);
        } else {
            currentCity.setText(cityIndex);
            getSchoolList(hotCityIndex);
        }
    }

    private void getSchoolList(int id) {
        mPresenter.getSchoolList(id);
    }

    @Override
    public void setSchoolList(ArrayList<School> schools) {
        // A non-empty list replaces mSchools and the adapter contents, then onSearch reapplies the
        // current search text, so a typed query still applies after a city change. An empty list
        // clears both and shows the no-school view.
        if (schools.size() > 0) {
            schoolList.setVisibility(View.VISIBLE);
            rlEmptySchool.setVisibility(View.GONE);
            mSchools = schools;
            mSchoolAdapter.getAdapterManager().replaceAllItems(schools);
            onSearch();
        } else {
            if (mSchools != null) {
                mSchools.clear();
            }
            mSchoolAdapter.getAdapterManager().clearItems();
            schoolList.setVisibility(View.GONE);
            noSchoolSearch.setVisibility(View.GONE);
            noSchool.setVisibility(View.VISIBLE);
            rlEmptySchool.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setCityList(ArrayList<City> city) {
        // processCityData removes the current city from the list before the adapter gets it.
        processCityData(city);
        mCityAdapter.getAdapterManager().replaceAllItems(city);
    }

    @Override
    public void setError(int errorCode, String error, String key) {
        // Only a failed getSchoolList changes the screen, in the same way as an empty result;
        // other keys are ignored. The literal must equal the key the school presenter uses for
        // that request.
        switch (key) {
            case "getSchoolList":
                if (mSchools != null) {
                    mSchools.clear();
                }
                mSchoolAdapter.getAdapterManager().clearItems();
                schoolList.setVisibility(View.GONE);
                noSchoolSearch.setVisibility(View.GONE);
                noSchool.setVisibility(View.VISIBLE);
                rlEmptySchool.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * MyHandler holds the activity only weakly, so a pending search does not keep a closed
     * activity alive; it is created with the activity on the main thread, so onSearch runs there.
     */
    private MyHandler mHandler = new MyHandler(this);

    private static class MyHandler extends Handler {
        private final WeakReference<ChooseSchoolActivity> mActivity;

        public MyHandler(ChooseSchoolActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is dropped.
            ChooseSchoolActivity activity = mActivity.get();
            if (activity != null) {
                activity.onSearch();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending search, so onSearch does not run on a destroyed screen that has not
        // yet been collected.
        mHandler.removeMessages(0);
    }

}
