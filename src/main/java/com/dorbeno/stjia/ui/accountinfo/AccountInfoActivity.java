/*
 * Shows and edits the user's account profile: avatar, nickname, signature and a list of selectable
 * duties. When the intent's type extra equals Jump, the toolbar gets a close icon and a complete
 * menu that route onward. Otherwise the presenter loads the account and duty data, which comes
 * back through setAccountInfo, setDutyInfo, setChoosedIndex and setError. Row clicks open
 * AccountSettingsActivity for a result, and onActivityResult writes that result to the views and
 * UserPreference. Avatar changes go through uploadPhoto, whose upload callback updates the
 * presenter, preferences and image.
 */
package com.dorbeno.stjia.ui.accountinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.mvp.model.AccountInfo;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.manager.business.UploadFileManager;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.accountinfo.model.DutyInfo;
import com.dorbeno.stjia.ui.accountinfo.presenter.AccountInfoPresenter;
import com.dorbeno.stjia.ui.accountinfo.presenter.AccountInfoPresenterImpl;
import com.dorbeno.stjia.ui.accountinfo.view.AccountInfoView;
import com.dorbeno.stjia.ui.home.HomeActivity;
import com.dorbeno.stjia.ui.square.ChooseSchoolActivity;
import com.dorbeno.stjia.utils.T;
import com.dorbeno.stjia.utils.Toaster;
import com.dorbeno.stjia.utils.UiUtils;
import com.dorbeno.stjia.widget.dialog.LoadingDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * Description: 账号信息
 */
public class AccountInfoActivity extends BaseActivity implements AccountInfoView, View.OnClickListener {
    /**
     * Request codes passed to jumpForResult; onActivityResult switches on them to tell a nickname
     * result from a signature result.
     */
    private static final int REQUEST_CODE_NICKNAME = 100;
    private static final int REQUEST_CODE_SIGNATURE = 101;
    private static final int RESULT_FROM_CAMERA = 1;
    private static final int RESULT_FROM_ALBUM = 2;
    public static final String TYPE = "type";
    public static final int Jump = 1;
    /**
     * Mode read from the intent. It is -1 when the extra is absent, which takes the non-Jump
     * branch everywhere.
     */
    private int type;
    @Bind(R.id.riv_avatar)
    RoundedImageView rivAvatar;
    @Bind(R.id.rl_avatar)
    RelativeLayout rlAvatar;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.rl_nickname)
    RelativeLayout rlNickname;
    @Bind(R.id.tv_signature)
    TextView tvSignature;
    @Bind(R.id.rl_signature)
    RelativeLayout rlSignature;
    @Bind(R.id.ll_duty_container)
    LinearLayout llDutyContainer;
    @Bind(R.id.ll_duty)
    LinearLayout llDuty;

    @Bind(R.id.tv_detail_info)
    TextView tvDetailInfo;

    AccountInfoPresenter mPresenter;
    private AccountInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        // Binding must come before initView and before any presenter callback, since both touch
        // the bound fields. type is read before initToolBar and the options menu, which both
        // branch on it.
        ButterKnife.bind(this);
        type = getIntent().getIntExtra(TYPE, -1);
        mPresenter = new AccountInfoPresenterImpl(this);
        initToolBar();
        initView();
    }

    private void initToolBar() {
        supportActionToolbar(true);
        // In Jump mode only the navigation and menu behaviour is set up. getAccountInfo and
        // getDutyInfo are called only in the else branch, so the profile is not loaded in this
        // mode.
        if (type == Jump) {
            mToolbar.setNavigationIcon(R.mipmap.ic_x_b);
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.action_complete:
                            // With no stored school id (zero or negative), the user goes to
                            // ChooseSchoolActivity with jumpType 5; otherwise to HomeActivity.
                            // Either way this screen then closes. The listener returns false for
                            // every item.
                            if (UserPreference.getSchoolId(AccountInfoActivity.this) <= 0) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("jumpType", 5);
                                jumpTo(ChooseSchoolActivity.class, bundle);
                            } else {
                                jumpTo(HomeActivity.class);
                            }
                            goBack();
                            break;
                    }
                    return false;
                }
            });
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the complete action, a set school id opens no new screen here; the
                    // activity just closes.
                    if (UserPreference.getSchoolId(AccountInfoActivity.this) <= 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("jumpType", 5);
                        jumpTo(ChooseSchoolActivity.class, bundle);
                    }
                    goBack();
                }
            });
        } else {
            mPresenter.getAccountInfo();
            mPresenter.getDutyInfo();
        }
    }

    private void initView() {
        rlAvatar.setOnClickListener(this);
        rlNickname.setOnClickListener(this);
        rlSignature.setOnClickListener(this);
        tvDetailInfo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each click builds a fresh Bundle; type 1 marks a nickname edit and 2 a signature edit
        // for AccountSettingsActivity.
        Bundle args = new Bundle();
        switch (v.getId()) {
            case R.id.rl_avatar:
                showPhotoPickDialog();
                break;

            case R.id.rl_nickname:
                args.putInt("type", 1);
                // The current text is passed as content only when it differs from the
                // account_empty string, so the editor never receives that placeholder as the old
                // value.
                if (!TextUtils.equals(tvNickname.getText(), AccountInfoActivity.this.getString(R.string.account_empty))) {
                    args.putString("content", tvNickname.getText().toString());
                }
                jumpForResult(REQUEST_CODE_NICKNAME, AccountSettingsActivity.class, args);
                break;

            case R.id.rl_signature:
                args.putInt("type", 2);
                if (!TextUtils.equals(tvSignature.getText(), AccountInfoActivity.this.getString(R.string.account_empty))) {
                    args.putString("content", tvSignature.getText().toString());
                }
                jumpForResult(REQUEST_CODE_SIGNATURE, AccountSettingsActivity.class, args);
                break;

            case R.id.tv_detail_info:
                jumpTo(AccountInfoDetailActivity.class);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The complete menu exists only in Jump mode; its action_complete item is handled by the
        // toolbar listener set in initToolBar.
        if (type == Jump) {
            getMenuInflater().inflate(R.menu.menu_complete, menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry data and result code 200 are applied. A cancelled editor, or any
        // other result, leaves the views and preferences unchanged.
        if (data != null && resultCode == 200) {
            String resultData = data.getStringExtra("data");
            switch (requestCode) {
                case REQUEST_CODE_NICKNAME:
                    // An empty or missing nickname is ignored, so the old value stays.
                    if (checkInputNotNull(resultData)) {
                        tvNickname.setText(resultData);
                        UserPreference.setNickname(this, resultData);
                    }
                    break;

                case REQUEST_CODE_SIGNATURE:
                    // A signature may be cleared: an empty result shows the account_empty text,
                    // yet the raw empty or null value is still saved to preferences.
                    if (TextUtils.isEmpty(resultData)) {
                        tvSignature.setText(getString(R.string.account_empty));
                    } else {
                        tvSignature.setText(resultData);
                    }
                    UserPreference.setSignature(this, resultData);
                    break;
            }
        }
    }

    /**
     * True only for a non-null, non-empty string: "" and null give false, while " " gives true.
     */
    private boolean checkInputNotNull(String str) {
        return !TextUtils.isEmpty(str);
    }

    @Override
    protected void uploadPhoto(String path) {
        T.i("开始上传照片");
        // An empty path skips the upload. On success the returned string goes to the presenter, is
        // saved as the avatar in preferences and is loaded into rivAvatar. On failure only a toast
        // appears and the old avatar stays.
        if (!TextUtils.isEmpty(path)) {
            UploadFileManager.UploadCallBack callBack = new UploadFileManager.UploadCallBack() {
                @Override
                public void onSuccess(String result) {
                    mPresenter.updateAvatar(result);
                    UserPreference.setAvatar(AccountInfoActivity.this, result);
                    ImageLoader.loadAvatar(AccountInfoActivity.this, result, rivAvatar);
                }

                @Override
                public void onFailed() {
                    Toaster.showShort(AccountInfoActivity.this, AccountInfoActivity.this.getString(R.string.pic_upload_failed));
                }
            };
            UploadFileManager.uploadFile(path, callBack, null);
        }
    }

    @Override
    public void setAccountInfo(AccountInfo data) {
        this.info = data;
        // Empty fields leave the views' existing text or image untouched, yet all three raw
        // values, empty ones included, are written to preferences.
        if (!TextUtils.isEmpty(data.avatar)) {
            ImageLoader.loadAvatar(this, data.avatar, rivAvatar);
        }
        if (!TextUtils.isEmpty(data.nickname)) {
            tvNickname.setText(data.nickname);
        }
        if (!TextUtils.isEmpty(data.signature)) {
            tvSignature.setText(data.signature);
        }
        UserPreference.setSummery(this, data.avatar, data.nickname, data.signature);
    }

    @Override
    public void setDutyInfo(final ArrayList<DutyInfo> duties) {
        // A null or empty list hides the whole duty section.
        if (duties == null || duties.size() == 0) {
            llDuty.setVisibility(View.GONE);
        } else {
            llDuty.setVisibility(View.VISIBLE);
            // The container is cleared first so that repeated calls do not stack rows. Row order
            // matches list order, which setChoosedIndex relies on.
            llDutyContainer.removeAllViews();
            for (int i = 0; i < duties.size(); i++) {
                View item = LayoutInflater.from(this).inflate(R.layout.item_acount_info_duty, llDutyContainer, false);
                TextView tv_duty_name = UiUtils.find(item, R.id.tv_duty_name);
                ImageView iv_choose = UiUtils.find(item, R.id.iv_choose);
                View view_split = UiUtils.find(item, R.id.view_split);
                tv_duty_name.setText(duties.get(i).duty);
                // is_selected equal to 1 shows the check mark; any other value hides it.
                if (duties.get(i).is_selected == 1) {
                    iv_choose.setVisibility(View.VISIBLE);
                } else {
                    iv_choose.setVisibility(View.GONE);
                }

                // The divider is hidden on the last row only: with three duties, rows 0 and 1 show
                // it and row 2 does not.
                if (i == duties.size() - 1) {
                    view_split.setVisibility(View.GONE);
                } else {
                    view_split.setVisibility(View.VISIBLE);
                }
                // The loop index is copied to a final local so the click listener can capture it.
                // A click sends that index and the row's duty_id to the presenter.
                final int index = i;
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.updateDuty(index, duties.get(index).duty_id);
                    }
                });
                llDutyContainer.addView(item);

            }
        }
    }

    @Override
    public void setChoosedIndex(int index) {
        // Shows the mark on the child at index and hides it on all the others. An index outside
        // the range, such as 5 with three rows, hides every mark.
        for (int i = 0; i < llDutyContainer.getChildCount(); i++) {
            if (i == index) {
                llDutyContainer.getChildAt(i).findViewById(R.id.iv_choose).setVisibility(View.VISIBLE);
            } else {
                llDutyContainer.getChildAt(i).findViewById(R.id.iv_choose).setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void setError(int errorCode, String error, String key) {
        // The loading dialog is dismissed for every key. Only a getDutyInfo failure also hides the
        // duty section; other keys change nothing else.
        LoadingDialog.dismissProgress(this);
        switch (key) {
            case "getDutyInfo":
                llDuty.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the navigation click: with no school id it opens ChooseSchoolActivity with
        // jumpType 5 before closing, and the default back handling is never called.
        if (UserPreference.getSchoolId(this) <= 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("jumpType", 5);
            jumpTo(ChooseSchoolActivity.class, bundle);
        }
        goBack();
    }
}
