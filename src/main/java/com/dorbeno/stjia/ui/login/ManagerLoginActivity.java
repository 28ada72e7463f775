/*
 * Manager login screen: the user enters an account and a password, and login checks both fields
 * before handing them to a ManagerLoginPresenterImpl. The presenter answers through onLoginSuccess
 * or setError. A loading dialog is shown before the request and dismissed in both callbacks. On
 * success the stored user preferences are replaced with the returned manager account, and every
 * activity registered in BaseApp.loginPage is finished. Each instance adds itself to that shared
 * list in onCreate and removes itself in onDestroy.
 */
package com.dorbeno.stjia.ui.login;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.BaseApp;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.mvp.model.ManagerAccount;
import com.dorbeno.stjia.core.mvp.presenter.ManagerLoginPresenter;
import com.dorbeno.stjia.core.mvp.presenter.impl.ManagerLoginPresenterImpl;
import com.dorbeno.stjia.core.mvp.view.ManagerLoginView;
import com.dorbeno.stjia.manager.preference.ConfigPreference;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.home.HomeActivity;
import com.dorbeno.stjia.utils.Toaster;
import com.dorbeno.stjia.widget.customview.TextInputLayoutFix;
import com.dorbeno.stjia.widget.dialog.LoadingDialog;

/**
 * Describe: 管理员
 */
public class ManagerLoginActivity extends BaseActivity implements View.OnClickListener, ManagerLoginView {
    @Bind(R.id.et_phone)
    TextInputEditText etPhone;
    @Bind(R.id.rl_phone_clear)
    FrameLayout rlPhoneClear;
    @Bind(R.id.et_auth_code)
    TextInputEditText etAuthCode;
    @Bind(R.id.rl_password_clear)
    FrameLayout rlPasswordClear;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.fl_close)
    FrameLayout flClose;
    @Bind(R.id.input_layout_phone)
    TextInputLayoutFix inputLayoutPhone;
    @Bind(R.id.input_layout_auth_code)
    TextInputLayoutFix inputLayoutAuthCode;

    /**
     * Created in onCreate with this activity as its view, so the results of managerLogin come back
     * to onLoginSuccess and setError.
     */
    ManagerLoginPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_login);
        // Binding has to follow setContentView, because the fields are looked up in that layout;
        // the listener calls below need them to be non-null.
        ButterKnife.bind(this);

        mPresenter = new ManagerLoginPresenterImpl(this);

        rlPhoneClear.setOnClickListener(this);
        rlPasswordClear.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        flClose.setOnClickListener(this);

        // The contains check keeps a single entry per instance in the shared list of login
        // screens.
        if (!BaseApp.loginPage.contains(this)) {
            BaseApp.loginPage.add(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_phone_clear:
                etPhone.setText("");
                break;
            // This clear button empties the auth-code field, which is the password field that
            // login checks.
            case R.id.rl_password_clear:
                etAuthCode.setText("");
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.fl_close:
                finish();
                break;
            default:
                break;
        }
    }

    private void login() {

        boolean cellphoneAvailable = true;
        boolean passwordAvailable = true;
        // Errors left from a previous attempt are cleared first, so only the problems of the
        // current attempt are shown.
        inputLayoutPhone.setErrorEnabled(false);
        inputLayoutAuthCode.setErrorEnabled(false);

        if (TextUtils.isEmpty(etPhone.getText())) {
            inputLayoutPhone.setErrorEnabled(true);
            inputLayoutPhone.setError(getString(R.string.account_can_not_null));
            requestFocus(etPhone);
            cellphoneAvailable = false;
        }

        // Both checks always run, so both errors can show at once. When both fields are empty,
        // focus ends on the password field because its requestFocus call comes last.
        if (TextUtils.isEmpty(etAuthCode.getText())) {
            inputLayoutAuthCode.setErrorEnabled(true);
            inputLayoutAuthCode.setError(getString(R.string.password_can_not_null));
            requestFocus(etAuthCode);
            passwordAvailable = false;
        }

        if (cellphoneAvailable && passwordAvailable) {
            LoadingDialog.showProgress(this);
            mPresenter.managerLogin(etPhone.getText().toString(), etAuthCode.getText().toString());
        }
    }

    @Override
    public void onLoginSuccess(ManagerAccount data) {
        LoadingDialog.dismissProgress(this);
        ConfigPreference.setFirstIntoApp(this, false);

        // Decided before the preferences are cleared below, so it reflects the school saved
        // earlier: a stored school id of 0 or less sends the user on to HomeActivity.
        boolean isJumpToHome = false;
        if (UserPreference.getSchoolId(this) <= 0) isJumpToHome = true;

        UserPreference.clear(this);
        UserPreference.setToken(this, data.fans_id);
        UserPreference.setName(this, data.mname);
        UserPreference.setNickname(this, data.mnickname);
        UserPreference.setSchool(this, data.schoole_id, data.school_name);
        UserPreference.setAvatar(this, data.avatar);

        UserPreference.setmTyle(this,data.mtyle);
        // A club id is stored only for account type 2; for any other type it stays unset after the
        // clear above.
        if(data.mtyle == 2) {
            UserPreference.setClubId(this, Integer.valueOf(data.club_id));
        }

        if (isJumpToHome) jumpTo(HomeActivity.class);

        // Finishes every login screen still registered, this one included.
        for (int i = 0; i < BaseApp.loginPage.size(); i++) {
            BaseApp.loginPage.get(i).finish();
        }
    }

    @Override
    public void setError(int errorCode, String error, String key) {
        // Closes the dialog opened in login and shows the error text in a short toast; the entered
        // fields keep their values for another attempt.
        LoadingDialog.dismissProgress(this);
        Toaster.showShort(this, error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (BaseApp.loginPage.contains(this)) {
            BaseApp.loginPage.remove(this);
        }
    }
}
