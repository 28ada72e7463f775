/*
 * Screen for editing a league's logo, name, category and summary, seeded from a League parcelable
 * passed in the launching intent. Name and summary edits each go to LeagueEditActivity and come
 * back through onActivityResult. Category changes use a list that the presenter fetches at
 * start-up; a pick is held as pending in currentCategoryId and changedCategoryName until
 * leagueCategoryChanged confirms it and makes it the new originCategoryId. A logo change uploads
 * the picked photo, then passes the returned value to the presenter and updates the local
 * preference and image. Successful logo and category changes post LeagueManagerRefreshInfo on the
 * default EventBus so other listeners can reload.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.mvp.model.League;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.manager.business.UploadFileManager;
import com.dorbeno.stjia.manager.events.LeagueManagerRefreshInfo;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.model.EventCategory;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.presenter.LeagueInfoEditPresenter;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.presenter.LeagueInfoEditPresenterImpl;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.view.EditLeagueInfoView;
import com.dorbeno.stjia.utils.T;
import com.dorbeno.stjia.utils.Toaster;
import com.dorbeno.stjia.widget.dialog.ListDialog;
import com.dorbeno.stjia.widget.dialog.LoadingDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EditLeagueInfoActivity extends BaseActivity implements EditLeagueInfoView {
    /**
     * Request codes that let onActivityResult tell which LeagueEditActivity launch is returning.
     */
    private static final int REQUEST_EDIT_LEAGUE_NAME = 101;
    private static final int REQUEST_EDIT_LEAGUE_SUMMARY = 102;
    /**
     * Intent extra key holding the League parcelable read in initView. Without it mLeague stays
     * null and every view keeps its layout default.
     */
    public static final String LEAGUE_DETAIL = "league_detail";
    /**
     * Working copy of the league. onActivityResult writes accepted edits into it, so the next
     * editor launch is seeded with the latest name or summary.
     */
    private League mLeague;

    @Bind(R.id.riv_logo)
    RoundedImageView rivLogo;
    @Bind(R.id.rl_league_logo)
    RelativeLayout rlLeagueLogo;
    @Bind(R.id.tv_league_name)
    TextView tvLeagueName;
    @Bind(R.id.rl_league_name)
    RelativeLayout rlLeagueName;
    @Bind(R.id.tv_league_type)
    TextView tvLeagueType;
    @Bind(R.id.rl_league_category)
    RelativeLayout rlLeagueCategory;
    @Bind(R.id.tv_detail_tip)
    TextView tvDetailTip;
    @Bind(R.id.tv_league_detail)
    TextView tvLeagueDetail;
    @Bind(R.id.ll_detail)
    LinearLayout llDetail;
    @Bind(R.id.ll_style)
    LinearLayout llStyle;
    @Bind(R.id.webView)
    WebView webStyle;
    @Bind(R.id.root)
    FrameLayout root;
    LeagueInfoEditPresenter mPresenter;
    ArrayList<EventCategory> mEventCategories;
    /**
     * Category id the screen treats as saved. Picks equal to it are ignored, and it only changes
     * when leagueCategoryChanged confirms a new one.
     */
    int originCategoryId;
    /**
     * currentCategoryId and changedCategoryName hold the pending pick between changeCategory and
     * the presenter's success callback.
     */
    int currentCategoryId;
    String changedCategoryName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_league_info);
        // Binding must come before initView, because initView writes straight into the bound
        // views.
        ButterKnife.bind(this);
        supportActionToolbar(true);
        initView();
        mPresenter = new LeagueInfoEditPresenterImpl(this, root, true, true);
        // The category list loads in the background. Until setLeagueCategory receives it, tapping
        // the category row does nothing.
        mPresenter.getLeagueCategory();
    }

    private void initView() {
        mLeague = getIntent().getParcelableExtra(LEAGUE_DETAIL);
        if (mLeague != null) {
            originCategoryId = mLeague.category;
            // Each league field is applied only when non-empty, so missing values leave the
            // layout's default text or image in place.
            if (checkInputNotNull(mLeague.club_logo)) {
                ImageLoader.loadLogo(this, mLeague.club_logo, rivLogo);
            }
            if (checkInputNotNull(mLeague.club_name)) {
                tvLeagueName.setText(mLeague.club_name);
            }
            if (checkInputNotNull(mLeague.category_name)) {
                tvLeagueType.setText(mLeague.category_name);
            }
            if (checkInputNotNull(mLeague.summary)) {
                // A non-empty summary hides the placeholder tip and shows the summary text in its
                // place. onActivityResult repeats the same swap after an edit.
                tvDetailTip.setVisibility(View.GONE);
                tvLeagueDetail.setVisibility(View.VISIBLE);
                tvLeagueDetail.setText(mLeague.summary);
            }
            if (checkInputNotNull(mLeague.dept_intro)) {
                // dept_intro is rendered as HTML in the WebView with no base URL.
                webStyle.loadDataWithBaseURL(null, mLeague.dept_intro, "text/html", "utf-8", null);
            }
        }
    }

    @OnClick({R.id.rl_league_logo, R.id.rl_league_name, R.id.rl_league_category, R.id.ll_detail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_league_logo:
                showPhotoPickDialog();
                break;
            case R.id.rl_league_name:
                Bundle bundleLeagueName = new Bundle();
                bundleLeagueName.putInt("edit_type", 1);
                bundleLeagueName.putString("originInput", mLeague.club_name);
                jumpForResult(REQUEST_EDIT_LEAGUE_NAME, LeagueEditActivity.class, bundleLeagueName);
                break;
            case R.id.rl_league_category:
                showCategoryListDialog();
                break;
            case R.id.ll_detail:
                Bundle bundleLeagueDetail = new Bundle();
                bundleLeagueDetail.putString("originInput", mLeague.summary);
                bundleLeagueDetail.putInt("edit_type", 2);
                jumpForResult(REQUEST_EDIT_LEAGUE_SUMMARY, LeagueEditActivity.class, bundleLeagueDetail);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry an intent and resultCode 200 are handled; 200 is not the
        // platform's RESULT_OK. The returned text is read from the "data" extra.
        if (data != null) {
            if (resultCode == 200) {
                String resultData = data.getStringExtra("data");
                switch (requestCode) {
                    case REQUEST_EDIT_LEAGUE_NAME:
                        // An empty returned string is ignored, so mLeague and the label keep their
                        // previous value.
                        if (checkInputNotNull(resultData)) {
                            mLeague.club_name=resultData;
                            tvLeagueName.setText(resultData);
                        }
                        break;
                    case REQUEST_EDIT_LEAGUE_SUMMARY:
                        if (checkInputNotNull(resultData)) {
                            mLeague.summary=resultData;
                            tvDetailTip.setVisibility(View.GONE);
                            tvLeagueDetail.setVisibility(View.VISIBLE);
                            tvLeagueDetail.setText(resultData);
                        }
                        break;
                }
            }
        }
    }


    /**
     * 判断输入不为空
     */
    private boolean checkInputNotNull(String str) {
        // Both null and "" count as empty.
        return !TextUtils.isEmpty(str);
    }

    @Override
    protected void uploadPhoto(final String photoPath) {
        T.i("开始上传照片");
        final Map<String, String> params = new HashMap<>();
        params.put("do_type", "3");
        if (!TextUtils.isEmpty(photoPath)) {
            UploadFileManager.UploadCallBack callBack = new UploadFileManager.UploadCallBack() {
                @Override
                public void onSuccess(String result) {
                    mPresenter.setLeagueLogo(UserPreference.getClubId(EditLeagueInfoActivity.this), result);
                    UserPreference.setAvatar(EditLeagueInfoActivity.this, result);
                    ImageLoader.loadAvatar(EditLeagueInfoActivity.this, result, rivLogo);
                    EventBus.getDefault().post(new LeagueManagerRefreshInfo());
                }

                @Override
                public void onFailed() {
                    // On upload failure the screen only shows a toast, so the old logo stays
                    // displayed.
                    Toaster.showShort(EditLeagueInfoActivity.this, getString(R.string.pic_upload_failed));
                }
            };
            UploadFileManager.uploadFile(photoPath, callBack, params);
        }
    }

    @Override
    public void setLeagueCategory(ArrayList<EventCategory> data) {
        mEventCategories = data;
    }

    private void showCategoryListDialog() {
        if (mEventCategories != null) {
            ListDialog dialog = new ListDialog<EventCategory>(this, mEventCategories);
            dialog.setDialogItem(new ListDialog.ListDialogItem<EventCategory>() {
                @Override
                public void onItemClick(int position) {
                    // Picking the saved category is a no-op. Example: with originCategoryId 3,
                    // picking id 5 stores 5 and its name as pending and sends the request. After
                    // leagueCategoryChanged, originCategoryId becomes 5, so picking 5 again does
                    // nothing.
                    int categoryId = mEventCategories.get(position).cate_id;
                    if (originCategoryId != categoryId) {
                        currentCategoryId = categoryId;
                        changedCategoryName = mEventCategories.get(position).cate_name;
                        changeCategory(categoryId);
                    }
                }

                @Override
                public String bindData(EventCategory item) {
                    // Each dialog row is labelled with the category's cate_name.
                    return item.cate_name;
                }
            });
            dialog.show();
        }
    }

    @Override
    public void leagueCategoryChanged() {
        LoadingDialog.dismissProgress(this);
        EventBus.getDefault().post(new LeagueManagerRefreshInfo());
        originCategoryId = currentCategoryId;
        tvLeagueType.setText(changedCategoryName);
    }

    private void changeCategory(int categoryId) {
        // The progress dialog opened here is closed either by leagueCategoryChanged or by
        // setError.
        LoadingDialog.showProgress(this);
        mPresenter.setLeagueCategory(UserPreference.getClubId(this), categoryId);
    }

    @Override
    public void setError(int errorCode, String error, String key) {
        LoadingDialog.dismissProgress(this);
        switch (key) {
            case "getLeagueCategoryList":

                break;
            case "setLeagueCategory":

                break;
        }
    }
}
