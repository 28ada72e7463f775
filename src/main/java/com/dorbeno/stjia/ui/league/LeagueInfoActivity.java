/*
 * Shows one league: a header with its details and member avatars, a paged list of its activities,
 * and bottom controls for liking, commenting, applying and sharing. onCreate binds the views,
 * builds the presenter and calls initView, which sets up the adapter with a header and footer and
 * then fires the first three requests through getData. The presenter answers through
 * setLeagueInfo, setActivies, setMembers and setError, and these fill the header views created in
 * createHeader and the adapter. mActivitiesPage is the shared paging state: page 1 replaces the
 * list, and any higher page appends to it.
 */
package com.dorbeno.stjia.ui.league;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.dorbeno.stjia.core.mvp.model.League;
import com.dorbeno.stjia.core.mvp.model.Member;
import com.dorbeno.stjia.core.mvp.presenter.LeagueInfoPresenter;
import com.dorbeno.stjia.core.mvp.presenter.impl.LeagueInfoPresenterImpl;
import com.dorbeno.stjia.core.mvp.view.LeagueInfoView;
import com.dorbeno.stjia.manager.AnimYoyoManager;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.manager.business.LogicManager;
import com.dorbeno.stjia.manager.business.NumberProcess;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.comment.PublishContentActivity;
import com.dorbeno.stjia.ui.home.school.leaugeevent.EventInfoActivity;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.utils.T;
import com.dorbeno.stjia.utils.Toaster;
import com.dorbeno.stjia.utils.UiUtils;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;
import com.dorbeno.stjia.widget.customview.expandable.ExpandableHtmlTextView;
import com.dorbeno.stjia.widget.customview.porterMaskImage.PorterShapeImageView;
import com.dorbeno.stjia.widget.dialog.ShareBottomDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

/**
 * Acts as the presenter's view callback target, the pull-to-refresh listener, and the single click
 * handler for both the bottom bar and the header.
 */
public class LeagueInfoActivity extends BaseActivity implements LeagueInfoView,
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

	/**
	 * Created in onCreate before initView, because initView ends by calling getData, which uses
	 * the presenter.
	 */
	private LeagueInfoPresenter mPresenter;
	private QuickRecycleViewAdapter<Activity> mQuickAdapter;

	@Bind(R.id.tv_reply)
	TextView tvReply;
	@Bind(R.id.btn_apply)
	Button btnApply;
	@Bind(R.id.recycle)
	RecyclerView recyclerView;
	@Bind(R.id.refresh)
	SwipeRefreshLayout refresh;
	@Bind(R.id.rl_bottom)
	RelativeLayout rlBottom;
	@Bind(R.id.refresh_root)
	CoordinatorLayout refreshRoot;
	@Bind(R.id.iv_likes)
	ImageView ivLikes;
	@Bind(R.id.tv_likes)
	TextView tvLikes;
	/**
	 * Clicks on this view arrive in onClick under the fl_likes id.
	 */
	@Bind(R.id.fl_likes)
	FrameLayout rlLikes;
	@Bind(R.id.fl_comment)
	FrameLayout flComment;
	@Bind(R.id.root)
	RelativeLayout root;

	@Bind(R.id.rl_info_bottom)
	RelativeLayout rlInfoBottom;
	@Bind(R.id.btn_passs)
	Button btnPasss;
	@Bind(R.id.btn_nopass)
	Button btnNopass;
	@Bind(R.id.rl_audit)
	RelativeLayout rlAudit;

	/**
	 * The same list instance is handed to the adapter when it is constructed.
	 */
	private ArrayList<Activity> mActivities;

	private int type;
	// 分享内容
	private String shareContent;
	private String shareImgUrl;
	private String shareTitle;
	private String shareUrl;
	// 新浪
	private String shareWeiboContent;

	private int mScrollY;
	/**
	 * These header views are assigned in createHeader from a separately inflated layout, so
	 * ButterKnife.bind on the activity does not reach them.
	 */
	FrameLayout flEmpty;
	ImageView ivAvatar;
	ImageView ivMien;
	PorterShapeImageView ivLogo;
	TextView tvName;
	TextView tvLeagueName;
	TextView tvMemberNum;
	ExpandableHtmlTextView expandableTextView;
	LinearLayout llMemberContainer;
	/**
	 * Null until the first setLeagueInfo call; the iv_mien click checks for this before reading
	 * it.
	 */
	private League mLeague;
	private boolean auditManager;

	public static final String LEAGUE_ID = "leagueId";
	public static final String OPERATE = "operate";
	/**
	 * Falls back to 0 when the launching intent carries no league id.
	 */
	private int mLeagueId;
	/**
	 * Passed to the member list screen as fromManagePage.
	 */
	boolean isOperate;
	private boolean isIntercept = false;

	/**
	 * A value of 1 makes setListResult replace the list. onRefresh and onNewIntent reset it to 1,
	 * and load-more increments it before each request.
	 */
	private int mActivitiesPage = 1;
	/**
	 * Used both as the request size and as the size passed to the adapter's setRefresh and
	 * setLoaded.
	 */
	private final int mActivitiesNum = 5;
	/**
	 * Lets the first onResume after onCreate or onNewIntent skip a reload, because those paths
	 * have just called getData.
	 */
	private boolean firstInit = true;

	/**
	 * Reloads the screen for the league id in the new intent. isOperate keeps the value that was
	 * read in onCreate.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		T.i(
				"======================== onNewIntent ============================");
		mLeagueId = intent.getIntExtra(LEAGUE_ID, 0);

		// Setting firstInit stops the following onResume from requesting the league info a second
		// time.
		firstInit = true;
		mActivitiesPage = 1;
		getData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		T.i(
				"======================== onCreate ============================");
		// The content view must be set before ButterKnife.bind, which looks up the annotated ids
		// in it.
		setContentView(R.layout.activity_league_info);
		ButterKnife.bind(this);
		supportActionToolbar(true);
		// mToolbar and onMenuItemClickListener are inherited, not declared in this class.
		mToolbar.setOnMenuItemClickListener(onMenuItemClickListener);
		mLeagueId = getIntent().getIntExtra(LEAGUE_ID, 0);
		isOperate = getIntent().getBooleanExtra(OPERATE, false);

		// Built after binding because it receives refreshRoot.
		mPresenter = new LeagueInfoPresenterImpl(this, refreshRoot, true, true);

		initView();

	}

	/**
	 * Only the league info is re-fetched on later resumes, so the like and comment counts in the
	 * header update after returning from another screen. The lists are not reloaded here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		T.i(
				"======================== onResume ============================");
		if (firstInit) {
			firstInit = false;
		} else {
			mPresenter.getLeagueInfo(mLeagueId);
		}
	}

	/**
	 * The audit mode is chosen from the stored user type being greater than zero. In that mode the
	 * bottom bar is hidden and its like, comment and apply listeners are never attached.
	 */
	private void initView() {
		refresh.setOnRefreshListener(this);
		auditManager = (UserPreference.getMtyle(this) > 0);
		if (auditManager) {
			// 审核界面
			mToolbar.setTitle(R.string.league_audit);
			rlInfoBottom.setVisibility(View.GONE);
		} else {
			// 列表界面
			rlInfoBottom.setVisibility(View.VISIBLE);
			rlLikes.setOnClickListener(this);
			flComment.setOnClickListener(this);
			btnApply.setOnClickListener(this);
		}

		mActivities = new ArrayList<>();
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setHasFixedSize(true);

		mQuickAdapter = new QuickRecycleViewAdapter<Activity>(
				R.layout.item_event, mActivities, recyclerView) {

			@Override
			protected void onBindData(Context context, int position,
									  final Activity item, int itemLayoutId, ViewHelper helper) {

				// Binds one activity row. The ended state is detected by comparing the status with
				// a string resource; an ended row shows the over badge and its start time, any
				// other row shows the publish tag and its publish time.
				ImageLoader.loadPoster(LeagueInfoActivity.this, item.cover,
						(ImageView) helper.getView(R.id.iv_banner_icon));

				ImageLoader.loadLogo(LeagueInfoActivity.this, item.club_logo,
						(ImageView) helper.getView(R.id.iv_club_logo));
				helper.setText(R.id.tv_club_name, item.club_name);
				helper.setText(R.id.tv_event_title, item.activity_title);
				helper.setText(R.id.tv_event_content, item.activity_summary);
				helper.setText(R.id.tv_tag, item.activity_category_name);

				// Integer.parseInt throws NumberFormatException if show_num is null or not
				// numeric.
				helper.setText(
						R.id.tv_likes,
						NumberProcess.showLimitPlus(Integer
								.parseInt(item.show_num)));
				// 点赞
				if (1 == item.is_parised) {
					helper.getView(R.id.iv_likes).setSelected(true);
				} else {
					helper.getView(R.id.iv_likes).setSelected(false);
				}
				if (TextUtils.equals(item.status,
						AndroidUtils.getString(R.string.event_over_status))) {
					// 活动已结束
					helper.setVisibility(R.id.iv_over, true);
					helper.setVisibility(R.id.tv_publish_tag, false);
					helper.setText(R.id.tv_publish_time, item.start_time);

				} else {
					// 活动进行中
					helper.setVisibility(R.id.iv_over, false);
					helper.setVisibility(R.id.tv_publish_tag, true);
					helper.setText(R.id.tv_publish_time, item.publish_time);
				}

				helper.getRootView().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(LeagueInfoActivity.this,
								"STJ_App_SchoolClubs_ActivitiesDetail");
						Bundle bundle = new Bundle();
						// The detail screen receives the activity id as an int, so activity_id
						// must parse as an integer.
						bundle.putInt("id",
								Integer.parseInt(item.activity_id));
						jumpTo(EventInfoActivity.class, bundle);
					}
				});
			}
		};
		// The page is incremented before the request, so the response reaches setListResult with a
		// page above 1 and is appended rather than replacing the list.
		mQuickAdapter
				.setOnLoadMoreListener(new QuickRecycleViewAdapter.OnLoadMoreListener() {
					@Override
					public void onLoadMore() {
						mActivitiesPage++;
						mPresenter.getActivities(mLeagueId, mActivitiesPage,
								mActivitiesNum);
					}
				});

		// The header holds the league details, and the footer adds a placeholder view below the
		// last row.
		mQuickAdapter.addHeaderView(createHeader());
		mQuickAdapter.addFooterView(LayoutInflater.from(this).inflate(
				R.layout.item_bottom_placehold_view, null));

		recyclerView.setAdapter(mQuickAdapter);

		// 获取数据
		getData();
	}

	/**
	 * Issues three independent requests, and each result arrives through its own callback. Members
	 * are always fetched as page 1 with 5 entries, which matches the five-avatar limit in
	 * setMembers.
	 */
	private void getData() {
		mPresenter.getLeagueInfo(mLeagueId);
		mPresenter.getActivities(mLeagueId, mActivitiesPage, mActivitiesNum);
		mPresenter.getLeagueMember(mLeagueId, 1, 5);
	}

	/**
	 * 创建头部
	 */
	private View createHeader() {
		View header = LayoutInflater.from(this).inflate(
				R.layout.header_league_info, null);
		flEmpty = (FrameLayout) UiUtils.find(header, R.id.fl_empty);
		ivAvatar = (ImageView) UiUtils.find(header, R.id.iv_avatar);
		ivMien = (ImageView) UiUtils.find(header, R.id.iv_mien);
		ivLogo = (PorterShapeImageView) UiUtils.find(header, R.id.iv_logo);
		tvName = (TextView) UiUtils.find(header, R.id.tv_name);
		tvLeagueName = (TextView) UiUtils.find(header, R.id.tv_league_name);
		tvMemberNum = (TextView) UiUtils.find(header, R.id.tv_member_num);
		expandableTextView = (ExpandableHtmlTextView) UiUtils.find(header,
				R.id.expand_text_view);
		llMemberContainer = (LinearLayout) UiUtils.find(header,
				R.id.ll_member_container);
		ivMien.setOnClickListener(this);
		llMemberContainer.setOnClickListener(this);

		return header;
	}

	/**
	 * 更新社团信息
	 */
	private void updateHeaderView(League data) {
		mLeague = data;
		// 保存分享数据
		shareContent = data.sharecontent;
		shareImgUrl = data.shareimg;
		shareTitle = data.sharetitle;
		shareUrl = data.shareurl;
		shareWeiboContent = data.sinasharecontent;

		ImageLoader.loadLeaguePoster(this, data.main_bg, ivAvatar);
		ImageLoader.loadLogo(this, data.club_logo, ivLogo);
		tvName.setText(data.club_name);
		tvLeagueName.setText(data.school_name);
		expandableTextView.setText(data.summary);
		// praise_num and comment_num must parse as integers, or NumberFormatException is thrown.
		tvLikes.setText(NumberProcess.showLimitPlus(Integer.parseInt(data.praise_num)));
		if (data.is_parised == 1) {
			ivLikes.setSelected(true);
		} else {
			ivLikes.setSelected(false);
		}
		tvReply.setText(NumberProcess.showLimitPlus(Integer
				.parseInt(data.comment_num)));

		// An is_apply of 0 shows the applied label and 1 shows the joined label, both with the
		// button disabled. Any other value leaves the button's text and enabled state as they
		// were.
		switch (data.is_apply) {
			case 0:
				btnApply.setText(getString(R.string.has_apply));
				btnApply.setEnabled(false);
				break;
			case 1:
				btnApply.setText(getString(R.string.has_join_in));
				btnApply.setEnabled(false);
				break;
			default:
				break;
		}

	}

	@Override
	public void setLeagueInfo(League data) {
		updateHeaderView(data);
	}

	@Override
	public void setActivies(ArrayList<Activity> datas) {
		setListResult(datas);
	}

	/**
	 * Page 1 stops the refresh spinner and replaces the rows; other pages append. The empty view
	 * is then toggled from the adapter's item count, for example 0 items shows it and 3 items
	 * hides it. setError also calls this with null.
	 */
	private void setListResult(ArrayList<Activity> datas) {
		if (mActivitiesPage == 1) {
			refresh.setRefreshing(false);
			mQuickAdapter.setRefresh(datas, mActivitiesNum);
		} else {
			mQuickAdapter.setLoaded(datas, mActivitiesNum);
		}
		if (mQuickAdapter.getAdapterManager().getItemSize() > 0) {
			flEmpty.setVisibility(View.GONE);
		} else {
			flEmpty.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setMembers(ArrayList<Member> datas, int num) {
		tvMemberNum.setText(getString(R.string.league_info_member_num, num
				+ ""));
		if (datas.size() == 0) {
			llMemberContainer.setVisibility(View.GONE);
		} else {
			llMemberContainer.setVisibility(View.VISIBLE);
			llMemberContainer.removeAllViews();

			// 图片布局
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					AndroidUtils.dip2Px(48),
					AndroidUtils.dip2Px(48));
			params.leftMargin = AndroidUtils.dip2Px(10);
			params.rightMargin = AndroidUtils.dip2Px(10);
			for (int i = 0; i < 5 && i < datas.size(); i++) {
				ImageView img = (ImageView) View.inflate(this,
						R.layout.item_league_info_member_avatar, null);
				img.setLayoutParams(params);
				ImageLoader.loadAvatar(this, datas.get(i).avatar, img);
				llMemberContainer.addView(img);
			}
		}
	}

	@Override
	public void applyLeagueSuccess(boolean isApply) {
		mPresenter.getLeagueInfo(mLeagueId);
		btnApply.setEnabled(false);
		AnimYoyoManager.FlipInX(btnApply);
	}

	@Override
	public void onRefresh() {
		mActivitiesPage = 1;
		getData();
	}

	@Override
	public void setError(int errorCode, String error, String key) {
		refresh.setRefreshing(false);
		switch (key) {
			case "getMember":
				llMemberContainer.setVisibility(View.GONE);
				break;
			case "getActivities":
				//上下拉刷新数据失败
				setListResult(null);
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_share, menu);
		return true;
	}

	@Override
	protected void onToolbarShare() {
		MobclickAgent.onEvent(this, "STJ_App_SchoolClubs_ClickShare");
		final ShareBottomDialog dialog = new ShareBottomDialog(this, root);
		dialog.showAnim(new BounceTopEnter().duration(300));
		dialog.setShareTypeCallBack(shareWeiboContent, shareImgUrl, shareTitle,
				shareContent, shareUrl, new UMShareListener() {
					@Override
					public void onResult(SHARE_MEDIA share_media) {
						dialog.dismiss();
						Toaster.showShort(LeagueInfoActivity.this,
								AndroidUtils.getString(R.string.share_success));
					}

					@Override
					public void onError(SHARE_MEDIA share_media, Throwable throwable) {
						dialog.dismiss();
						Toaster.showShort(LeagueInfoActivity.this,
								AndroidUtils.getString(R.string.share_failed));
					}

					@Override
					public void onCancel(SHARE_MEDIA share_media) {
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.fl_likes:
				// The analytics event and the praise request both use the icon's current
				// selection: an unselected icon means a like, and the desired state passed to
				// doPraise is the opposite of that selection. Either request goes ahead only when
				// the intercept check returns false.
				MobclickAgent.onEvent(
						this,
						!ivLikes.isSelected() ? "STJ_App_SchoolClubs_Like" : "STJ_App_SchoolClubs_LikeCancel");
				if (!LogicManager.praiseAndCollectIntercept(this)) {
					mPresenter.doPraise(ivLikes, tvLikes, mLeagueId,
							2, !ivLikes.isSelected());
				}
				break;
			case R.id.fl_comment:
				MobclickAgent.onEvent(this, "STJ_App_SchoolClubs_Comments");
				Bundle commentBundle = new Bundle();
				commentBundle.putInt("obj_id", mLeagueId);
				// The comment screen gets this league's id with object type 4.
				commentBundle.putInt("obj_type", 4);
				jumpTo(PublishContentActivity.class, commentBundle);
				break;
			case R.id.btn_apply:
				MobclickAgent.onEvent(this, "STJ_App_SchoolClubs_Join");
				if (!LogicManager
						.applyIntercept(this, 2)) {
					mPresenter.joinInLeague(mLeagueId);
				}
				break;
			case R.id.iv_mien:
				MobclickAgent.onEvent(this, "STJ_App_SchoolClubs_Stage");
				Bundle bundle = new Bundle();
				// If the league info has not loaded, the click does nothing beyond logging the
				// event.
				if (mLeague == null) {
					break;
				}
				bundle.putString("league_name", mLeague.club_name);
				bundle.putString("league_style", mLeague.dept_intro);
				bundle.putString("school_name", mLeague.school_name);
				jumpTo(LeagueStyleActivity.class, bundle);
				break;
			case R.id.ll_member_container:
				Bundle memberBundle = new Bundle();
				memberBundle.putInt("clubId", mLeagueId);
				memberBundle.putBoolean("fromManagePage", isOperate);
				jumpTo(LeagueMemberActivity.class, memberBundle);
				break;
			default:
				break;
		}
	}

	/**
	 * Forwards the result to the share SDK so its listener callbacks in onToolbarShare can fire
	 * after returning from the share target.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}
