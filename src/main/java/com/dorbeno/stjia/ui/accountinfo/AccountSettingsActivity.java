/*
 * Edits a single text value of the account in a TextSettingFragment and returns it to the caller.
 * The TYPE extra picks the toolbar title, the input limit and what saving does. Types 1 and 2 go
 * through the presenter, while types 3 and 4 return the text at once. The result goes back under
 * the "data" extra with code 200 on success, or with 801 and an empty string on error.
 */
package com.dorbeno.stjia.ui.accountinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Menu;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.mvp.presenter.AccountTextSettingPresenter;
import com.dorbeno.stjia.core.mvp.presenter.impl.AccountTextSettingPresenterImpl;
import com.dorbeno.stjia.core.mvp.view.AccountTextSettingView;
import com.dorbeno.stjia.ui.fragment.TextSettingFragment;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.widget.dialog.LoadingDialog;

public class AccountSettingsActivity extends BaseActivity implements AccountTextSettingView {
    /**
     * Intent extra keys: TYPE selects the mode, and CONTENT carries the current value, used to
     * prefill the field and to compare against on save.
     */
    public static final String TYPE = "type";
    public static final String CONTENT = "content";

    String mInputString;
    /**
     * Current value from the caller. It is null when the caller leaves it out, as
     * AccountInfoDetailActivity does for placeholder text.
     */
    String content;
    AccountTextSettingPresenter mPresenter;
    private int mType;
    private TextSettingFragment mFragment;
    boolean isIgnoreNull = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_fragemnt);
        init();
    }

    private void init() {
        mPresenter = new AccountTextSettingPresenterImpl(this);
        supportActionToolbar(true);
        mToolbar.setOnMenuItemClickListener(onMenuItemClickListener);
        // A missing TYPE gives 0, which matches no case, so no title is set and the limit stays 0.
        mType = getIntent().getIntExtra(TYPE, 0);
        content = getIntent().getStringExtra(CONTENT);
        int limit = 0;
        switch (mType) {
            case 1:
                mActionToolbar.setTitle(AndroidUtils.getString(R.string.account_set_nickname));
                // Only types 1 and 2 get a limit, 10 and 25; types 3 and 4 pass 0 to the fragment.
                limit = 10;
                break;
            case 2:
                mActionToolbar.setTitle(AndroidUtils.getString(R.string.account_set_signature));
                limit = 25;
                break;
            case 3:
                mActionToolbar.setTitle(AndroidUtils.getString(R.string.account_set_name));
                break;
            case 4:
                mActionToolbar.setTitle(AndroidUtils.getString(R.string.account_set_email));
                isIgnoreNull = true;
                break;
        }
        mFragment = new TextSettingFragment();
        Bundle args = new Bundle();
        args.putInt(TextSettingFragment.INPUT_LIMIT, limit);
        args.putString(TextSettingFragment.CONTENT, content);
        args.putInt(TextSettingFragment.TYPE, mType);
        mFragment.setArguments(args);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fl_container, mFragment);
        transaction.commit();
    }

    private void save() {
        // 获取输入内容
        mInputString = mFragment.getTextInput();
        // 如果不能为空且输入内容为空，直接返回
        if (mType != 2 && TextUtils.isEmpty(mInputString))
            return;
        // 如果输入内容与原内容一样，直接返回
        if (TextUtils.equals(mInputString, content)) {
            // An unchanged value closes the screen without setting a result, so the caller sees no
            // change.
            onBackPressed();
            return;
        }
        // 开始回调
        LoadingDialog.showProgress(this);
        // Types 1 and 2 wait for the presenter to call onSaveSuccess or setError. Types 3 and 4
        // call onSaveSuccess directly and leave the real update to the caller.
        switch (mType) {
            case 1:
                mPresenter.updateNickName(mInputString);
                break;
            case 2:
                mPresenter.updateSignname(mInputString);
                break;
            case 3:
            case 4:
                onSaveSuccess();
                break;
        }
    }

    @Override
    protected void onToolbarSave() {
        save();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public void setError(int errorCode, String error, String key) {
        LoadingDialog.dismissProgress(this);
        Intent resultIntent = new Intent();
        resultIntent.putExtra("data", "");
        // 801 with an empty string; AccountInfoDetailActivity only acts on 200, so an error
        // changes nothing there.
        setResult(801, resultIntent);
        goBack();
    }

    @Override
    public void onSaveSuccess() {
        LoadingDialog.dismissProgress(this);
        Intent resultIntent = new Intent();
        // save sets mInputString before either path reaches here.
        resultIntent.putExtra("data", mInputString);
        setResult(200, resultIntent);
        goBack();
    }
}
