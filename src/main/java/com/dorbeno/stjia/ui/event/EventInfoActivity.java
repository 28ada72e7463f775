/*
 * Shows the detail page of one event. It reads the event id from the launching Intent, asks the
 * presenter to load that event, and fills the bound views when the presenter calls back
 * setActivityInfo. Taps on like, collect, comment and apply go through onClick to the presenter or
 * to other screens; apply results come back through activityApplySuccess or setError. During
 * scrolling, the touch callbacks and onScrollChanged share mScrollY, mDownTransY and isIntercept
 * to slide the bottom bar away and back, and a short animation finishes the slide when the finger
 * lifts.
 */
package com.dorbeno.stjia.ui.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.mvp.model.Activity;
import com.dorbeno.stjia.core.mvp.presenter.EventInfoPresenter;
import com.dorbeno.stjia.core.mvp.presenter.impl.EventInfoPresenterImpl;
import com.dorbeno.stjia.core.mvp.view.EventInfoView;
import com.dorbeno.stjia.manager.AnimYoyoManager;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.manager.business.LogicManager;
import com.dorbeno.stjia.manager.business.NumberProcess;
import com.dorbeno.stjia.ui.comment.PublishContentActivity;
import com.dorbeno.stjia.ui.league.LeagueInfoActivity;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.manager.events.RefreshAuditData;
import com.dorbeno.stjia.utils.Toaster;
import com.dorbeno.stjia.widget.customview.observalescroll.ObservableScrollView;
import com.dorbeno.stjia.widget.customview.observalescroll.ObservableScrollViewCallbacks;
import com.dorbeno.stjia.widget.customview.observalescroll.ScrollState;
import com.dorbeno.stjia.widget.customview.porterMaskImage.PorterShapeImageView;
import com.dorbeno.stjia.widget.dialog.LoadingDialog;
import com.dorbeno.stjia.widget.dialog.ShareBottomDialog;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.socialize.UMShareAPI;
import de.greenrobot.event.EventBus;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class EventInfoActivity extends BaseActivity implements EventInfoView,
        ObservableScrollViewCallbacks, View.OnClickListener {
    // 必须字段，标识活动Id
    public static final String ACTIVITY_ID = "id";

    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_publish_time)
    TextView tvPublishTime;
    @Bind(R.id.iv_logo)
    PorterShapeImageView ivLogo;
    @Bind(R.id.tv_club_name)
    TextView tvClubName;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_event_time)
    TextView tvEventTime;
    @Bind(R.id.tv_event_address)
    TextView tvEventAddress;
    @Bind(R.id.tv_event_member)
    TextView tvEventMember;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.tv_likes)
    TextView tvLikes;
    @Bind(R.id.tv_reply)
    TextView tvReply;
    @Bind(R.id.btn_apply)
    Button btnApply;
    @Bind(R.id.ll_bottom)
    RelativeLayout llBottom;
    @Bind(R.id.observable_scroll)
    ObservableScrollView scrollContent;
    @Bind(R.id.iv_likes)
    ImageView ivLikes;
    @Bind(R.id.iv_collect)
    ImageView ivCollect;
    @Bind(R.id.fl_likes)
    FrameLayout rlLikes;
    @Bind(R.id.fl_collect)
    FrameLayout flCollect;
    @Bind(R.id.fl_comment)
    FrameLayout flComment;
    @Bind(R.id.root)
    RelativeLayout root;
    @Bind(R.id.refresh_root)
    android.view.ViewGroup refreshRoot;


    private EventInfoPresenter mPresenter;
    /**
     * Scroll position captured at finger-down; onScrollChanged measures deltaY from it.
     */
    private int mScrollY;
    /**
     * Bottom bar translation captured at finger-down, used as the starting point when scrolling
     * back up.
     */
    private float mDownTransY;
    /**
     * The share fields stay null until setActivityInfo runs, so a share opened before the event
     * loads passes nulls to the dialog.
     */
    private String shareImgUrl;
    /**
     * Set on lift or cancel and cleared at the next finger-down; onScrollChanged reads it to
     * decide whether to track the finger.
     */
    private boolean isIntercept = false;
    private String shareContent;
    private String shareTitle;
    private String shareUrl;
    private String shareWeiboContent;
    private int mActivityId;
    /**
     * Parsed from club_id in setActivityInfo and sent as leagueId when the league screen is
     * opened.
     */
    private int leagueId;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventinfo);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        supportActionToolbar(true);
        mToolbar.setOnMenuItemClickListener(onMenuItemClickListener);
        flComment.setOnClickListener(this);
        // 获取活动id
        mActivityId = getIntent().getIntExtra(ACTIVITY_ID, 0);
        scrollContent.setScrollViewCallbacks(this);
        mPresenter = new EventInfoPresenterImpl(this, refreshRoot, true, true);
        // The load starts only after the scroll callbacks are registered and the presenter is
        // built. If the Intent has no ACTIVITY_ID, the request goes out with id 0.
        mPresenter.getActivityInfo(mActivityId);
    }


    @Override protected void onDestroy() {
        super.onDestroy();
    }


    @Override public void setActivityInfo(Activity activity) {
        // 分享信息
        shareImgUrl = activity.shareimg;
        shareContent = activity.sharecontent;
        shareTitle = activity.sharetitle;
        shareUrl = activity.shareurl;
        shareWeiboContent = activity.sinasharecontent;
        ImageLoader.loadLogo(this, activity.cover, ivAvatar);
        tvType.setText(activity.activity_category_name);
        ImageLoader.loadLogo(this, activity.club_logo, ivLogo);
        tvClubName.setText(activity.club_name);
        // verify_status 4 shows the start time in place of the publish time; every other status
        // shows publish_time.
        if (activity.verify_status == 4)
            tvPublishTime.setText(activity.start_time);
        else tvPublishTime.setText(activity.publish_time);
        tvTitle.setText(activity.activity_title);
        tvEventTime.setText(activity.start_end_time);
        tvEventAddress.setText(activity.address);
        tvEventMember.setText(activity.apply_join_num);
        // club_id, praise_num and comment_num arrive as strings. Integer.parseInt throws
        // NumberFormatException on a non-numeric value, which ends this method before the later
        // views are filled.
        leagueId = Integer.parseInt(activity.club_id);
        //点赞
        if (activity.is_campus_activity != 1)
            rlLikes.setVisibility(View.GONE);
        // The like control is hidden unless is_campus_activity is 1, though its listener is still
        // attached below. Its selected state mirrors is_parised and is the state onClick later
        // flips: a selected icon sends false to doPraise.
        if (activity.is_parised == 1)
            ivLikes.setSelected(true);
        else ivLikes.setSelected(false);
        rlLikes.setOnClickListener(this);
        //收藏
        if (activity.is_collect == 1)
            ivCollect.setSelected(true);
        else
            ivCollect.setSelected(false);
        flCollect.setOnClickListener(this);
        tvLikes.setText(NumberProcess.showLimitPlus(Integer.parseInt(activity
                .praise_num)));
        tvReply.setText(NumberProcess.showLimitPlus(Integer.parseInt(activity.comment_num)));
        webView.loadDataWithBaseURL(null, activity.detail_intro, "text/html",
                "utf-8", null);
        // 报名状态
        switch (activity.is_apply) {
            // Only case -1 with verify_status 1 attaches the click listener, so the apply button
            // responds to taps in that state alone. An is_apply value outside -1 to 3 leaves the
            // button's text and enabled state untouched.
            case -1:
                // 仅在可报名时允许点击报名
                if (activity.verify_status == 1) {
                    btnApply.setEnabled(true);
                    btnApply.setText(AndroidUtils.getString(R.string.event_apply));
                    btnApply.setOnClickListener(this);
                } else {
                    btnApply.setText(AndroidUtils.getString(R.string.event_apply_end));
                    btnApply.setEnabled(false);
                }
                break;
            case 0:// 待审核
                // A pending application with verify_status 4 is shown as failed; any other pending
                // case shows the checking text.
                if (activity.verify_status == 4) {
                    btnApply.setEnabled(false);
                    btnApply.setText(AndroidUtils.getString(R.string.event_apply_failed));
                } else {
                    btnApply.setEnabled(false);
                    btnApply.setText(AndroidUtils.getString(R.string.event_checking));
                }
                break;
            case 1:// 已报名
                btnApply.setEnabled(false);
                btnApply.setText(AndroidUtils.getString(R.string.event_applied));
                break;
            case 2:
            case 3:// 报名失败
                btnApply.setEnabled(false);
                btnApply.setText(AndroidUtils.getString(R.string.event_apply_failed));
                break;
        }
    }


    /**
     * Called after doApply from onClick, and closes the progress dialog that onClick opened.
     * Statuses 0 to 3 pick the text and an unknown status keeps the old text. In every case the
     * button ends disabled and plays a flip-in animation.
     */
    @Override public void activityApplySuccess(int status) {
        LoadingDialog.dismissProgress(this);
        switch (status) {
            case 0:// 0 报名待审核
                btnApply.setText(AndroidUtils.getString(R.string.event_checking));
                break;
            case 1:// 1 报名成功
                btnApply.setText(AndroidUtils.getString(R.string.event_applied));
                break;
            case 2:// 2 报名失败
            case 3:// 3 报名失败
                btnApply.setText(AndroidUtils.getString(R.string.event_apply_failed));
                break;
        }
        btnApply.setEnabled(false);
        AnimYoyoManager.FlipInX(btnApply);
    }


    @Override public void onScrollChanged(int scrollY, boolean firstScroll,
                                          boolean dragging) {
        // The bar follows the finger while a finger is down, or on any event that reports
        // dragging. Once the finger lifts, scroll events without a drag are ignored, so they do
        // not fight the animation started in onUpOrCancelMotionEvent.
        if (dragging || !isIntercept) {
            // deltaY is the distance from the scroll position at finger-down, not from the
            // previous event. For example, a start at 400 and a current position of 460 give 60.
            int deltaY = scrollY - mScrollY;
            if (deltaY >= 0) {
                float transY = ViewHelper.getTranslationY(llBottom);
                // Scrolling down sets the translation straight to deltaY while the bar is still
                // partly visible. Once the stored translation has reached the bar height, later
                // events pin it at that height, so the bar stays fully hidden.
                if (transY < llBottom.getHeight()) {
                    ViewHelper.setTranslationY(llBottom, deltaY);
                } else {
                    ViewHelper.setTranslationY(llBottom, llBottom.getHeight());
                }
            } else {
                float transY = ViewHelper.getTranslationY(llBottom);
                if (transY > 0) {
                    // Scrolling back counts from the offset at finger-down. With an offset of 120
                    // and a deltaY of -30, the bar sits at 90.
                    ViewHelper.setTranslationY(llBottom, Math.max(0f, mDownTransY + deltaY));
                } else {
                    ViewHelper.setTranslationY(llBottom, 0);
                }
            }
        }
    }


    /**
     * Records both baselines before any movement, and puts onScrollChanged back into finger
     * tracking for the new gesture.
     */
    @Override public void onDownMotionEvent() {
        mScrollY = scrollContent.getCurrentScrollY();
        mDownTransY = ViewHelper.getTranslationY(llBottom);
        isIntercept = false;
    }


    @Override public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        isIntercept = true;
        // UP slides the bar out by its full height and DOWN brings it back to 0. Any other state
        // leaves the bar where the drag left it.
        if (scrollState == ScrollState.UP) {
            animateBottomLayout(llBottom.getHeight());
        }

        if (scrollState == ScrollState.DOWN) {
            animateBottomLayout(0);
        }
    }


    private void animateBottomLayout(float toY) {
        // The animation starts from the current translation, so the 200 ms slide continues from
        // wherever dragging stopped. Each frame writes the animated value back to the bar.
        ValueAnimator animator = ValueAnimator.ofFloat(ViewHelper.getTranslationY(llBottom), toY);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                float translationY = ((Float) animation.getAnimatedValue()).floatValue();
                ViewHelper.setTranslationY(llBottom, translationY);
            }
        });
        animator.start();
    }


    /**
     * After an audit action, the screen shows a toast, posts RefreshAuditData on the default
     * EventBus so its subscribers can reload, and then leaves through goBack.
     */
    @Override public void onAuditResule(boolean isPass) {
        Toaster.showShort(this, "操作成功！");
        EventBus.getDefault().post(new RefreshAuditData());
        goBack();
    }

    @Override public void setError(int errorCode, String error, String key) {
        // Only the eventApply key is handled, to close the progress dialog opened before doApply;
        // errors under any other key leave the screen unchanged.
        switch (key) {
            case "eventApply":
                LoadingDialog.dismissProgress(this);
                break;
        }
    }


    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_league:
                Bundle leagueBundle = new Bundle();
                leagueBundle.putInt("leagueId", leagueId);
                jumpTo(LeagueInfoActivity.class, leagueBundle);
                break;
            case R.id.fl_collect:
                // The presenter is called only when the intercept check returns false. The
                // requested state is the inverse of the icon's current selection, so each tap
                // toggles collect on or off.
                if (!LogicManager.praiseAndCollectIntercept(this))
                    mPresenter.doCollect(ivCollect, mActivityId, 1, !ivCollect.isSelected());
                break;
            case R.id.fl_likes:
                if (!LogicManager.praiseAndCollectIntercept(this))
                    mPresenter.doPraise(ivLikes, tvLikes, mActivityId, 1,
                            !ivLikes.isSelected());
                break;
            case R.id.fl_comment:
                Bundle bundle = new Bundle();
                bundle.putInt("obj_id", mActivityId);
                bundle.putInt("obj_type", 1);
                jumpTo(PublishContentActivity.class, bundle);
                break;
            case R.id.btn_apply:
                // If applyIntercept returns true, no request is made. Otherwise the progress
                // dialog opened here is closed in activityApplySuccess, or in setError under the
                // eventApply key.
                if (!LogicManager.applyIntercept(this, 1)) {
                    LoadingDialog.showProgress(this);
                    mPresenter.doApply(mActivityId);
                }
                break;
        }
    }


    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }


    @Override protected void onToolbarShare() {
        // The dialog is attached to root and gets the share texts saved in setActivityInfo. Every
        // listener callback dismisses it, and only success and error show a toast.
        final ShareBottomDialog dialog = new ShareBottomDialog(this, root);
        dialog.showAnim(new BounceTopEnter().duration(300));
        dialog.setShareTypeCallBack(shareWeiboContent, shareImgUrl, shareTitle, shareContent, shareUrl, new UMShareListener() {
            @Override public void onResult(SHARE_MEDIA share_media) {
                dialog.dismiss();
                Toaster.showShort(EventInfoActivity.this, AndroidUtils.getString(R.string.share_success));
            }


            @Override public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                dialog.dismiss();
                Toaster.showShort(EventInfoActivity.this, AndroidUtils.getString(R.string.share_failed));
            }


            @Override public void onCancel(SHARE_MEDIA share_media) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to UMShareAPI so the share SDK can complete a share that went
        // out to another app and report it to the listener set in onToolbarShare.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
