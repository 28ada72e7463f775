/*
 * Shows a paged feed of school dynamics in a swipe-to-refresh RecyclerView, under a header with
 * the latest notice, two tabs (all dynamics and my attention) and a link to the league list. The
 * inner presenter sends each request through requestData with a string key, and onResult and
 * setError switch on that key to call the fragment's completion methods. The fields page, num and
 * type are the shared paging state. Refresh and tab switches reset page to 1, load-more increments
 * it, and onDynamicListComplete reads it to replace or append rows. Each row's layout, shown names
 * and tap targets follow its dy_type.
 */
package com.dorbeno.stjia.ui.home.school.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.CommontField;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.mvp.presenter.SchoolDynamicPresenter;
import com.dorbeno.stjia.core.retrofit.ActLogApi;
import com.dorbeno.stjia.core.retrofit.Announcement;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.manager.business.LogicManager;
import com.dorbeno.stjia.ui.accountinfo.UserInfoActivity;
import com.dorbeno.stjia.ui.fragment.BaseFragment;
import com.dorbeno.stjia.ui.home.school.SchoolFragment;
import com.dorbeno.stjia.ui.home.school.dynamic.model.AnnouncementItem;
import com.dorbeno.stjia.ui.home.school.dynamic.model.DynamicItem;
import com.dorbeno.stjia.ui.home.school.leaugeevent.EventInfoActivity;
import com.dorbeno.stjia.ui.league.LeagueHomeActivity;
import com.dorbeno.stjia.ui.league.LeagueInfoActivity;
import com.dorbeno.stjia.utils.T;
import com.dorbeno.stjia.utils.UiUtils;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;

import java.util.ArrayList;

public class SchoolDynamicFragment extends BaseFragment implements IView, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, SchoolFragment.Scroll2Top {
    private static SchoolDynamicFragment schoolDynamicFragment;
    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * all callers share one fragment and its field state.
     */
    public static SchoolDynamicFragment getInstance(){
        if (schoolDynamicFragment == null){
            schoolDynamicFragment = new SchoolDynamicFragment();
        }
        return  schoolDynamicFragment;
    }

    /**
     * Filled in by the ViewBinder during ButterKnife.bind in onCreateView and set back to null by
     * ButterKnife.unbind in onDestroyView, so these three are usable only between those calls.
     */
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    @Bind(R.id.root)
    FrameLayout root;

    QuickRecycleViewAdapter<DynamicItem> mAdapter;

    // mainHeader
    RelativeLayout rlNoticeHeader;

    /**
     * Looked up from the header layout in initHeaderView rather than by ButterKnife, so unbind
     * does not clear them.
     */
    LinearLayout llHeader;
    RelativeLayout rlAllDynamic;
    RelativeLayout rlMyAttention;
    RelativeLayout rlAllLeague;
    TextView tvNoticeTime;
    TextView tvNoticeContent;
    TextView tvAttentionTip;

    /**
     * Paging state sent with every list request: page is 1-based and num is the page size.
     * Example: a refresh sends page 1, then two load-more calls send pages 2 and 3, each with num
     * 10.
     */
    int page = 1;
    int num = 10;
    /**
     * Kept across view recreation on the same instance, so initView restores whichever tab was
     * chosen last.
     */
    int type = ALL_DYNAMIC;

    public final static int ALL_DYNAMIC = 1;
    public final static int MY_ATTENTION = 2;
    SchoolDynamicPresenter mPresenter;
    TextView tvTip;
    /**
     * Inflated once in initView and reused. onDynamicListComplete adds it as a header while the
     * adapter holds no items and removes it otherwise.
     */
    View emptyView;
    public SchoolDynamicFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        T.w("=================>  SchoolDynamicFragment 创建");
        View view = inflater.inflate(R.layout.fragment_school_dynamic, null);
        // Binding must come before initView, which uses list, refresh and root.
        ButterKnife.bind(this, view);
        initView();
        // Starts the first load at once. This relies on initView having just created mPresenter.
        onRefresh();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-requests the attention flag on every resume, so the header tip is updated each time
        // the fragment returns to the foreground.
        mPresenter.getSchoolDySign();
    }

    private void initView() {
        // Created before anything else because onRefresh and the header click handlers all go
        // through mPresenter. root is handed over as the presenter's content root.
        mPresenter = new SchoolDynamicPresenterImpl(this, root,true, true);
        refresh.setOnRefreshListener(this);

        //RecycleView相关
        list.setLayoutManager(new LinearLayoutManager(getContext()));

        // Starts with an empty list. Rows are bound in onBindData, which switches on the layout id
        // that getItemLayoutId chose for the same item.
        mAdapter = new QuickRecycleViewAdapter<DynamicItem>(0, new ArrayList<DynamicItem>(), list) {

            @Override
            protected void onBindData(final Context context, int position, final DynamicItem item, int itemLayoutId, ViewHelper helper) {
                // itemLayoutId is the value getItemLayoutId returned for this item, so both
                // switches must name the same layouts.
                switch (itemLayoutId) {
                    // Reached only for dy_type 6. A tap anywhere on the row opens
                    // EventInfoActivity with the item's activity_id.
                    case R.layout.item_dynamic_doing_event:
                        ImageLoader.loadAvatar(context, item.cover, ((ImageView) helper.getView(R.id.iv_poster)));
                        helper.setText(R.id.tv_event_name1, item.activity_title);
                        helper.setText(R.id.tv_time, item.start_time);
                        helper.getRootView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(getActivity(), EventInfoActivity.class);
                                i.putExtra("id",item.activity_id);
                                startActivity(i);
                            }
                        });
                        break;
                    // Reached for dy_type 1, 3 and 4. The row opens the event, but the avatar and
                    // nickname get their own listeners below, which take taps landing on them.
                    // They open the league page for type 1 and the acting user's page for types 3
                    // and 4.
                    case R.layout.item_dynamic_event:
                        ImageLoader.loadPoster(context, item.cover, ((ImageView) helper.getView(R.id.iv_poster)));
                        helper.setText(R.id.tv_event_name, item.activity_title);
                        helper.setText(R.id.tv_event_time, item.show_time);
                        helper.setText(R.id.tv_event_time1, item.start_time);
                        helper.getRootView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(getActivity(), EventInfoActivity.class);
                                i.putExtra("id",item.activity_id);
                                startActivity(i);
                            }
                        });
                        switch (item.dy_type) {
                            case 1://社团发布了活动
                                View.OnClickListener onClick1 = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent i = new Intent(getActivity(), LeagueInfoActivity.class);
                                        i.putExtra("leagueId",item.league_id);
                                        startActivity(i);
                                    }
                                };
                                ImageLoader.loadAvatar(context, item.logo, ((ImageView) helper.getView(R.id.riv_avatar)));
                                helper.setText(R.id.tv_nickname, item.league_name);
                                helper.setText(R.id.tv_event_suffix, "发布了活动");
                                helper.getView(R.id.riv_avatar).setOnClickListener(onClick1);
                                helper.getView(R.id.tv_nickname).setOnClickListener(onClick1);
                                break;
                            case 3://报名了活动
                                View.OnClickListener onClick3 = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent i = new Intent(getActivity(), UserInfoActivity.class);
                                        i.putExtra("fansId",item.fans_id);
                                        startActivity(i);
                                    }
                                };
                                ImageLoader.loadAvatar(context, item.avatar, ((ImageView) helper.getView(R.id.riv_avatar)));
                                helper.setText(R.id.tv_nickname, item.nickname);
                                helper.setText(R.id.tv_event_suffix, "报名了活动");
                                helper.getView(R.id.riv_avatar).setOnClickListener(onClick3);
                                helper.getView(R.id.tv_nickname).setOnClickListener(onClick3);
                                break;
                            case 4://点赞了活动
                                View.OnClickListener onClick4 = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent i = new Intent(getActivity(), UserInfoActivity.class);
                                        i.putExtra("fansId",item.fans_id);
                                        startActivity(i);
                                    }
                                };
                                ImageLoader.loadAvatar(context, item.avatar, ((ImageView) helper.getView(R.id.riv_avatar)));
                                helper.setText(R.id.tv_nickname, item.nickname);
                                helper.setText(R.id.tv_event_suffix, "赞了活动");
                                helper.getView(R.id.riv_avatar).setOnClickListener(onClick4);
                                helper.getView(R.id.tv_nickname).setOnClickListener(onClick4);

                                break;
                            default:
                                helper.setVisibility(R.id.riv_avatar, false);
                                helper.setVisibility(R.id.tv_nickname, false);
                                helper.setVisibility(R.id.tv_event_suffix, false);
                                break;
                        }
                        break;
                    // Reached for every dy_type other than 1, 3, 4 and 6. The leading avatar and
                    // nickname always open the acting user's page by fans_id. The second avatar
                    // and the text after the prefix depend on dy_type.
                    case R.layout.item_dynamic_notify:
                        View.OnClickListener onClickl = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(getActivity(), UserInfoActivity.class);
                                i.putExtra("fansId",item.fans_id);
                                startActivity(i);
                            }
                        };
                        ImageLoader.loadAvatar(context, item.avatar, ((ImageView) helper.getView(R.id.riv_avatar)));
                        helper.setText(R.id.tv_nickname, item.nickname);
                        helper.setText(R.id.tv_event_time, item.show_time);
                        helper.getView(R.id.riv_avatar).setOnClickListener(onClickl);
                        helper.getView(R.id.tv_nickname).setOnClickListener(onClickl);
                        // Rows are recycled, so views hidden by the default branch for one item
                        // would stay hidden for the next item bound to the same row. Making them
                        // visible first lets the switch decide again.
                        helper.setVisibility(R.id.riv_ava, true);
                        helper.setVisibility(R.id.tv_notify_suffix, true);
                        helper.setVisibility(R.id.tv_notify_prefix, true);
                        switch (item.dy_type) {
                            case 2://加入了社团
                                // The second part points to the league: its logo, its name and a
                                // tap that opens LeagueInfoActivity by league_id.
                                View.OnClickListener onClick2 = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent i = new Intent(getActivity(), LeagueInfoActivity.class);
                                        i.putExtra("leagueId",item.league_id);
                                        startActivity(i);
                                    }
                                };
                                ImageLoader.loadAvatar(context, item.logo, ((ImageView) helper.getView(R.id.riv_ava)));
                                helper.setText(R.id.tv_notify_suffix, item.league_name);
                                helper.setText(R.id.tv_notify_prefix, "加入了");

                                helper.getView(R.id.riv_ava).setOnClickListener(onClick2);
                                helper.getView(R.id.tv_notify_suffix).setOnClickListener(onClick2);
                                break;
                            case 5://关注了小伙伴
                                // Unlike the other user links, this one opens the followed user by
                                // obj_id, not the acting user's fans_id.
                                View.OnClickListener onClick5 = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent i = new Intent(getActivity(), UserInfoActivity.class);
                                        i.putExtra("fansId",item.obj_id);
                                        startActivity(i);
                                    }
                                };
                                ImageLoader.loadAvatar(context, item.obj_avatar, ((ImageView) helper.getView(R.id.riv_ava)));
                                helper.setText(R.id.tv_notify_suffix, item.obj_nickname);
                                helper.setText(R.id.tv_notify_prefix, "关注了");

                                helper.getView(R.id.riv_ava).setOnClickListener(onClick5);
                                helper.getView(R.id.tv_notify_suffix).setOnClickListener(onClick5);
                                break;
                            // Any other type, such as 0 or 7, hides the second part and leaves
                            // only the acting user and show_time.
                            default:
                                helper.setVisibility(R.id.riv_ava, false);
                                helper.setVisibility(R.id.tv_notify_suffix, false);
                                helper.setVisibility(R.id.tv_notify_prefix, false);
                                break;
                        }

                        break;
                }

            }

            @Override
            protected int getItemLayoutId(int viewType, DynamicItem dynamicItem) {
                int layoutId;
                switch (dynamicItem.dy_type) {
                    case 1:
                    case 3:
                    case 4:
                        layoutId = R.layout.item_dynamic_event;
                        break;
                    case 6:
                        layoutId = R.layout.item_dynamic_doing_event;
                        break;
                    default:
                        layoutId = R.layout.item_dynamic_notify;
                }
                return layoutId;
            }
        };
        // Each load-more call advances page before it requests, so the response reaches
        // onDynamicListComplete with page above 1 and takes the setLoaded path.
        mAdapter.setOnLoadMoreListener(new QuickRecycleViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page = page + 1;
                mPresenter.getDynamicList(type, page, num);
            }
        });
        // The header must be added before the tab backgrounds are set below, because
        // initHeaderView is what assigns rlAllDynamic and rlMyAttention.
        mAdapter.addHeaderView(initHeaderView());
        // Inflated against list with attachToRoot false, so it gets the list's layout params
        // without being attached yet.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.common_empty_txt_tip_page, list, false);
        tvTip =  (TextView) UiUtils.find(emptyView,R.id.tv_tip);
        list.setAdapter(mAdapter);
        // gray9 marks the selected tab, and the other tab gets the pressable white background, the
        // same pairing onClick applies.
        if (type == ALL_DYNAMIC){
            rlAllDynamic.setBackgroundResource(R.color.gray9);
            rlMyAttention.setBackgroundResource(R.drawable.selectable_common_white_pressed_bg);
        }else {
            rlAllDynamic.setBackgroundResource(R.drawable.selectable_common_white_pressed_bg);
            rlMyAttention.setBackgroundResource(R.color.gray9);
        }

    }

    /**
     * Inflates the header with list as parent but not attached, stores its views in the header
     * fields and routes the four clickable areas to this fragment's onClick.
     */
    private View initHeaderView(){
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_school_dynamic,list,false);
        rlNoticeHeader = (RelativeLayout) UiUtils.find(headerView,R.id.rl_notice_title);
        rlAllDynamic = (RelativeLayout) UiUtils.find(headerView,R.id.rl_all_dynamic);
        rlMyAttention = (RelativeLayout) UiUtils.find(headerView,R.id.rl_my_attention);
        rlAllLeague = (RelativeLayout) UiUtils.find(headerView,R.id.rl_all_league);
        tvNoticeContent = (TextView) UiUtils.find(headerView,R.id.tv_notice_content);
        tvNoticeTime = (TextView) UiUtils.find(headerView,R.id.tv_notice_time);
        tvAttentionTip = (TextView) UiUtils.find(headerView,R.id.tv_attention_tip);
        llHeader = (LinearLayout) UiUtils.find(headerView,R.id.ll_notice);

        rlAllDynamic.setOnClickListener(this);
        rlNoticeHeader.setOnClickListener(this);
        rlMyAttention.setOnClickListener(this);
        rlAllLeague.setOnClickListener(this);
        return headerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the presenter's view reference. ButterKnife.unbind then nulls list, refresh and
        // root through the ViewBinder.
        mPresenter.onViewDestroyed();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        page = 1;
        mPresenter.getDynamicList(type, page, num);
        mPresenter.getNotification();
        mPresenter.getSchoolDySign();
    }

    /**
     * Handles list responses from onResult, and is called with null from setError. It stops the
     * spinner, then uses setRefresh for page 1 and setLoaded for later pages, passing num to both.
     * If the adapter then holds no items, the tip text follows the current tab and emptyView is
     * shown. Otherwise emptyView is removed.
     */
    void onDynamicListComplete(ArrayList<DynamicItem> datas) {
        refresh.setRefreshing(false);
        if (page == 1) {
            mAdapter.setRefresh(datas, num);
        } else {
            mAdapter.setLoaded(datas, num);
        }
        if (mAdapter.getAdapterManager().getItemSize()<=0){
            if (type == MY_ATTENTION){
                tvTip.setText("你还没有关注的社团或小伙伴");
            }else {
                tvTip.setText("暂无更多动态");
            }
            mAdapter.addHeaderView(emptyView);
        }else {
            mAdapter.removeHeaderView(emptyView);
        }

    }

    /**
     * A null ann, which setError passes for a failed notice request, hides the whole notice block.
     * Otherwise the announcement's content and ctime are shown.
     */
    void onAnnouncementComplete(AnnouncementItem ann) {
        if (ann != null) {
            llHeader.setVisibility(View.VISIBLE);
            tvNoticeContent.setText(ann.content);
            tvNoticeTime.setText(ann.ctime);
        } else {
            llHeader.setVisibility(View.GONE);
        }

    }

    @Override
    public void setError(int errorCode, String error, String key) {
        // The key is the one given to requestData. Only the list and notice keys get follow-up
        // handling. A failed getDynamicSign request only stops the spinner and leaves the tip as
        // it was.
        refresh.setRefreshing(false);
        switch (key) {
            case "getDynamicList":
                onDynamicListComplete(null);
                break;
            case "getNotification":
                onAnnouncementComplete(null);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the four header areas wired in initHeaderView.
        switch (v.getId()) {
            case R.id.rl_notice_title:
                startActivity(new Intent(getActivity(), NoticeListActivity.class));
                break;
            // Switching tabs resets page to 1, so the response replaces the list. The attention
            // flag is fetched again.
            case R.id.rl_all_dynamic:
                rlAllDynamic.setBackgroundResource(R.color.gray9);
                rlMyAttention.setBackgroundResource(R.drawable.selectable_common_white_pressed_bg);
                type = ALL_DYNAMIC;
                page = 1;
                mPresenter.getDynamicList(type,page,num);
                mPresenter.getSchoolDySign();
                break;
            case R.id.rl_my_attention:
                // When loginIntercept returns true, the tab, type and list stay unchanged. The
                // cast requires the host activity to be a BaseActivity, or it throws
                // ClassCastException.
                if (!LogicManager.loginIntercept((BaseActivity) getActivity())){
                    rlAllDynamic.setBackgroundResource(R.drawable.selectable_common_white_pressed_bg);
                    rlMyAttention.setBackgroundResource(R.color.gray9);
                    type = MY_ATTENTION;
                    page = 1;
                    mPresenter.getDynamicList(type,page,num);
                    mPresenter.getSchoolDySign();
                }
                break;
            case R.id.rl_all_league:
                startActivity(new Intent(getActivity(), LeagueHomeActivity.class));
                break;
        }
    }

    /**
     * Fed from the getDynamicSign response. The tip is visible only when myattention equals 1.
     */
    void onDynamicSign(boolean isAttention){
        tvAttentionTip.setVisibility(isAttention?View.VISIBLE:View.GONE);
    }
    @Override
    public void scrollToTop() {
        list.scrollToPosition(0);
    }

    /**
     * Inner rather than static, so onResult can call the fragment's completion methods directly.
     * The key strings passed to requestData are the same ones onResult and the fragment's setError
     * switch on, so a key renamed in one place must change in all three.
     */
    class SchoolDynamicPresenterImpl extends BasePresenter<SchoolDynamicFragment> implements SchoolDynamicPresenter {

        public SchoolDynamicPresenterImpl(SchoolDynamicFragment view, ViewGroup contentRoot,boolean isNetError,boolean isLoading) {
            super(view,contentRoot,isNetError,isLoading);
        }

        @Override
        protected void onResult(Result result, String key) {
            switch (key) {
                case "getDynamicList":
                    // result.data is cast without a check. Its runtime type depends on the service
                    // method behind each key.
                    onDynamicListComplete((ArrayList<DynamicItem>) result.data);
                    break;
                case "getNotification":
                    // Only the first announcement is used, which fills the header's single notice
                    // slot.
                    onAnnouncementComplete(((ArrayList<AnnouncementItem>) result.data).get(0));
                    break;
                case "getDynamicSign":
                    onDynamicSign(((CommontField)result.data).myattention==1);
                    break;
            }
        }

        @Override
        public void getDynamicList(int type, int page, int num) {
            // The arguments come straight from the fragment's type, page and num fields.
            requestData(RetrofitWapper.getInstance().getNetService(ActLogApi.class).getSchoolDynamic(type, page, num), "getDynamicList");
        }

        @Override
        public void getNotification() {
            requestData(RetrofitWapper.getInstance().getNetService(Announcement.class).getAnn(1, 1), "getNotification");
        }

        @Override
        public void getSchoolDySign() {
            // Reported under the key getDynamicSign, not the method's own name, because that is
            // the key onResult checks.
            requestData(RetrofitWapper.getInstance().getNetService(ActLogApi.class).getSchoolDySign(), "getDynamicSign");
        }

        @Override
        public void onViewDestroyed() {
            // Clears the view reference inherited from BasePresenter. The fragment calls this from
            // onDestroyView.
            view = null;
        }
    }


}
