/*
 * Shows the detail page of one event record, either loaded by id through EventInfoPresenterImpl or
 * passed in the intent as a Parcelable preview. onCreate binds the views, then initView picks the
 * bottom bar: the audit pass/reject bar or the like/collect/comment bar. It then either starts the
 * presenter fetch or calls setActivityInfo directly. The presenter reports back through the
 * EventInfoView callbacks: setActivityInfo, activityApplySuccess, onAuditResule and setError.
 * setActivityInfo stores the image list, share texts, club id and campus flag, which the click
 * handlers and share action read later. Those actions therefore depend on a non-preview record
 * having been shown first.
 */
package com.dorbeno.stjia.ui.home.school.leaugeevent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.mvp.model.Activity;
import com.dorbeno.stjia.core.mvp.model.ImageExtra;
import com.dorbeno.stjia.core.mvp.presenter.EventInfoPresenter;
import com.dorbeno.stjia.core.mvp.presenter.impl.EventInfoPresenterImpl;
import com.dorbeno.stjia.core.mvp.view.EventInfoView;
import com.dorbeno.stjia.manager.AnimYoyoManager;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.manager.business.LogicManager;
import com.dorbeno.stjia.manager.business.NumberProcess;
import com.dorbeno.stjia.manager.events.EventsRefershEvent;
import com.dorbeno.stjia.manager.events.RefreshAuditData;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.comment.PublishContentActivity;
import com.dorbeno.stjia.ui.league.LeagueInfoActivity;
import com.dorbeno.stjia.ui.picture.BigImageActivity;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.utils.Toaster;
import com.dorbeno.stjia.widget.customview.porterMaskImage.PorterShapeImageView;
import com.dorbeno.stjia.widget.dialog.AuditNoPassDialog;
import com.dorbeno.stjia.widget.dialog.CommonTipDialog;
import com.dorbeno.stjia.widget.dialog.LoadingDialog;
import com.dorbeno.stjia.widget.dialog.ShareBottomDialog;
import com.dorbeno.stjia.widget.webview.ImgObserveWebView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

public class EventInfoActivity extends BaseActivity implements EventInfoView, View.OnClickListener {

    /**
     * These fields are null until ButterKnife.bind in onCreate fills them, and the binder's unbind
     * can clear them again.
     */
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
    @Bind(R.id.ll_content)
    LinearLayout webViewContainer;
    @Bind(R.id.webView)
    ImgObserveWebView webView;
    @Bind(R.id.tv_likes)
    TextView tvLikes;
    @Bind(R.id.tv_reply)
    TextView tvReply;
    @Bind(R.id.btn_apply)
    Button btnApply;
    @Bind(R.id.ll_league)
    LinearLayout llLeague;
    @Bind(R.id.ll_bottom)
    RelativeLayout llBottom;
    @Bind(R.id.observable_scroll)
    NestedScrollView scrollContent;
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
    CoordinatorLayout refreshRoot;
    @Bind(R.id.rl_operate)
    RelativeLayout rlOperate;
    @Bind(R.id.btn_passs)
    Button btnPasss;
    @Bind(R.id.btn_nopass)
    Button btnNopass;
    @Bind(R.id.rl_audit)
    RelativeLayout rlAudit;

    /**
     * Read from the ACTIVITY_ID extra with a default of 0, then passed to every presenter call for
     * fetch, apply, like, collect and audit.
     */
    private int mActivityId;
    private EventInfoPresenter mPresenter;
    private String shareContent;
    private String shareImgUrl;
    private String shareTitle;
    private String shareUrl;
    /**
     * Set only for non-preview records; jumpToBigImagePage uses it both to find the tapped image's
     * index and as the gallery contents.
     */
    private ArrayList<ImageExtra> imgs;
    private String posterUrl;
    /**
     * Set from is_campus_activity in setActivityInfo and false until then; it selects which
     * analytics event names the handlers send.
     */
    private boolean isInSchool;
    /**
     * True only when getMtyle is positive and the OPERATE extra is true; it shows the audit bar.
     */
    private boolean isOperate;
    private int leagueId;
    /**
     * Intent extra keys: ACTIIVYT carries the Parcelable record for preview, ACTIVITY_ID the int
     * id, and OPERATE and PREVIEW two booleans.
     */
    public static final String ACTIIVYT = "activity";
    public static final String ACTIVITY_ID = "id";
    public static final String OPERATE = "operate";
    public static final String PREVIEW = "preview";
    private boolean isPreview;
    Activity previewActivity;
    private String shareWeiboContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventinfo);
        // Must follow setContentView so the ids can be found, and precede initView, which touches
        // the bound views immediately.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        supportActionToolbar(true);
        mToolbar.setOnMenuItemClickListener(onMenuItemClickListener);
        // The PREVIEW and OPERATE extras are read only in this branch, so for a getMtyle of 0 or
        // less isPreview stays false and the record is always fetched. Here the operate bar is
        // hidden and the audit bar shows only when OPERATE is set.
        if (UserPreference.getMtyle(this) > 0) {
            isOperate = getIntent().getBooleanExtra(OPERATE, false);
            isPreview = getIntent().getBooleanExtra(PREVIEW, false);
            rlOperate.setVisibility(View.GONE);
            if (isOperate) {
                rlAudit.setVisibility(View.VISIBLE);
                btnPasss.setOnClickListener(this);
                btnNopass.setOnClickListener(this);
            } else {
                rlAudit.setVisibility(View.GONE);
            }

        } else {
            rlAudit.setVisibility(View.GONE);
            rlOperate.setVisibility(View.VISIBLE);
        }

        // The comment tap is wired in every mode, but like, collect, apply and league taps are
        // wired later in setActivityInfo, and only for fetched records.
        flComment.setOnClickListener(this);
        mActivityId = getIntent().getIntExtra(ACTIVITY_ID, 0);
        // Images tapped inside the HTML report their URL, which jumpToBigImagePage matches against
        // each entry's small URL.
        webView.setImgClickListener(new ImgObserveWebView.OnImgClickListener() {
            @Override
            public void onClick(String imgUrl) {
                jumpToBigImagePage(imgUrl);
            }
        });
        // The presenter exists only outside preview; in preview mode mPresenter stays null and the
        // record from the intent is rendered synchronously.
        if (!isPreview) {
            mPresenter = new EventInfoPresenterImpl(this, refreshRoot, true, true);
            mPresenter.getActivityInfo(mActivityId);

        } else {
            previewActivity = getIntent().getParcelableExtra(ACTIIVYT);
            setActivityInfo(previewActivity);
        }

    }

    /**
     * Opens the gallery at the entry whose small URL equals imgUrl, or at 0 when none matches. For
     * example, with small URLs a, b, c, tapping b opens index 1, and an unknown URL opens index 0.
     * With a null or empty imgs list, as in preview mode, nothing happens.
     */
    private void jumpToBigImagePage(String imgUrl) {
        if (imgs != null && imgs.size() > 0) {
            int index = 0;
            if (imgs != null && imgs.size() > 0) {
                for (int i = 0; i < imgs.size(); i++) {
                    if (TextUtils.equals(imgUrl, imgs.get(i).small)) {
                        index = i;
                        break;
                    }
                }
            }
            Bundle bundle = new Bundle();
            bundle.putInt("imgIndex", index);
            bundle.putParcelableArrayList("img", imgs);
            jumpTo(BigImageActivity.class, bundle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its container before loading is stopped and it is
        // destroyed. destroy comes last because the view must not be used after it.
        webViewContainer.removeView(webView);
        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
    }

    /**
     * Hides the content, notifies EventsRefershEvent subscribers and shows a toast. goBack is
     * delayed by 1000 ms, leaving the toast visible before the page closes.
     */
    @Override
    public void setActivityInfo(Activity activity) {
        //活动被下架
        if (activity.status_ori == 4) {
            refreshRoot.setVisibility(View.GONE);
            EventBus.getDefault().post(new EventsRefershEvent());
            Toaster.showShort(this, getString(R.string.event_deleted));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    goBack();
                }
            }, 1000);

        } else {
            refreshRoot.setVisibility(View.VISIBLE);
            // posterUrl is kept for the poster tap in onClick.
            posterUrl = activity.cover;
            ivAvatar.setOnClickListener(this);
            tvType.setText(activity.activity_category_name);
            ImageLoader.loadLogo(this, activity.club_logo, ivLogo);
            tvClubName.setText(activity.club_name);
            tvPublishTime.setText(activity.publish_time);
            tvTitle.setText(activity.activity_title);
            tvEventTime.setText(activity.start_end_time);
            tvEventAddress.setText(activity.address);
            tvEventMember.setText(activity.apply_join_num);
            // Renders the detail_intro HTML as UTF-8 with no base URL, so relative links in it
            // have nothing to resolve against.
            webView.loadDataWithBaseURL(null, activity.detail_intro, "text/html", "utf-8", null);
            // In preview mode, cover is loaded as a local file path. Share fields, imgs, counts
            // and the like, collect and apply listeners stay unset, so those controls do not
            // respond.
            if (isPreview) {
                ImageLoader.loadPoster(this, new File(activity.cover), ivAvatar);
            } else {
                imgs = activity.extrcatimg;
                shareImgUrl = activity.shareimg;
                shareContent = activity.sharecontent;
                shareTitle = activity.sharetitle;
                shareUrl = activity.shareurl;
                shareWeiboContent = activity.sinasharecontent;
                ImageLoader.loadPoster(this, activity.cover, ivAvatar);
                // club_id, praise_num and comment_num go through Integer.parseInt, which throws
                // NumberFormatException for a null or non-numeric value.
                leagueId = Integer.parseInt(activity.club_id);
                // Non-campus records hide the like control and disable the league row without a
                // listener. Campus records make the row open the club page with leagueId.
                if (activity.is_campus_activity != 1) {
                    rlLikes.setVisibility(View.GONE);
                    MobclickAgent.onEvent(EventInfoActivity.this, "STJ_App_Square_Activity_Detail");
                    isInSchool = false;
                    llLeague.setEnabled(false);
                } else {
                    MobclickAgent.onEvent(EventInfoActivity.this, "STJ_App_SchoolActivities_Detail");
                    isInSchool = true;
                    llLeague.setEnabled(true);
                    llLeague.setOnClickListener(this);
                }

                if (activity.is_parised == 1) {
                    ivLikes.setSelected(true);
                } else {
                    ivLikes.setSelected(false);
                }

                rlLikes.setOnClickListener(this);
                if (activity.is_collect == 1) {
                    ivCollect.setSelected(true);
                } else {
                    ivCollect.setSelected(false);
                }

                flCollect.setOnClickListener(this);
                // Both counts pass through NumberProcess.showLimitPlus before display.
                tvLikes.setText(NumberProcess.showLimitPlus(Integer.parseInt(activity.praise_num)));
                tvReply.setText(NumberProcess.showLimitPlus(Integer.parseInt(activity.comment_num)));
                // is_apply and verify_status pick the apply button state. For -1, a verify_status
                // of 1 gives an enabled apply button and anything else the disabled "apply end"
                // text. For 0, a verify_status of 4 shows "failed" and anything else "checking". 1
                // shows "applied", and 2 or 3 show "failed". Any other value leaves the button as
                // the layout defines it.
                switch (activity.is_apply) {
                    case -1:
                        if (activity.verify_status == 1) {
                            btnApply.setEnabled(true);
                            btnApply.setText(AndroidUtils.getString(R.string.event_apply));
                            btnApply.setOnClickListener(this);
                        } else {
                            btnApply.setText(AndroidUtils.getString(R.string.event_apply_end));
                            btnApply.setEnabled(false);
                        }
                        break;
                    case 0:
                        if (activity.verify_status == 4) {
                            btnApply.setEnabled(false);
                            btnApply.setText(AndroidUtils.getString(R.string.event_apply_failed));
                        } else {
                            btnApply.setEnabled(false);
                            btnApply.setText(AndroidUtils.getString(R.string.event_checking));
                        }
                        break;
                    case 1:
                        btnApply.setEnabled(false);
                        btnApply.setText(AndroidUtils.getString(R.string.event_applied));
                        break;
                    case 2:
                    case 3:
                        btnApply.setEnabled(false);
                        btnApply.setText(AndroidUtils.getString(R.string.event_apply_failed));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Sends object type 1 with an audit value of 1 for pass or 3 for reject; the reason is empty
     * when passing.
     */
    private void auditLeague(boolean ispass, String reason) {
        mPresenter.activityAudit(mActivityId, 1, ispass ? 1 : 3, reason);
    }

    /**
     * Dismisses the spinner shown by the apply tap and maps status the same way is_apply maps its
     * cases. An unknown status keeps the old text, but the button is still disabled and animated.
     */
    @Override
    public void activityApplySuccess(int status) {
        LoadingDialog.dismissProgress(this);
        switch (status) {
            case 0:
                btnApply.setText(AndroidUtils.getString(R.string.event_checking));
                break;
            case 1:
                btnApply.setText(AndroidUtils.getString(R.string.event_applied));
                break;
            case 2:
            case 3:
                btnApply.setText(AndroidUtils.getString(R.string.event_apply_failed));
                break;
            default:
                break;
        }
        btnApply.setEnabled(false);
        AnimYoyoManager.FlipInX(btnApply);
    }

    /**
     * isPass is not read: both outcomes toast, post RefreshAuditData so listeners can reload, and
     * close the page.
     */
    @Override
    public void onAuditResule(boolean isPass) {
        Toaster.showShort(this, "操作成功！");
        EventBus.getDefault().post(new RefreshAuditData());
        goBack();
    }

    /**
     * notice tags which request failed. "eventApply" closes the apply spinner, "activityAudit"
     * shows a failure toast, and other tags are ignored. A null notice makes the string switch
     * throw NullPointerException.
     */
    @Override
    public void setError(int code, String msg, String notice) {
        switch (notice) {
            case "eventApply":
                LoadingDialog.dismissProgress(this);
                break;
            case "activityAudit":
                Toaster.showShort(this, "操作失败！");
                break;
            default:
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar:
                // Reuses the image viewer for the poster; it opens only if imgs is non-empty, at
                // the poster's index or at 0.
                if (!TextUtils.isEmpty(posterUrl)) {
                    jumpToBigImagePage(posterUrl);
                }
                break;
            case R.id.ll_league:
                Bundle bundle = new Bundle();
                bundle.putInt("leagueId", leagueId);
                jumpTo(LeagueInfoActivity.class, bundle);
                break;
            case R.id.fl_collect:
                // The analytics name depends on the campus flag and the current selection, and it
                // is sent before the login intercept, so blocked taps are still counted.
                if (isInSchool) {
                    MobclickAgent.onEvent(EventInfoActivity.this, ivCollect.isSelected() ? "STJ_App_SchoolActivities_CollectCancel" : "STJ_App_SchoolActivities_Collect");

                } else {
                    MobclickAgent.onEvent(EventInfoActivity.this, ivCollect.isSelected() ? "STJ_App_Square_Activity_CollectCanel" : "STJ_App_Square_Activity_Collect");

                }
                if (!LogicManager.praiseAndCollectIntercept(EventInfoActivity.this)) {
                    // The presenter receives the icon and the requested new state, the inverse of
                    // the current selection, and updates the icon itself.
                    mPresenter.doCollect(ivCollect, mActivityId, 1, !ivCollect.isSelected());
                }
                break;
            case R.id.fl_likes:
                if (isInSchool) {
                    MobclickAgent.onEvent(EventInfoActivity.this, ivLikes.isSelected() ? "STJ_App_SchoolActivities_LikeCancel" : "STJ_App_SchoolActivities_Like");
                } else {
                    MobclickAgent.onEvent(EventInfoActivity.this, ivLikes.isSelected() ? "STJ_App_Square_Activity_LikeCancel" : "STJ_App_Square_Activity_Like");
                }

                if (!LogicManager.praiseAndCollectIntercept(this)) {
                    // tvLikes is passed as well, so the presenter can update the displayed count
                    // along with the icon.
                    mPresenter.doPraise(ivLikes, tvLikes, mActivityId, 1, !ivLikes.isSelected());
                }

                break;
            case R.id.fl_comment:
                if (isInSchool) {
                    MobclickAgent.onEvent(EventInfoActivity.this, "STJ_App_SchoolActivities_Comments");
                } else {
                    MobclickAgent.onEvent(EventInfoActivity.this, "STJ_App_Square_Activity_Comments");
                }
                // The comment page receives this record's id and object type 1, matching the type
                // used for like and collect.
                Bundle bd = new Bundle();
                bd.putInt("obj_id", mActivityId);
                bd.putInt("obj_type", 1);
                jumpTo(PublishContentActivity.class, bd);
                break;
            case R.id.btn_apply:
                if (isInSchool) {
                    MobclickAgent.onEvent(EventInfoActivity.this, "STJ_App_SchoolActivities_Attend");
                } else {
                    MobclickAgent.onEvent(EventInfoActivity.this, "STJ_App_Square_Activity_Attend");
                }
                // The spinner appears only when applyIntercept lets the tap through.
                // activityApplySuccess or setError with "eventApply" dismisses it.
                if (!LogicManager.applyIntercept(this, 1)) {
                    LoadingDialog.showProgress(this);
                    mPresenter.doApply(mActivityId);
                }
                break;
            case R.id.btn_nopass:
                AuditNoPassDialog dialog = new AuditNoPassDialog(this);
                dialog.setOkClickListener(new AuditNoPassDialog.OnOkClickListener() {
                    @Override
                    public void onOk(String inputContent) {
                        // A reject needs a non-empty reason; an empty one only shows a toast and
                        // sends nothing.
                        if (TextUtils.isEmpty(inputContent)) {
                            Toaster.showShort(EventInfoActivity.this, EventInfoActivity.this.getString(R.string.input_reason));
                        } else {
                            auditLeague(false, inputContent);
                        }

                    }
                });
                dialog.setCancelClickListener(new AuditNoPassDialog.OnCancelClickListener() {
                    @Override
                    public void onCancel() {
                        // Cancelling the reject dialog hides the soft keyboard that its input
                        // opened.
                        pickUpKeyBoard();
                    }
                });
                dialog.show();
                break;
            case R.id.btn_passs:
                CommonTipDialog tipDialog = new CommonTipDialog(this);
                tipDialog.setOkClickListener(new CommonTipDialog.OnOkClickListener() {
                    @Override
                    public void onOk() {
                        auditLeague(true, "");
                    }
                });
                tipDialog.show();
                // The confirm text and button labels are set after show on this dialog.
                tipDialog.setDialogContent(getString(R.string.audit_pass_tip), getString(R.string.ok), getString(R.string.cancel));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the share menu; returning true lets it display in the toolbar.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }


    /**
     * Does nothing in preview mode. Otherwise it opens a share dialog anchored on root with the
     * share texts stored by setActivityInfo. Every result closes the dialog; success and error
     * also show a toast.
     */
    @Override
    protected void onToolbarShare() {
        if (!isPreview) {
            if (isInSchool) {
                MobclickAgent.onEvent(EventInfoActivity.this, "STJ_App_SchoolActivities_ClickShare");
            } else {
                MobclickAgent.onEvent(EventInfoActivity.this, "STJ_App_Square_Activity_ClickShare");
            }
            final ShareBottomDialog dialog = new ShareBottomDialog(this, root);
            dialog.showAnim(new BounceTopEnter().duration(300));
            dialog.setShareTypeCallBack(shareWeiboContent, shareImgUrl, shareTitle, shareContent, shareUrl, new UMShareListener() {
                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    dialog.dismiss();
                    Toaster.showShort(EventInfoActivity.this, AndroidUtils.getString(R.string.share_success));
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    dialog.dismiss();
                    Toaster.showShort(EventInfoActivity.this, AndroidUtils.getString(R.string.share_failed));
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each activity result is also forwarded to UMShareAPI so the share SDK can finish flows
        // started from the share dialog and invoke its listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
