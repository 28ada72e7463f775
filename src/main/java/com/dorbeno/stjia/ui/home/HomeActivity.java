/*
 * Hosts the app's three-tab home screen. The school, square and mine tabs share one container, and
 * each tab's fragment is created once, added, then hidden or shown as the user switches, while
 * currentTab and originFragment track which one is on screen. Around the tabs it drives a floating
 * publish button, a reveal search bar, a 'me' badge count refreshed on resume and when messages
 * arrive, a new-event poster banner fetched on each resume, routing of a launch that came from a
 * notification, and the app-update dialog. Downloading an update is gated on write-storage
 * permission through HomeActivityPermissionsDispatcher, whose result callback is forwarded from
 * onRequestPermissionsResult.
 */
package com.dorbeno.stjia.ui.home;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.BaseApp;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.config.Globals;
import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.model.City;
import com.dorbeno.stjia.core.mvp.model.EventPushInfo;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.mvp.model.Update;
import com.dorbeno.stjia.core.retrofit.ActivityApi;
import com.dorbeno.stjia.im.utils.ChatManager;
import com.dorbeno.stjia.im.utils.NotificationUtils;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.manager.appupdate.DownloadService;
import com.dorbeno.stjia.manager.badgenumtree.BadgeManager;
import com.dorbeno.stjia.manager.business.LogicManager;
import com.dorbeno.stjia.manager.business.NumberProcess;
import com.dorbeno.stjia.manager.business.SupportCitiesManager;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.WebViewActivity;
import com.dorbeno.stjia.ui.comment.ChatCenterActivity;
import com.dorbeno.stjia.ui.home.mine.MineFragment;
import com.dorbeno.stjia.ui.home.school.SchoolFragment;
import com.dorbeno.stjia.ui.home.school.leaugeevent.EventInfoActivity;
import com.dorbeno.stjia.ui.home.square.SquareFragment;
import com.dorbeno.stjia.ui.login.LoginActivity;
import com.dorbeno.stjia.ui.messagecenter.MessageCenterActivity1;
import com.dorbeno.stjia.ui.search.SearchActivity;
import com.dorbeno.stjia.ui.square.NewsInfoFlexibleActivity;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.utils.DeviceUtils;
import com.dorbeno.stjia.utils.T;
import com.dorbeno.stjia.utils.Toaster;
import com.dorbeno.stjia.utils.UiUtils;
import com.dorbeno.stjia.widget.customview.revealAnimatior.view.RevealSearchView;
import com.dorbeno.stjia.widget.dialog.UpdateDialog;
import com.nineoldandroids.animation.Animator;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@RuntimePermissions
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.container)
    FrameLayout container;
    @Bind(R.id.rl_school)
    RelativeLayout rlSchool;// 大学
    @Bind(R.id.rl_square)
    RelativeLayout rlSquare;// 广场
    @Bind(R.id.rl_mine)
    RelativeLayout rlMine;// 我的
    @Bind(R.id.ll_tab)
    LinearLayout llTab;
    @Bind(R.id.reveal_search)
    RevealSearchView revealSearch;
    @Bind(R.id.iv_event_poster)
    ImageView ivEventPoster;// 活动海报
    @Bind(R.id.iv_close)
    ImageView ivClose;// 关闭
    @Bind(R.id.rl_new_event)
    RelativeLayout rlNewEvent;// 新活动背景
    @Bind(R.id.tv_mine_tip)
    TextView tvMineTip;
    @Bind(R.id.iv_publish)
    ImageView ivPublish;// 发布

    /**
     * The fragment now shown in the container. jumpToFragment hides it on the next switch, and
     * onBackPressed compares it by identity with mSchoolFragment.
     */
    private Fragment originFragment;
    /**
     * The selected tab: 0 before the first switch, 1 school, 2 square, 3 mine.
     */
    int currentTab;

    /**
     * Tab fragments are created lazily on first selection and kept for the activity's life, so
     * each tab keeps its state while hidden.
     */
    private SchoolFragment mSchoolFragment;
    private SquareFragment mSquareFragment;

    private MineFragment mMineFragment;
    private String eventUrl;// 新活动的地址
    private String downLoadUrl;// 新版本的地址
    private EventPushInfo eventPushInfo;// 从网络拿到的数据
    /**
     * The publish button's intended state. It flips as soon as an animation starts, so a repeated
     * show or dismiss call does not replay the fade.
     */
    boolean isPublishShowing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        // Publishes this activity through a static on BaseApp; onDestroy clears it again.
        BaseApp.homeActivityInstance = this;
        // initView must follow ButterKnife.bind, because it sets listeners on the bound views.
        initView();

        // Handles a launch from a notification before the default tab opens; the detail activities
        // it starts go on top of this one.
        initIntent(getIntent());
        // An Update object already held in Globals triggers the update dialog here.
        if (Globals.update != null) {
            checkUpdate(Globals.update);
        }
        // currentTab is still 0 at this point, so this adds the school fragment rather than
        // scrolling it.
        openSchoolFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge count and the event banner reflect changes made on
        // other screens.
        fetchRedTipInfo();
        // The supported city list is fetched once and cached in Globals.citys. On failure it stays
        // null and the next resume retries.
        if (Globals.citys == null) {
            SupportCitiesManager.getSupportCity(new SupportCitiesManager.SupportCityCallBack() {
                @Override
                public void onSuccess(ArrayList<City> citys) {
                    Globals.citys = citys;
                }

                @Override
                public void onFailed() {

                }
            });
        }

        requestNewEvent();// 拿新活动数据
    }


    public interface PublishClickListerer {
        void onPublishClick();
    }

    /**
     * 获取“我”上红点信息
     */
    private void fetchRedTipInfo() {
        BadgeManager.fetchNewMessage(new BadgeManager.BadgeCallBack() {
            @Override
            public void showPoint() {
                // Does not touch views here. It posts message 1 to notificationHandler, whose
                // handler fetches the badge data again and only then calls updateRedTip.
                notificationHandler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * 修改“我”的角标数字
     */
    private void updateRedTip() {
        // Reads the count of the badge node keyed "Main". Any value above 0 shows the tip with
        // text from NumberProcess.showLimitPlus; 0 or less hides it with GONE, so it takes no
        // layout space.
        int tipNum = BadgeManager.getInstance().getBadgeNum("Main").getCount();
        if (tipNum > 0) {
            tvMineTip.setText(NumberProcess.showLimitPlus(tipNum));
            tvMineTip.setVisibility(View.VISIBLE);
        } else {
            tvMineTip.setVisibility(View.GONE);
        }
        // 通知“我”修改
        if (mMineFragment != null) {
            // MineFragment refreshes its own badges only if the mine tab was ever opened, since
            // the fragment is created lazily.
            mMineFragment.resumeTip();
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        rlSquare.setOnClickListener(this);
        rlSchool.setOnClickListener(this);
        rlMine.setOnClickListener(this);
        ivEventPoster.setOnClickListener(this);
        ivPublish.setOnClickListener(this);

        ivClose.setOnClickListener(this);
        // Through UiUtils, registers a runnable on the banner's layout that hides it. The banner
        // starts hidden until requestNewEvent has a poster to show.
        UiUtils.addOnGlobalLayoutListener(rlNewEvent, new Runnable() {
            @Override
            public void run() {
                rlNewEvent.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Switches the container to fragment in one transaction. It hides the fragment shown before,
     * then adds fragment when isAdd is true or shows it otherwise. Callers pass true only for an
     * instance they just created, so each fragment is added once and later switches just hide and
     * show it.
     */
    public void jumpToFragment(Fragment fragment, boolean isAdd) {
        FragmentTransaction mFt = getSupportFragmentManager().beginTransaction();
        if (originFragment != null) {
            mFt.hide(originFragment);
        }
        if (isAdd) {
            mFt.add(R.id.container, fragment);
        } else {
            mFt.show(fragment);
        }
        mFt.commit();
        originFragment = fragment;
    }

    @Override
    public void onBackPressed() {
        // Back from square or mine returns to the school tab. Only on the school tab does it leave
        // the activity.
        if (originFragment != mSchoolFragment) {
            openSchoolFragment();
        } else {
            super.onBackPressed();
        }
    }

    public void openSquareFragment() {
        // Square never shows the publish button, so the button is faded out first.
        dismissPublish();
        rlSquare.setSelected(true);
        rlSchool.setSelected(false);
        rlMine.setSelected(false);
        boolean add = false;
        if (mSquareFragment == null) {
            add = true;
            mSquareFragment = SquareFragment.getInstance();
        }
        // Tapping the square tab while it is already selected scrolls its list to the top instead
        // of running a transaction.
        if (currentTab == 2) {
            mSquareFragment.scrollToTop();
        } else {
            jumpToFragment(mSquareFragment, add);
        }
        currentTab = 2;
    }

    public void openSchoolFragment() {
        rlSquare.setSelected(false);
        rlSchool.setSelected(true);
        rlMine.setSelected(false);

        boolean add = false;
        if (mSchoolFragment == null) {
            add = true;
            mSchoolFragment = SchoolFragment.getInstance();
        }
        // Same reselect-to-scroll rule as the square tab. When arriving from another tab, the
        // publish button comes back only if the school fragment is on page index 2.
        if (currentTab == 1) {
            mSchoolFragment.scrollToTop();
        } else {
            jumpToFragment(mSchoolFragment, add);
            if (mSchoolFragment.getCurrentPageIndex() == 2) {
                showPublish();
            }
        }

        currentTab = 1;
    }

    public void openMineFragment() {
        dismissPublish();
        // Leaving the school tab also fades the publish button out over 700 ms, on top of
        // dismissPublish's own 500 ms fade.
        if (currentTab == 1) {
            YoYo.with(Techniques.FadeOut).duration(700).playOn(ivPublish);
        }
        currentTab = 3;
        rlSquare.setSelected(false);
        rlSchool.setSelected(false);
        rlMine.setSelected(true);

        boolean add = false;
        if (mMineFragment == null) {
            add = true;
            mMineFragment = MineFragment.getInstance();
        }

        // Unlike the other tabs, reselecting mine runs the transaction again with the same
        // fragment.
        jumpToFragment(mMineFragment, add);
    }

    public void showPublish() {
        // Manager accounts never get the publish button, so the call does nothing for them.
        if (!LogicManager.isManagerAccount(this)) {
            if (!isPublishShowing) {
                isPublishShowing = true;
                YoYo.with(Techniques.FadeIn).duration(500).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        // Alpha is set to 0 before the view becomes visible, so it does not flash
                        // fully opaque before the fade-in begins.
                        ivPublish.setAlpha(0);
                        ivPublish.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).playOn(ivPublish);
            }
        }
    }

    public void dismissPublish() {
        if (!LogicManager.isManagerAccount(this)) {
            if (isPublishShowing) {
                isPublishShowing = false;
                YoYo.with(Techniques.FadeOut).duration(500).withListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The view goes GONE only when the fade-out ends, so it first disappears
                        // visually and then stops taking taps.
                        ivPublish.setAlpha(0);
                        ivPublish.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).playOn(ivPublish);
            }
        }
    }

    /**
     * Page 1 selects the league-member hint, the campus analytics event and search_type 1. Any
     * other page, for example 0 or 2, selects the news/event hint, the square event and
     * search_type 2.
     */
    public void showRevealSearchView(final int mCurrentPage) {
        revealSearch.setVisibility(View.VISIBLE);
        revealSearch.showSearch();
        revealSearch.setSearchHint(mCurrentPage == 1 ? R.string.event_league_member_search_hint : R.string.news_event_search_hint);
        revealSearch.setSearchListener(new RevealSearchView.OnKeyboardSearchClick() {
            @Override
            public void onSearch(String content) {
                MobclickAgent.onEvent(HomeActivity.this, mCurrentPage == 1 ? "STJ_App_Campus_Search" : "STJ_App_Square_Search");
                Bundle bundle = new Bundle();
                bundle.putString("search_content", content);
                bundle.putInt("search_type", mCurrentPage == 1 ? 1 : 2);
                jumpTo(SearchActivity.class, bundle);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_publish:
                // Within this class, showPublish runs only from openSchoolFragment, and the
                // publish tap is handed to the school fragment.
                SchoolFragment.getInstance().momentPublishClick();
                break;
            case R.id.rl_school:
                openSchoolFragment();
                break;
            case R.id.rl_square:
                openSquareFragment();
                break;
            case R.id.rl_mine:
                openMineFragment();
                break;
            case R.id.iv_event_poster:
                // Ignored until requestNewEvent has stored an event. The poster's url, image,
                // description and name are passed to WebViewActivity and the banner is hidden, but
                // eventPushInfo stays set.
                if (eventPushInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", eventPushInfo.url);
                    bundle.putString("imgUrl", eventPushInfo.poster);
                    bundle.putString("content", eventPushInfo.description);
                    bundle.putString("title", eventPushInfo.name);
                    jumpTo(WebViewActivity.class, bundle);
                    rlNewEvent.setVisibility(View.GONE);
                    eventUrl = null;
                }
                break;
            case R.id.iv_close:
                // Closing only hides the banner. Since requestNewEvent runs on every resume, the
                // banner shows again if the server still returns an event.
                rlNewEvent.setVisibility(View.GONE);
                eventUrl = null;
                break;
        }
    }

    /**
     * 获取push的数据
     */
    private void requestNewEvent() {
        // Skipped when offline or when no login token is stored, which leaves any earlier banner
        // as it is.
        if (DeviceUtils.isNetworkAvailable(BaseApp.getInstance().getApplicationContext())
                && !TextUtils.isEmpty(UserPreference.getToken(BaseApp.app))) {
            // The request runs on the io scheduler and its result arrives on the main thread,
            // which the view updates in the callback need.
            RetrofitWapper.getInstance().getNetService(ActivityApi.class)
                    .getEventPush()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<ArrayList<EventPushInfo>>>() {
                        @Override
                        public void call(Result<ArrayList<EventPushInfo>> result) {
                            // Only the first event in the list is used, and only if it has a
                            // non-empty url. An empty list or null data changes nothing.
                            if (result.data != null && result.data.size() > 0) {
                                if (TextUtils.isEmpty(result.data.get(0).url)) {
                                    return;
                                }
                                eventPushInfo = result.data.get(0);
                                eventUrl = eventPushInfo.url;
                                ImageLoader.getPicasso(HomeActivity.this)
                                        .load(eventPushInfo.poster)
                                        .into(ivEventPoster);
                                rlNewEvent.setVisibility(View.VISIBLE);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failed request keeps the previous event; the next resume tries again.
                        }
                    });
        }
    }


    /**
     * A static nested class that holds the activity through a WeakReference, so a still-queued
     * message does not keep a finished activity reachable.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<HomeActivity> mActivity;

        public MyHandler(HomeActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // May be null once the activity has been collected. The null check happens inside the
            // callback, just before updateRedTip would run.
            final HomeActivity activity = mActivity.get();
            switch (msg.what) {
                // Message 1, sent by fetchRedTipInfo, fetches badge data again and refreshes the
                // 'me' tip when the callback fires.
                case 1:
                    BadgeManager.fetchNewMessage(new BadgeManager.BadgeCallBack() {
                        @Override
                        public void showPoint() {
                            if (activity != null) activity.updateRedTip();
                        }
                    });

                    break;
            }
        }
    }

    /**
     * Created in a field initializer, so the handler binds to the looper of the thread that
     * constructs the activity.
     */
    public MyHandler notificationHandler = new MyHandler(this);

    private void initIntent(Intent data) {
        // Acts only when a notification has set BaseApp.jumpFromNotification. The flag is cleared
        // first, so a later onCreate does not route again.
        if (!BaseApp.jumpFromNotification) {
        } else {
            BaseApp.jumpFromNotification = false;
            // States 1 and 2 open the message or chat center; with no login token, LoginActivity
            // is started after it and sits on top. States 3 and 4 pass BaseApp.messageId as
            // "newsid" or "id". Any other value opens nothing.
            switch (BaseApp.messageState) {
                case 1:// 系统消息
                    jumpTo(MessageCenterActivity1.class);
                    if (TextUtils.isEmpty(UserPreference.getToken(BaseApp.app))) {
                        jumpTo(LoginActivity.class);
                    }
                    break;
                case 2:// 聊天
                    jumpTo(ChatCenterActivity.class);
                    if (TextUtils.isEmpty(UserPreference.getToken(BaseApp.app))) {
                        jumpTo(LoginActivity.class);
                    }
                    break;
                case 3:// 新闻
                    Bundle bundle3 = new Bundle();
                    bundle3.putInt("newsid", BaseApp.messageId);
                    jumpTo(NewsInfoFlexibleActivity.class, bundle3);
                    break;
                case 4:// 活动联盟
                    Bundle bundle4 = new Bundle();
                    bundle4.putInt("id", BaseApp.messageId);
                    jumpTo(EventInfoActivity.class, bundle4);
                    break;
            }
            // Reset after any state, so the same notification is not handled twice.
            BaseApp.messageState = 0;
        }
    }

    /**
     * 升级提醒
     */
    public void checkUpdate(final Update update) {
        // Stored before the has_update check, because download() reads downLoadUrl later from the
        // permission flow rather than from update.
        downLoadUrl = update.url;
        T.i("current version = " + AndroidUtils.getVersionCode(this));
        // has_update 0 shows nothing. Otherwise is_force picks the dialog: 1 forced, 2 suggested,
        // any other value none.
        if (update.has_update == 0) {
            return;
        }
        switch (update.is_force) {
            case 1: {// 强制升级
                final UpdateDialog forceDialog = new UpdateDialog(this);
                // The forced dialog cannot be dismissed by an outside touch and gets only an OK
                // label, with an empty cancel label. Its cancel action runs onBackPressed instead
                // of just closing the dialog.
                forceDialog.setCanceledOnTouchOutside(false);
                forceDialog.show();
                forceDialog.setDialogContent(update.title, update.comment,
                        AndroidUtils.getString(R.string.ok), "");
                forceDialog.setOkClickListener(new UpdateDialog.OnOkClickListener() {
                    @Override
                    public void onOk() {
                        forceDialog.dismiss();
                        // downloadWithCheck calls download() at once if storage permission is
                        // held. Otherwise it asks for the permission, and download() runs from the
                        // permission result.
                        HomeActivityPermissionsDispatcher.downloadWithCheck(HomeActivity.this);
                    }
                });
                forceDialog.setCancelClickListener(new UpdateDialog.OnCancelClickListener() {
                    @Override
                    public void onCancel() {
                        onBackPressed();
                    }
                });
            }
            break;
            case 2: {// 建议升级
                final UpdateDialog suggestDialog = new UpdateDialog(this);
                // The suggested dialog can be dismissed by touching outside it, and its cancel
                // action just closes it.
                suggestDialog.setCanceledOnTouchOutside(true);
                suggestDialog.show();
                suggestDialog.setDialogContent(update.title, update.comment,
                        AndroidUtils.getString(R.string.download), AndroidUtils.getString(R.string.cancel));
                suggestDialog.setOkClickListener(new UpdateDialog.OnOkClickListener() {
                    @Override
                    public void onOk() {
                        suggestDialog.dismiss();
                        HomeActivityPermissionsDispatcher.downloadWithCheck(HomeActivity.this);
                    }
                });
                suggestDialog.setCancelClickListener(new UpdateDialog.OnCancelClickListener() {
                    @Override
                    public void onCancel() {
                        suggestDialog.dismiss();
                    }
                });
            }
            break;
        }
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void download() {
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("downloadUrl", downLoadUrl);
        startService(intent);
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showDeniedForDownload() {
        Toaster.showShort(this, getString(R.string.please_open_write_sdcard_permission));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, the dispatcher never sees its request code and neither download
        // nor showDeniedForDownload runs after the system prompt.
        HomeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static set in onCreate and drops queued badge messages.
        BaseApp.homeActivityInstance = null;
        notificationHandler.removeMessages(1);
        // Leaving home also logs out of chat and removes all notifications.
        ChatManager.getInstance().logout();// 聊天登出
        NotificationUtils.removeAllNotification(BaseApp.app);
    }

    // 收到消息
    public void onReceivedMessage() {
        // Takes the same path as onResume: it fetches badges and refreshes the 'me' tip through
        // the handler.
        fetchRedTipInfo();
    }
}
