/*
 * Shows one user's profile: a header with avatar, name, medals, counts, follow state, a carousel
 * of joined leagues and recent activity, above a paged list of events the user took part in. The
 * intent's int extra picks the user, and each new intent builds a fresh presenter and requests
 * clubs, events and activity. onResume requests member info and switches between own-profile and
 * other-profile layouts by comparing that id with the stored token. The presenter answers through
 * the MemberInfoView callbacks, and the shared page field decides whether an event response
 * replaces or extends the list. Follow and blacklist changes go through confirmation dialogs, and
 * follow state drives a sliding animation of the header's follow badge.
 */
package com.dorbeno.stjia.ui.accountinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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
import com.dorbeno.stjia.core.mvp.model.Activity;
import com.dorbeno.stjia.core.mvp.model.League;
import com.dorbeno.stjia.im.activity.ImChatActivity;
import com.dorbeno.stjia.im.utils.Constants;
import com.dorbeno.stjia.im.utils.FlagMessageUtils;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.manager.business.LogicManager;
import com.dorbeno.stjia.manager.business.NumberProcess;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.accountinfo.model.DynamicInfo;
import com.dorbeno.stjia.ui.accountinfo.model.MemberInfo;
import com.dorbeno.stjia.ui.accountinfo.presenter.MemberInfoPresenter;
import com.dorbeno.stjia.ui.accountinfo.presenter.MemberInfoPresenterImpl;
import com.dorbeno.stjia.ui.accountinfo.view.MemberInfoView;
import com.dorbeno.stjia.ui.collection.AttentionActivity;
import com.dorbeno.stjia.ui.collection.AttentionsRefreshEvent;
import com.dorbeno.stjia.ui.comment.PublishContentActivity;
import com.dorbeno.stjia.ui.home.school.leaugeevent.EventInfoActivity;
import com.dorbeno.stjia.ui.league.LeagueInfoActivity;
import com.dorbeno.stjia.ui.square.NewsInfoFlexibleActivity;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.utils.T;
import com.dorbeno.stjia.utils.UiUtils;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;
import com.dorbeno.stjia.widget.customview.zoomhorizontalscroll.ZoomScrollView;
import com.dorbeno.stjia.widget.dialog.CommonTipDialog;
import com.dorbeno.stjia.widget.transformation.BlurTransformation;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nineoldandroids.animation.ValueAnimator;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the swipe-to-refresh listener, as the view the presenter reports results to, and as the
 * click listener for the bottom bar buttons and the header's fans and following rows.
 */
public class UserInfoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, MemberInfoView, View.OnClickListener {

    /**
     * Extra key for the int id of the user to show; it is also used when one profile opens another
     * from an activity item.
     */
    public static final String FANS_ID = "fansId";
    /**
     * Extra key for a string naming the screen that opened this one; a confirmed follow change
     * posts an AttentionsRefreshEvent only when it equals AttentionActivity's simple name.
     */
    public static final String JUNP_FROM = "jumpFrom";

    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    @Bind(R.id.fl_collect)
    FrameLayout flCollect;
    @Bind(R.id.fl_chat)
    FrameLayout flChat;
    @Bind(R.id.tv_reply)
    TextView tvReply;
    @Bind(R.id.fl_comment)
    FrameLayout flComment;
    @Bind(R.id.rl_float_layout)
    RelativeLayout rlFloatLayout;
    @Bind(R.id.refresh_root)
    CoordinatorLayout refreshRoot;
    @Bind(R.id.rl_add_attention)
    RelativeLayout rlAddAttention;
    @Bind(R.id.rl_has_attention)
    RelativeLayout rlHasAttention;

    /**
     * Id of the profile being shown; onResume and onCreateOptionsMenu compare it with the parsed
     * token to tell the user's own profile from someone else's.
     */
    private int mFansId;
    private String jumpFrom;
    private MemberInfoPresenter mMemberPresenter;
    /**
     * Backing list handed to mQuickAdapter at construction; the adapter's setRefresh and setLoaded
     * calls update the list's contents.
     */
    private ArrayList<Activity> Events = new ArrayList<>();// 参与赛事
    /**
     * Set by setAppliedClub before the carousel is built; carousel indices point into this list.
     */
    private ArrayList<League> Leagues; // 参与队俱乐部
    private QuickRecycleViewAdapter<Activity> mQuickAdapter;
    /**
     * One-based page of the event list. It is reset to 1 for a new intent or a pull to refresh,
     * and raised by load-more. setAppliedEvent and setError read it to choose between replacing
     * and appending.
     */
    private int page = 1;
    /**
     * Page size sent with each event request and given to the adapter with each result.
     */
    private final int num = 10;
    /**
     * Stays null until onCreateOptionsMenu inflates the menu, and stays null for good when
     * getMtyle is not 0, which is why onResume checks it.
     */
    private MenuItem menuItem;
    private View mHeader;
    View footer;
    FrameLayout flZoom;
    TextView tvCurrentLeagueName;
    /**
     * Id and index of the league logo currently centred in the carousel, updated by its scroll
     * listener; a logo tap opens a league only when the tapped index equals mCenterIndex.
     */
    private int currentLeagueId;
    private int mCenterIndex;
    /**
     * attentionCode is the follow code that setAttentionTextStatus reads. originAttentionCode
     * starts at -1, a value no response matches, so the first member info always runs
     * setAttentionStatus, and later loads run it only when the code changes.
     */
    private int attentionCode;
    private int originAttentionCode = -1;
    FrameLayout flEmpty;
    LinearLayout ll_event_container;
    TextView tv_attention_status;
    FrameLayout fl_attention;
    TextView tv_school;
    TextView tv_job;
    ImageView iv_avatar;
    LinearLayout ll_medal;
    LinearLayout ll_fans;
    LinearLayout ll_attention;
    RoundedImageView ivHeader;
    TextView tvName;
    TextView tvIntro;
    TextView tv_attention_num;
    TextView tv_fans_num;
    ImageView iv_other_league;
    ImageView iv_other_event;
    ImageView iv_my_league;
    ImageView iv_my_event;
    /**
     * Filled from is_reject on each member info load and flipped locally as soon as the user
     * confirms the blacklist dialog.
     */
    private boolean isInMyBlackList;
    LinearLayout ll_dynamic_container;
    LinearLayout ll_recent_dynamic;
    LinearLayout ll_joined_league;
    private boolean isIntercept;
    /**
     * The last activity list received. showMemberInfo renders it again once the avatar URL is
     * known.
     */
    private ArrayList<DynamicInfo> dynamics;
    /**
     * Null until member info arrives, and showDynamicList renders nothing before then. The two IM
     * fields carry the same avatar and the nickname into the chat screen.
     */
    private String avatarUrl;
    private String imNickName;
    private String imAvatarUrl;
    /**
     * Set only in onResume; showDynamicList and the toolbar menu click read it to switch between
     * own-profile and other-profile behaviour.
     */
    private boolean isMe;

    /**
     * When the activity receives a new intent, the same instance reloads everything for the user
     * that intent names.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initByIntent(intent);
    }

    /**
     * The order matters. The layout must be set before ButterKnife.bind can find the views.
     * initView uses the bound views and builds the adapter that later responses fill. initByIntent
     * creates the presenter that onResume then uses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persion_info);
        ButterKnife.bind(this);
        initView();
        initByIntent(getIntent());
    }

    /**
     * doLogic already asks for the activity list, so this requests it a second time for the same
     * user.
     */
    private void initByIntent(Intent intent) {
        doLogic(intent);

        getDynamicInfo();
    }

    /**
     * Reads the target user, resets paging so the first event response replaces the list, shows
     * the refresh spinner, and issues the three list requests through a new presenter.
     */
    private void doLogic(Intent intent) {
        // The intent must carry extras: getExtras returns null otherwise and the next line would
        // throw. A missing id reads as 0, and a missing jumpFrom reads as an empty string.
        Bundle bundle = intent.getExtras();
        mFansId = bundle.getInt(FANS_ID);
        jumpFrom = bundle.getString(JUNP_FROM, "");
        page = 1;
        refresh.setRefreshing(true);
        // A new presenter is built per intent, so every later call and callback goes through the
        // one created for the current user.
        mMemberPresenter = new MemberInfoPresenterImpl(this, refreshRoot, true, true);
        getClubInfo();
        getEvents();
        getDynamicInfo();
    }

    /**
     * Member info is requested on every resume, so counts and follow state reflect changes made on
     * screens opened from here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMemberPresenter.getMemberInfo(mFansId);
        // An empty token means nobody is signed in, so the menu item is hidden. Otherwise the
        // token is parsed as the signed-in user's numeric id; a non-numeric token makes parseInt
        // throw.
        String token = UserPreference.getToken(this);
        if (TextUtils.isEmpty(token)) {
            if (menuItem != null) {
                menuItem.setVisible(false);
            }
        } else {
            if (menuItem != null) {
                menuItem.setVisible(true);
            }
            // On the user's own profile the menu shows the edit icon and follow, chat, favourite
            // and recent activity are hidden. Each visibility set here has an opposite in the else
            // branch, so switching users with onNewIntent leaves no stale state.
            if (mFansId == Integer.parseInt(token)) {
                isMe = true;
                if (menuItem != null)
                    menuItem.setIcon(R.mipmap.ic_edit);
                flCollect.setVisibility(View.GONE);
                fl_attention.setVisibility(View.GONE);
                flChat.setVisibility(View.GONE);
                ll_recent_dynamic.setVisibility(View.GONE);
                iv_my_event.setVisibility(View.VISIBLE);
                iv_other_event.setVisibility(View.GONE);
                iv_my_league.setVisibility(View.VISIBLE);
                iv_other_league.setVisibility(View.GONE);
            } else {
                isMe = false;
                if (menuItem != null) {
                    menuItem.setIcon(R.mipmap.ic_blacklist);
                }
                flCollect.setVisibility(View.VISIBLE);
                fl_attention.setVisibility(View.VISIBLE);
                flChat.setVisibility(View.VISIBLE);
                ll_recent_dynamic.setVisibility(View.VISIBLE);
                iv_other_event.setVisibility(View.VISIBLE);
                iv_my_event.setVisibility(View.GONE);
                iv_other_league.setVisibility(View.VISIBLE);
                iv_my_league.setVisibility(View.GONE);
            }

        }

    }

    /**
     * The dialog is shown first and then given its text and OK action, both picked from
     * isInMyBlackList. On OK the flag flips at once without waiting for the presenter's result,
     * and the next member info load overwrites it from is_reject.
     */
    private void showAddOrRemoveInBlackListDialog() {
        final CommonTipDialog dialog = new CommonTipDialog(this);
        dialog.show();
        if (isInMyBlackList) {
            dialog.setDialogContent(getString(R.string.delete_in_black_list), getString(R.string.ok), getString(R.string.cancel));
            dialog.setOkClickListener(new CommonTipDialog.OnOkClickListener() {
                @Override
                public void onOk() {
                    mMemberPresenter.cancelReject(mFansId);
                    isInMyBlackList = false;
                }
            });
        } else {
            MobclickAgent.onEvent(this,"STJ_App_Person_BlacklistClick");
            dialog.setDialogContent(getString(R.string.add_in_black_list), getString(R.string.ok), getString(R.string.cancel));
            dialog.setOkClickListener(new CommonTipDialog.OnOkClickListener() {
                @Override
                public void onOk() {
                    MobclickAgent.onEvent(UserInfoActivity.this,"STJ_App_Person_BlacklistClick_Confirm");
                    mMemberPresenter.addReject(mFansId);
                    isInMyBlackList = true;
                }
            });
        }
    }

    /**
     * When getMtyle is above 0, the bottom bar is hidden and neither the toolbar menu click nor
     * the bar buttons get listeners. initHeaderView must run before the adapter is given mHeader
     * as its header view.
     */
    private void initView() {
        supportActionToolbar(true);
        if (UserPreference.getMtyle(this) > 0) {
            rlFloatLayout.setVisibility(View.GONE);
        } else {
            rlFloatLayout.setVisibility(View.VISIBLE);
            // The single menu item opens account editing on the user's own profile and the
            // blacklist dialog on anyone else's, reading isMe at click time.
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if(isMe) {
                        jumpTo(AccountInfoActivity.class);
                    } else {
                        showAddOrRemoveInBlackListDialog();
                    }
                    return true;
                }
            });
            flCollect.setOnClickListener(this);
            flComment.setOnClickListener(this);
            flChat.setOnClickListener(this);
        }

        initHeaderView();
        refresh.setOnRefreshListener(this);
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(this));

        mQuickAdapter = new QuickRecycleViewAdapter<Activity>(R.layout.item_person_home_event, Events, list) {
            // Fills one event row with club logo, club name, title and start time. A row tap sends
            // activity_id, parsed to int, to the event screen, so a non-numeric id would throw
            // there.
            @Override
            protected void onBindData(Context context, int position, final Activity item, int itemLayoutId, ViewHelper helper) {

                ImageLoader.loadLogo(UserInfoActivity.this, item.club_logo, (ImageView) helper.getView(R.id.iv_logo));
                helper.setText(R.id.tv_club_name, item.club_name);
                helper.setText(R.id.tv_event_name, item.activity_title);
                helper.setText(R.id.tv_event_time, item.start_time);
                helper.setOnClickListener(R.id.rl_event, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(UserInfoActivity.this,"STJ_App_Person_Activity");
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", Integer.parseInt(item.activity_id));
                        jumpTo(EventInfoActivity.class, bundle);

                    }
                });
            }
        };
        // Load-more raises page before requesting, so the response reaches setAppliedEvent with
        // page above 1 and is appended. For example, after the first page of 10 the next request
        // asks for page 2.
        mQuickAdapter.setOnLoadMoreListener(new QuickRecycleViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                getEvents();
            }
        });
        list.setAdapter(mQuickAdapter);
        mQuickAdapter.addHeaderView(mHeader);
        mQuickAdapter.addFooterView(initFooterView());
    }

    /**
     * The header is inflated without a parent, so layout attributes on its root are ignored. Every
     * header view reference is looked up once here and kept in a field for the response callbacks
     * to fill.
     */
    private void initHeaderView() {
        mHeader = LayoutInflater.from(this).inflate(R.layout.header_user_info, null);
        ivHeader = (RoundedImageView) UiUtils.find(mHeader, R.id.iv_header);
        tvName = (TextView) UiUtils.find(mHeader, R.id.tv_name);
        tvIntro = (TextView) UiUtils.find(mHeader, R.id.tv_intro);
        flEmpty = (FrameLayout) UiUtils.find(mHeader, R.id.fl_empty);
        ll_joined_league = (LinearLayout) UiUtils.find(mHeader, R.id.ll_joined_league);
        tvCurrentLeagueName = (TextView) UiUtils.find(mHeader, R.id.tv_current_league_name);
        ll_event_container = (LinearLayout) UiUtils.find(mHeader, R.id.ll_event_container);
        flZoom = (FrameLayout) UiUtils.find(mHeader, R.id.fl_zoom);
        tv_attention_status = (TextView) UiUtils.find(mHeader, R.id.tv_attention_status);
        fl_attention = (FrameLayout) UiUtils.find(mHeader, R.id.fl_attention);
        tv_school = (TextView) UiUtils.find(mHeader, R.id.tv_school);
        tv_job = (TextView) UiUtils.find(mHeader, R.id.tv_job);
        ll_medal = (LinearLayout) UiUtils.find(mHeader, R.id.ll_medal);
        iv_avatar = (ImageView) UiUtils.find(mHeader, R.id.iv_avatar);
        tv_attention_num = (TextView) UiUtils.find(mHeader, R.id.tv_attention_num);
        tv_fans_num = (TextView) UiUtils.find(mHeader, R.id.tv_fans_num);
        iv_other_league = (ImageView) UiUtils.find(mHeader, R.id.iv_other_league);
        iv_other_event = (ImageView) UiUtils.find(mHeader, R.id.iv_other_event);
        iv_my_league = (ImageView) UiUtils.find(mHeader, R.id.iv_my_league);
        iv_my_event = (ImageView) UiUtils.find(mHeader, R.id.iv_my_event);
        ll_dynamic_container = (LinearLayout) UiUtils.find(mHeader, R.id.ll_dynamic_container);
        ll_recent_dynamic = (LinearLayout) UiUtils.find(mHeader, R.id.ll_recent_dynamic);
        ll_fans = (LinearLayout) UiUtils.find(mHeader, R.id.ll_fans);
        ll_attention = (LinearLayout) UiUtils.find(mHeader, R.id.ll_attention);
        ll_fans.setOnClickListener(this);
        ll_attention.setOnClickListener(this);
    }

    /**
     * The footer is inflated against the list without being attached, so its root layout
     * parameters are kept. It is stored so setAppliedEvent and setError can hide it when there are
     * no events.
     */
    private View initFooterView() {
        footer = LayoutInflater.from(this).inflate(R.layout.footer_user_info, list, false);
        return footer;
    }

    private void getEvents() {
        // Asks for the given page of num events for this user; the last argument is always 1 here.
        mMemberPresenter.getApplyEventList(mFansId, page, num, 1);
    }

    private void getClubInfo() {
        mMemberPresenter.getApplyClubList(mFansId);
    }

    private void getDynamicInfo() {
        mMemberPresenter.getDynamicInfo(mFansId);
    }

    /**
     * Rebuilds the league carousel from Leagues each time the club list arrives. Clearing both
     * containers first keeps repeated loads from stacking logos or scroll views.
     */
    private void initHorizontalView() {
        View zoom = LayoutInflater.from(this).inflate(R.layout.item_zoom_scroll_view, null);
        LinearLayout llImageContainer = (LinearLayout) UiUtils.find(zoom, R.id.ll_image_container);
        ZoomScrollView svHairstyleType = (ZoomScrollView) UiUtils.find(zoom, R.id.sv_hairstyle_type);
        svHairstyleType.setParentScroll(list);
        svHairstyleType.setScrollChangeListener(new ZoomScrollView.OnScrollChangeListener() {
            @Override
            public void OnScrollChange(int centerViewIndex) {
                String leagueName = null;
                T.i("tvCurrentLeagueName = " + ((leagueName = Leagues.get(centerViewIndex).club_name)));
                tvCurrentLeagueName.setText(leagueName);
                mCenterIndex = centerViewIndex;
                currentLeagueId = Integer.parseInt(Leagues.get(centerViewIndex).club_id);
                T.i("mCenterIndex = " + mCenterIndex);
                T.i("currentLeagueId = " + currentLeagueId);
            }
        });
        T.i("===================== initHorizontalView ============================");
        llImageContainer.removeAllViews();
        flZoom.removeAllViews();
        View[] viewArray = new View[Leagues.size()];

        // For example, if the screen width is 1080 and width comes back as 279, PADDING is (1080 -
        // 279) / 2 = 400 and height is (int)(279 / 186 * 193) = 289. A spacer of that width before
        // the first logo and after the last lets either end logo sit in the middle of a
        // screen-wide scroller.
        int screenWidth = AndroidUtils.getScreenWidth();
        int width = AndroidUtils.dip2Px(93);
        int PADDING = (screenWidth - width) / 2;
        int height = (int) (width / 186f * 193f);

        LinearLayout.LayoutParams paramsView = new LinearLayout.LayoutParams(PADDING, height);
        LinearLayout.LayoutParams itemView = new LinearLayout.LayoutParams(width, height);

        View paddingView = new View(this);
        View paddingView1 = new View(this);
        paddingView.setLayoutParams(paramsView);
        paddingView1.setLayoutParams(paramsView);
        llImageContainer.addView(paddingView);
        for (int i = 0; i < Leagues.size(); i++) {
            View item = LayoutInflater.from(this).inflate(R.layout.item_league_logo_scroll, llImageContainer, false);
            item.setLayoutParams(itemView);
            // The tag holds the logo's index in Leagues. On a tap it is compared with
            // mCenterIndex, so tapping a logo that is not centred does nothing.
            item.setTag(i);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = (int) v.getTag();
                    T.i("id = " + id);
                    T.i("currentLeagueId = " + currentLeagueId);
                    if (id == mCenterIndex) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("leagueId", currentLeagueId);
                        jumpTo(LeagueInfoActivity.class, bundle);
                    }
                }
            });
            ImageView ivLogo = (ImageView) UiUtils.find(item, R.id.iv_logo);
            ImageLoader.loadLogo(this, Leagues.get(i).club_logo, ivLogo);
            viewArray[i] = item;
            llImageContainer.addView(item);
        }
        llImageContainer.addView(paddingView1);
        // viewArray excludes the two spacer views, so the indices the scroll view reports line up
        // with Leagues.
        svHairstyleType.setChildViews(viewArray);
        flZoom.addView(zoom);
    }

    @Override
    public void setMemberInfo(MemberInfo datas) {
        showMemberInfo(datas);
    }

    /**
     * Leagues is assigned before initHorizontalView reads it. An empty list hides the
     * joined-leagues section and leaves the old carousel views in place.
     */
    @Override
    public void setAppliedClub(ArrayList<League> datas) {
        Leagues = datas;
        if (datas.size() > 0) {
            ll_joined_league.setVisibility(View.VISIBLE);
            initHorizontalView();
        } else {
            ll_joined_league.setVisibility(View.GONE);
        }
    }

    /**
     * The avatar is loaded twice: blurred into the background image as RGB_565, which uses 2 bytes
     * per pixel instead of 4, and unblurred into the round header image.
     */
    private void showMemberInfo(MemberInfo member) {
        ImageLoader.getPicasso(this)
                .load(member.avatar)
                .transform(new BlurTransformation(this, 8, 10))
                .config(Bitmap.Config.RGB_565)
                .into(iv_avatar);
        ImageLoader.loadAvatar(this, member.avatar, ivHeader);
        tvName.setText(member.nickname);
        tvIntro.setText(getString(R.string.user_info_signature, member.signature));
        tvReply.setText(NumberProcess.showLimitPlus(member.comment_num));
        // attentionCode is stored before setAttentionStatus because the text update inside the
        // animation reads that field. For example, the first load with is_attention 1 differs from
        // -1 and animates, while a later resume that again returns 1 changes nothing.
        attentionCode = member.is_attention;
        if (attentionCode != originAttentionCode) {
            setAttentionStatus(member.is_attention);
            originAttentionCode = attentionCode;
        }
        tv_school.setText(member.school_name);
        tv_job.setText(member.duty);
        tv_attention_num.setText(member.attention_num);
        tv_fans_num.setText(member.fans_num);
        showMedal(member.medal);
        isInMyBlackList = member.is_reject == 1;
        // The avatar URL is stored before showDynamicList. An activity list that arrived earlier
        // was held back until now.
        imAvatarUrl = avatarUrl = member.avatar;
        imNickName = member.nickname;
        showDynamicList();
    }

    /**
     * Always adds five equal-width slots, since each has weight 1 and zero width. Only the first
     * min(5, medal count) slots get an icon and a count; medals.size() - 1 >= i is the same as i <
     * size. For example, two medals fill slots 0 and 1 and leave slots 2 to 4 as inflated.
     */
    private void showMedal(List<MemberInfo.Medal> medals) {
        ll_medal.removeAllViews();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        for (int i = 0; i < 5; i++) {
            View item = LayoutInflater.from(this).inflate(R.layout.item_user_info_medal, ll_medal, false);
            item.setLayoutParams(params);
            if (medals != null && medals.size() - 1 >= i) {
                ImageView ivMedal = (ImageView) item.findViewById(R.id.iv_medal);
                TextView tvMedalNum = (TextView) item.findViewById(R.id.tv_medal_num);
                ivMedal.setVisibility(View.VISIBLE);
                tvMedalNum.setVisibility(View.VISIBLE);
                ImageLoader.getPicasso(this).load(medals.get(i).icon).into(ivMedal);
                tvMedalNum.setText(getString(R.string.medal_num, medals.get(i).num));
            }
            ll_medal.addView(item);
        }
    }

    /**
     * Resets paging so the event response replaces the list, then requests member info, events,
     * clubs and activity again.
     */
    @Override
    public void onRefresh() {
        page = 1;
        mMemberPresenter.getMemberInfo(mFansId);
        getEvents();
        getClubInfo();
        getDynamicInfo();
    }

    /**
     * Any event response stops the spinner. Page 1 replaces the adapter data and later pages
     * extend it. The empty state is then chosen from the adapter's total item count, not from this
     * page alone.
     */
    @Override
    public void setAppliedEvent(ArrayList<Activity> datas) {
        refresh.setRefreshing(false);
        if (page == 1) {
            mQuickAdapter.setRefresh(datas, num);
        } else {
            mQuickAdapter.setLoaded(datas, num);
        }
        if (mQuickAdapter.getAdapterManager().getItemSize() > 0) {
            ll_event_container.setVisibility(View.VISIBLE);
            flEmpty.setVisibility(View.GONE);
            footer.setVisibility(View.VISIBLE);
        } else {

            ll_event_container.setVisibility(View.GONE);
            flEmpty.setVisibility(View.VISIBLE);
            footer.setVisibility(View.GONE);
        }
    }

    /**
     * isOpen is true when the follow badge is currently slid sideways. Codes 1, 3 and 4 pick
     * animation 2 if it is open and 1 if not. Code 2 picks 3 if open and 0 if closed, and 0
     * matches no case in attentionStatusChanged, so nothing moves. Only codes 1 and 4 show the
     * already-following button; code 2, code 3 and any other code show the follow button.
     */
    public void setAttentionStatus(int is_attention) {
        boolean isOpen = com.nineoldandroids.view.ViewHelper.getTranslationX(fl_attention) != 0;
        switch (is_attention) {
            case 1:
                attentionStatusChanged(isOpen ? 2 : 1);
                attentionTa(true);
                break;
            case 2:
                attentionStatusChanged(isOpen ? 3 : 0);
                attentionTa(false);
                break;
            case 3:
                attentionStatusChanged(isOpen ? 2 : 1);
                attentionTa(false);
                break;
            case 4:
                attentionStatusChanged(isOpen ? 2 : 1);
                attentionTa(true);
                break;
            default:
                attentionTa(false);
                break;
        }
    }

    /**
     * Shows exactly one of the two follow buttons; showAttentionDialog later reads which one is
     * visible to decide whether to follow or unfollow.
     */
    private void attentionTa(boolean isAttention) {
        if (isAttention) {
            rlAddAttention.setVisibility(View.GONE);
            rlHasAttention.setVisibility(View.VISIBLE);
        } else {
            rlAddAttention.setVisibility(View.VISIBLE);
            rlHasAttention.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the stored code to the badge label: 1 to 4 each pick a string, and any other code
     * leaves the current text.
     */
    public void setAttentionTextStatus() {
        switch (attentionCode) {
            case 1:
                tv_attention_status.setText(getString(R.string.attention));
                break;
            case 2:
                tv_attention_status.setText(getString(R.string.no_attention));
                break;
            case 3:
                tv_attention_status.setText(getString(R.string.be_attention));
                break;
            case 4:
                tv_attention_status.setText(getString(R.string.each_attention));
                break;
        }
    }

    /**
     * The code is stored before setAttentionStatus, because the animation's text update reads
     * attentionCode rather than the argument.
     */
    @Override
    public void setAttentionResult(int is_attention) {
        attentionCode = is_attention;
        setAttentionStatus(is_attention);
    }

    /**
     * Stores the list and renders it. Nothing shows until member info has supplied avatarUrl;
     * showMemberInfo calls showDynamicList again at that point.
     */
    @Override
    public void setDynamicInfo(ArrayList<DynamicInfo> datas) {
        dynamics = datas;
        showDynamicList();
    }

    /**
     * A successful blacklist sets code 2, which shows the follow button and, when the badge is
     * open, slides it back. The flag message with the user's id is sent whether or not the call
     * succeeded.
     */
    @Override
    public void setRejectResult(boolean isReject) {
        if (isReject) {
            attentionCode = 2;
            setAttentionStatus(attentionCode);
        }
        FlagMessageUtils.sendFlagMessage(String.valueOf(mFansId), "attentionStatusChange");

    }

    /**
     * Called from both setDynamicInfo and showMemberInfo, so the container is cleared before each
     * rebuild. An empty list, a null list or a missing avatar URL hides the whole section.
     */
    private void showDynamicList() {
        if(isMe) {
            ll_recent_dynamic.setVisibility(View.GONE);
        } else {
            if (dynamics != null && dynamics.size() > 0 && avatarUrl != null) {
                ll_recent_dynamic.setVisibility(View.VISIBLE);
                ll_dynamic_container.removeAllViews();
                for (final DynamicInfo info : dynamics) {
                    View item = LayoutInflater.from(this).inflate(R.layout.item_user_info_recent_dynamic_layout, ll_dynamic_container, false);
                    LinearLayout ll_homepage = (LinearLayout) UiUtils.find(item, R.id.ll_homepage);
                    RelativeLayout rl_event_news = (RelativeLayout) UiUtils.find(item, R.id.rl_event_news);
                    TextView tv_type = (TextView) UiUtils.find(item, R.id.tv_type);
                    TextView tv_user = (TextView) UiUtils.find(item, R.id.tv_user);
                    ImageLoader.loadPoster(this, info.cover, (ImageView) UiUtils.find(item, R.id.iv_poster));
                    ImageLoader.loadAvatar(this, avatarUrl, (ImageView) UiUtils.find(item, R.id.iv_icon));
                    // Type 1 opens an event by its id, type 2 opens a news item under the "newsid"
                    // key, and type 3 opens another profile under FANS_ID. Any other type gets no
                    // label and no tap action.
                    switch (info.type) {
                        case 1: // 赛事
                            tv_type.setText(getString(R.string.dynamic_event));
                            item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MobclickAgent.onEvent(UserInfoActivity.this,"STJ_App_Person_Trends_Activities");
                                    Bundle eventBundle = new Bundle();
                                    eventBundle.putInt("id", info.obj_id);
                                    jumpTo(EventInfoActivity.class, eventBundle);
                                }
                            });
                            break;
                        case 2: //资讯
                            tv_type.setText(getString(R.string.dynamic_news));
                            item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MobclickAgent.onEvent(UserInfoActivity.this,"STJ_App_Person_Trends_Read");
                                    Bundle newsBundle = new Bundle();
                                    newsBundle.putInt("newsid", info.obj_id);
                                    jumpTo(NewsInfoFlexibleActivity.class, newsBundle);
                                }
                            });
                            break;
                        case 3: //个人
                            tv_type.setText(getString(R.string.dynamic_user));
                            item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle userBundle = new Bundle();
                                    userBundle.putInt(FANS_ID, info.obj_id);
                                    jumpTo(UserInfoActivity.class, userBundle);
                                }
                            });
                            break;
                    }
                    // Only type 3 uses the profile-card layout. Every other type, including
                    // unknown ones, falls to the title, author and logo layout.
                    if (info.type == 3) {
                        ll_homepage.setVisibility(View.VISIBLE);
                        rl_event_news.setVisibility(View.GONE);
                        tv_user.setVisibility(View.VISIBLE);
                        TextView tvNickName = (TextView) UiUtils.find(item, R.id.tv_name);
                        TextView tvSignature = (TextView) UiUtils.find(item, R.id.tv_signature);
                        tv_user.setText(info.nickname);
                        tvNickName.setText(info.nickname);
                        tvSignature.setText(getString(R.string.user_info_signature, info.signature));
                    } else {
                        ll_homepage.setVisibility(View.GONE);
                        rl_event_news.setVisibility(View.VISIBLE);
                        TextView tvTitle = (TextView) UiUtils.find(item, R.id.tv_title);
                        TextView tvTag = (TextView) UiUtils.find(item, R.id.tv_tag);
                        ImageView ivTag = (ImageView) UiUtils.find(item, R.id.iv_tag);
                        ImageLoader.loadLogo(this, info.avatar, ivTag);
                        tvTitle.setText(info.title);
                        tvTag.setText(info.author);
                    }
                    ll_dynamic_container.addView(item);
                }
            } else {
                ll_recent_dynamic.setVisibility(View.GONE);
            }
        }

    }

    // 1: slide out, 2: slide in and out again, 3: slide back in
    private void attentionStatusChanged(int type) {
        // Each case animates the badge's horizontal offset between 0 and its measured width, and
        // sets the label once from attentionCode at a chosen frame. Any type other than 1, 2 or 3
        // does nothing.
        ValueAnimator animator;
        switch (type) {
            case 1:
                animator = ValueAnimator.ofFloat(0, fl_attention.getMeasuredWidth()).setDuration(200);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The label changes on the frame whose value is exactly 0, which for this
                        // animation is its first frame, before the badge moves out.
                        float value = (float) animation.getAnimatedValue();
                        if(value == 0) {
                            setAttentionTextStatus();
                        }
                        com.nineoldandroids.view.ViewHelper.setTranslationX(fl_attention, value);
                    }
                });
                animator.start();
                break;
            case 2:
                animator = ValueAnimator.ofFloat(fl_attention.getMeasuredWidth(), 0, fl_attention.getMeasuredWidth()).setDuration(400);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    // oldValue starts at -Float.MAX_VALUE so the first frame never counts as a
                    // decrease. The label changes once, on the first frame where the value falls,
                    // as the badge starts moving back in, and change then stops it from firing
                    // again.
                    float oldValue = -Float.MAX_VALUE;
                    boolean change = true;
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        if(change && Math.max(value, oldValue) > value) {
                            setAttentionTextStatus();
                            change = false;
                        }
                        oldValue = value;
                        com.nineoldandroids.view.ViewHelper.setTranslationX(fl_attention, value);
                    }

                });
                animator.start();
                break;
            case 3:
                animator = ValueAnimator.ofFloat(fl_attention.getMeasuredWidth(), 0).setDuration(200);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Here 0 is the end value, so the label changes on the last frame, once
                        // the badge is fully back in place.
                        float value = (float) animation.getAnimatedValue();
                        if(value == 0) {
                            setAttentionTextStatus();
                        }
                        com.nineoldandroids.view.ViewHelper.setTranslationX(fl_attention, value);
                    }
                });
                animator.start();
                break;
        }
    }

    /**
     * Any error stops the spinner. A club error hides the league section. An event error on page 1
     * clears the list and shows the empty state; on a later page it hands the adapter a null page
     * instead. Other keys get no further handling.
     */
    @Override
    public void setError(int errorCode, String error, String key) {
        refresh.setRefreshing(false);
        switch (key) {
            case "getApplyClub":
                ll_joined_league.setVisibility(View.GONE);
                break;
            case "getApplyEvent":
                if (page == 1) {
                    mQuickAdapter.setRefresh(null, num);
                    ll_event_container.setVisibility(View.GONE);
                    footer.setVisibility(View.GONE);
                    flEmpty.setVisibility(View.VISIBLE);
                } else {
                    mQuickAdapter.setLoaded(null, num);
                }
                break;
        }
    }

    /**
     * The fans and following rows open the list screen without any check. The favourite, comment
     * and chat buttons act only when LogicManager.praiseAndCollectIntercept returns false.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.ll_attention:
                bundle = new Bundle();
                bundle.putInt(FansAndAttentionActivity.TYPE, FansAndAttentionActivity.ATTENTION);
                bundle.putInt(FansAndAttentionActivity.USER_ID, mFansId);
                jumpTo(FansAndAttentionActivity.class, bundle);
                break;
            case R.id.fl_collect:
                MobclickAgent.onEvent(this,"STJ_App_Person_Follow");
                if (!LogicManager.praiseAndCollectIntercept(this)) {
                    showAttentionDialog();
                }
                break;
            case R.id.fl_comment:
                MobclickAgent.onEvent(this,"STJ_App_Person_Comments");
                if (!LogicManager.praiseAndCollectIntercept(UserInfoActivity.this)) {
                    bundle = new Bundle();
                    bundle.putInt("obj_id", mFansId);
                    bundle.putInt("obj_type", 5);
                    jumpTo(PublishContentActivity.class, bundle);
                }
                break;
            case R.id.fl_chat:
                MobclickAgent.onEvent(this,"STJ_App_Person_Text");
                if (!LogicManager.praiseAndCollectIntercept(UserInfoActivity.this)) {
                    bundle = new Bundle();
                    // The avatar and nickname come from the last member info load and are null if
                    // it has not arrived yet.
                    bundle.putString(Constants.MEMBER_ID, String.valueOf(mFansId));
                    bundle.putString(Constants.MEMBER_AVATAR, imAvatarUrl);
                    bundle.putString(Constants.MEMBER_NAME, imNickName);
                    jumpTo(ImChatActivity.class, bundle);
                }
                break;
            case R.id.ll_fans:
                bundle = new Bundle();
                bundle.putInt(FansAndAttentionActivity.TYPE, FansAndAttentionActivity.FANS);
                bundle.putInt(FansAndAttentionActivity.USER_ID, mFansId);
                jumpTo(FansAndAttentionActivity.class, bundle);
                break;
        }
    }

    /**
     * Whether the user is already followed is read from which follow button attentionTa made
     * visible, and that value is fixed when the dialog opens. On OK the intercept check runs
     * again, and the presenter is asked for the opposite state.
     */
    private void showAttentionDialog() {
        final boolean currentlyAttention = rlHasAttention.getVisibility() == View.VISIBLE;
        final CommonTipDialog dialog = new CommonTipDialog(this);
        dialog.show();
        if (currentlyAttention) {
            dialog.setDialogContent(getString(R.string.remove_attention_he_tip), getString(R.string.ok), getString(R.string.cancel));
        } else {
            dialog.setDialogContent(getString(R.string.attention_he_tip), getString(R.string.ok), getString(R.string.cancel));
        }

        dialog.setOkClickListener(new CommonTipDialog.OnOkClickListener() {
            @Override
            public void onOk() {
                boolean isIntercept = LogicManager.praiseAndCollectIntercept(UserInfoActivity.this);
                if (!isIntercept) {
                    // The refresh event is posted before the follow request is made, and only when
                    // the screen was opened from the following list.
                    if(TextUtils.equals(jumpFrom, AttentionActivity.class.getSimpleName())) {
                        EventBus.getDefault().post(new AttentionsRefreshEvent());
                    }
                    mMemberPresenter.doAttention(flCollect, mFansId, 5, !currentlyAttention);
                }

            }
        });

    }

    /**
     * The menu is inflated only when getMtyle is 0; otherwise menuItem stays null. The icon choice
     * repeats onResume's token check, since either method may run first. Returning true displays
     * the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (UserPreference.getMtyle(this) == 0) {
            getMenuInflater().inflate(R.menu.menu_user_info, menu);
            menuItem = menu.findItem(R.id.action_edit);
            String token = UserPreference.getToken(this);
            if (TextUtils.isEmpty(token)) {
                menuItem.setVisible(false);
            } else {
                menuItem.setVisible(true);
                if (mFansId == Integer.parseInt(token)) {
                    menuItem.setIcon(R.mipmap.ic_edit);
                } else {
                    menuItem.setIcon(R.mipmap.ic_blacklist);
                }
            }
        }
        return true;
    }

}
