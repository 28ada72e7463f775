/*
 * Screen for binding a phone number. The user enters a number, requests an auth code and ticks the
 * agreement choice. The number, the code and a token taken from the VERIFY_TOKEN intent extra are
 * then sent to a ChangeBindPhonePresenterImpl. Requesting a code starts a countdown driven by
 * MyHandler: the code button is disabled and its text is updated once a second until
 * countDownFinish enables it again. Field checks show errors on the TextInputLayoutFix wrappers,
 * and text watchers clear those errors as soon as the field is edited. A successful bind leaves
 * the screen through goBack.
 */
package com.dorbeno.stjia.ui.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.mvp.presenter.ChangeBindPhonePresenter;
import com.dorbeno.stjia.core.mvp.presenter.impl.ChangeBindPhonePresenterImpl;
import com.dorbeno.stjia.core.mvp.view.ChengeBindPhoneView;
import com.dorbeno.stjia.utils.RegularUtils;
import com.dorbeno.stjia.widget.customview.TextInputLayoutFix;
import com.dorbeno.stjia.widget.dialog.LoadingDialog;

import java.lang.ref.WeakReference;

public class VerifySuccessActivity extends BaseActivity implements View.OnClickListener, ChengeBindPhoneView {
    @Bind(R.id.et_phone)
    TextInputEditText etPhone;
    @Bind(R.id.et_auth_code)
    TextInputEditText etAuthCode;
    @Bind(R.id.btn_auth_code)
    Button btnAuthCode;
    @Bind(R.id.fl_choose)
    FrameLayout flChoose;
    @Bind(R.id.iv_choose)
    ImageView ivChoose;
    @Bind(R.id.tv_agreement)
    TextView tvAgreement;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.fl_close)
    FrameLayout flClose;
    @Bind(R.id.input_layout_phone)
    TextInputLayoutFix inputLayoutPhone;
    @Bind(R.id.input_layout_auth_code)
    TextInputLayoutFix inputLayoutAuthCode;

    /**
     * Holds the activity only through a weak reference, so pending countdown messages do not keep
     * a finished activity alive; onDestroy also removes those messages.
     */
    private MyHandler mHander = new MyHandler(this);
    /**
     * Seconds left in the countdown: getAuthCode sets it to 90, MyHandler decrements it, and the
     * countdown ends when it reaches 0.
     */
    private int mTime;
    private ChangeBindPhonePresenter mPresenter;

    public static final String VERIFY_TOKEN = "verify_token";
    /**
     * Read from the intent in initView and passed unchanged to bindingPhone; it is null when the
     * extra is absent.
     */
    private String verityToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_success);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {

        verityToken = getIntent().getStringExtra(VERIFY_TOKEN);

        mPresenter = new ChangeBindPhonePresenterImpl(this);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the phone error set by checkCellPhone, so the message goes away
                // as soon as the user starts correcting the input.
                inputLayoutPhone.setError(null);
                inputLayoutPhone.setErrorEnabled(false);
            }
        });

        etAuthCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code error set by checkAuthCode is reset the same way.
                inputLayoutAuthCode.setError(null);
                inputLayoutAuthCode.setErrorEnabled(false);
            }
        });

        flClose.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        flChoose.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        btnAuthCode.setOnClickListener(this);
    }

    /**
     * Reached only after checkCellPhone accepts the number. The request is sent first, and then
     * the button is locked and the countdown starts.
     */
    private void getAuthCode() {
        mPresenter.sendAuthCode(etPhone.getText().toString());
        btnAuthCode.setEnabled(false);
        mTime = 90;
        btnAuthCode.setText(mTime + "");
        // The first message is handled at once, so 90 is replaced by 89 almost immediately. Later
        // steps follow every 1000 ms, and the button is enabled again when the count reaches 0,
        // about 89 seconds later.
        mHander.sendEmptyMessage(0);
        requestFocus(etAuthCode);
    }

    private void countDownFinish() {
        btnAuthCode.setEnabled(true);
        btnAuthCode.setText(getString(R.string.reget_autho_code));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_auth_code:
                if (checkCellPhone(etPhone.getText().toString())) {
                    getAuthCode();
                }
                break;
            case R.id.btn_login:
                // Both checks run before the test, so each field shows its own error after a
                // single tap.
                boolean phone = checkCellPhone(etPhone.getText().toString());
                boolean authCode = checkAuthCode(etAuthCode.getText().toString());
                if (phone && authCode) {
                    LoadingDialog.showProgress(this);
                    mPresenter.bindingPhone(etPhone.getText().toString(), etAuthCode.getText().toString(), verityToken, 1);
                }
                break;
            case R.id.fl_close:
                // Closes any loading dialog still shown for a bind request before leaving the
                // screen.
                LoadingDialog.dismissProgress(this);
                goBack();
                break;
            case R.id.fl_choose:
                // Toggles the agreement mark and enables the submit button only while the mark is
                // selected; a second tap disables submission again.
                ivChoose.setSelected(!ivChoose.isSelected());
                btnLogin.setEnabled(ivChoose.isSelected());
                break;
            case R.id.tv_agreement:
                jumpTo(UserProtocolActivity.class);
                break;
            default:
                break;
        }
    }

    private boolean checkCellPhone(String cellphone) {
        boolean valid = false;

        if (TextUtils.isEmpty(cellphone)) {
            inputLayoutPhone.setErrorEnabled(true);
            inputLayoutPhone.setError(getString(R.string.phone_can_not_null));
            requestFocus(etPhone);
        } else if (!RegularUtils.isMobileNO(etPhone.getText().toString())) {
            inputLayoutPhone.setErrorEnabled(true);
            inputLayoutPhone.setError(getString(R.string.phone_num_error));
            requestFocus(etPhone);
        } else {
            valid = true;
        }

        return valid;
    }

    private boolean checkAuthCode(String code) {
        // Only emptiness is checked here, so any non-empty code is accepted.
        boolean valid = true;

        if (TextUtils.isEmpty(code)) {
            inputLayoutAuthCode.setErrorEnabled(true);
            inputLayoutAuthCode.setError(getString(R.string.auth_code_can_not_null));
            requestFocus(etAuthCode);
            valid = false;
        }
        return valid;
    }


    private static class MyHandler extends Handler {
        private final WeakReference<VerifySuccessActivity> mActivity;

        public MyHandler(VerifySuccessActivity activity) {
            mActivity = new WeakReference<VerifySuccessActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A null result means the activity has been collected; the message is then dropped and
            // the countdown stops without being rescheduled.
            VerifySuccessActivity activity = mActivity.get();
            if (activity != null) {
                activity.mTime--;
                // Example: starting from 90, the first message leaves 89 and schedules the next
                // one. The message that takes the count from 1 to 0 calls countDownFinish and
                // schedules nothing further.
                if (activity.mTime == 0) {
                    activity.countDownFinish();
                } else {
                    activity.btnAuthCode.setText(activity.mTime + "");
                    sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    }

    @Override
    public void onAuthCodeSend() {

    }

    @Override
    public void onVerifyAnthCode() {

    }

    @Override
    public void onBindSuccess() {
        LoadingDialog.dismissProgress(this);
        goBack();
    }

    @Override
    public void setError(int errorCode, String error, String key) {
        if (key == "bindPhone") {
            LoadingDialog.dismissProgress(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown message, so the handler does not run again once the activity
        // is destroyed.
        mHander.removeMessages(0);
    }
}
