/*
 * Shows one event's avatar, title and time taken from the launching intent, a paged list of
 * members who have signed in, and a four-character code entry that signs a member in. The inner
 * presenter sends each request under a key string ("getSignInFansList" or "activitySignIn").
 * onResult and setError switch on that same key to reach setSigninList or onSignSuccess. The page
 * field is shared: load-more raises it, pull-to-refresh resets it to 1, and setSigninList reads it
 * to decide between replacing and appending rows.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.retrofit.ActivityApi;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.model.SignedInMember;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.presenter.SignInManagerPresenter;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;
import com.dorbeno.stjia.widget.edittext.PinEntryEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SignInManagerActivity extends BaseActivity implements IView, SwipeRefreshLayout.OnRefreshListener{

    /**
     * Intent extra keys a caller must fill in. ACTIVITY_ID is read as an int that falls back to 0
     * when absent.
     */
    public static final String AVATAR = "avatar";
    public static final String TITLE = "title";
    public static final String TIME = "time";
    public static final String ACTIVITY_ID = "aid";

    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.league_title)
    TextView leagueTitle;
    @Bind(R.id.league_time)
    TextView leagueTime;
    @Bind(R.id.txt_pin_entry)
    PinEntryEditText txtPinEntry;
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.tv_applied_num)
    TextView tvAppliedNum;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;

    /**
     * The event id sent with every list and sign-in request.
     */
    int mActivityId;
    SignInManagerPresenter mPresenter;
    QuickRecycleViewAdapter<SignedInMember> mAdapter;

    /**
     * page is 1-based. pageNum is the page size, passed both to the server as "num" and to the
     * adapter when data arrives.
     */
    int page = 1;
    int pageNum = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_manager);
        // Must follow setContentView, because the bound views are looked up in that layout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        supportActionToolbar(true);
        // Created before the first getSignInFansList call below, which goes through it.
        mPresenter = new SignInManagerPresenterImpl(this);
        ImageLoader.loadAvatar(this,getIntent().getStringExtra(AVATAR),ivAvatar);
        leagueTitle.setText(getIntent().getStringExtra(TITLE));
        leagueTime.setText(getString(R.string.time_profile,getIntent().getStringExtra(TIME)));
        mActivityId = getIntent().getIntExtra(ACTIVITY_ID,0);

        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new QuickRecycleViewAdapter<SignedInMember>(R.layout.item_signed_in,new ArrayList<>(),list) {
            @Override
            protected void onBindData(Context mContext, int position, SignedInMember item, int itemLayoutId, ViewHelper helper) {
                helper.setText(R.id.tv_name,item.name);
                // Builds the class label from grade and class, e.g. kgrade 3 and kclass 2 give
                // "3级2班".
                helper.setText(R.id.tv_class_name,item.kgrade+ "级" + item.kclass + "班");
                helper.setText(R.id.tv_cellphone,item.cellphone);
            }
        };
        mAdapter.setOnLoadMoreListener(new QuickRecycleViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is raised before the request is sent. If it fails, setError calls
                // setSigninList(null) while page is above 1, so the adapter goes through
                // setLoaded.
                page++;
                mPresenter.getSignInFansList(mActivityId,page,pageNum);
            }
        });
        list.setAdapter(mAdapter);

        refresh.setOnRefreshListener(this);
        txtPinEntry.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
            @Override
            public void onPinEntered(CharSequence str) {
                // Only a four-character code is sent; any other length is ignored.
                if(str.length() == 4){
                    mPresenter.activitySignIn(mActivityId,str.toString());
                }
            }
        });

        // First load, for page 1.
        mPresenter.getSignInFansList(mActivityId,page,pageNum);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes setSigninList replace the adapter's rows instead of appending.
        page = 1;
        mPresenter.getSignInFansList(mActivityId,page,pageNum);
    }

    @Override
    public void setError(int errorCode, String error, String key) {
        // Only list failures are handled. A failed sign-in leaves the entered code and the list as
        // they were.
        switch (key){
            case "getSignInFansList":
                // Passing null still stops the refresh spinner and hands the adapter an empty
                // result for this page.
                setSigninList(null);
                break;
        }
    }

    void onSignSuccess(SignedInMember member){
        // Clears the code so the next member can enter theirs.
        txtPinEntry.setText("");
        // Inserts the new member at position 0, the top of the list. The count line below is then
        // recomputed from the adapter, e.g. 10 loaded rows become 11.
        mAdapter.getAdapterManager().addItems(Arrays.asList(member),0);
        tvAppliedNum.setText(getString(R.string.haven_signed_in,""+mAdapter.getAdapterManager().getItemSize()));
    }

    void setSigninList(ArrayList<SignedInMember> members){
        refresh.setRefreshing(false);
        // page picks the path: 1 replaces the list, anything higher appends a further page.
        if(page == 1){
            mAdapter.setRefresh(members,pageNum);
        } else {
            mAdapter.setLoaded(members,pageNum);
        }
        // The number shown is the count of rows the adapter currently holds, not a total reported
        // by the server.
        tvAppliedNum.setText(getString(R.string.haven_signed_in,""+mAdapter.getAdapterManager().getItemSize()));
    }


    /**
     * Inner class, so onResult calls the activity's methods directly. The view handed to the base
     * presenter is this same activity.
     */
    class SignInManagerPresenterImpl extends BasePresenter<SignInManagerActivity> implements SignInManagerPresenter{

        public SignInManagerPresenterImpl(SignInManagerActivity view) {
            super(view);
        }

        @Override
        protected void onResult(Result result, String key) {
            // Each key must match the string passed to requestData for that call.
            switch (key){
                case "getSignInFansList":
                    // result.data is cast without a check to a member list.
                    setSigninList((ArrayList<SignedInMember>) result.data);
                    break;
                case "activitySignIn":
                    onSignSuccess((SignedInMember)result.data);
                    break;
            }
        }

        @Override
        public void getSignInFansList(int aid, int page, int num) {
            Map<String,Object> map = new HashMap<>();
            // Query parameters: event id, page number and page size.
            map.put("aid",aid);
            map.put("page",page);
            map.put("num",num);
            requestData(RetrofitWapper.getInstance().getNetService(ActivityApi.class).getSignInFansList(map),"getSignInFansList");
        }

        @Override
        public void activitySignIn(int aid,String code) {
            requestData(RetrofitWapper.getInstance().getNetService(ActivityApi.class).signCode(aid,code),"activitySignIn");
        }
    }
}
