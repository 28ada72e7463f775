/*
 * Runs a three-step phone rebinding flow as fragments pushed under one back-stack name. The first
 * two steps receive the current number, and the third is a BindingPhoneFragment flagged as a
 * change of binding. getAuthCode, verifyAuthCode, bindingPhone and changeBindPhone forward to the
 * presenter. A successful verification advances to step three, and a successful bind returns the
 * new number to the caller. Progress is shown before verifying or binding and is dismissed on
 * success or on the matching error.
 */
package com.dorbeno.stjia.ui.accountinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.mvp.presenter.ChangeBindPhonePresenter;
import com.dorbeno.stjia.core.mvp.presenter.impl.ChangeBindPhonePresenterImpl;
import com.dorbeno.stjia.core.mvp.view.BindingPhoneI;
import com.dorbeno.stjia.core.mvp.view.ChengeBindPhoneView;
import com.dorbeno.stjia.ui.fragment.BindingPhoneFragment;
import com.dorbeno.stjia.ui.fragment.UpdateCellphoneFragment1;
import com.dorbeno.stjia.ui.fragment.UpdateCellphoneFragment2;
import com.dorbeno.stjia.ui.home.FragmentWrapperBaseActivity;
import com.dorbeno.stjia.widget.dialog.LoadingDialog;

public class ChangeBindPhoneActivity extends FragmentWrapperBaseActivity implements ChengeBindPhoneView, BindingPhoneI {
    public static final String CELLPHONE = "cellphone";
    final String BACK_STACK_NAME = "changeBindPhone";
    private ChangeBindPhonePresenter mPresenter;
    private String cellphone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_fragemnt);
        supportActionToolbar(true);
        mPresenter = new ChangeBindPhonePresenterImpl(this);
        initView();
        // On recreation the fragment manager restores the existing steps, so the first step is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            jumpToStep1();
        }
    }

    private void initView() {
        cellphone = getIntent().getStringExtra(CELLPHONE);
    }

    public void jumpToStep1() {
        Bundle arg = new Bundle();
        Fragment fragment = new UpdateCellphoneFragment1();
        arg.putString(CELLPHONE, cellphone);
        fragment.setArguments(arg);
        jumpToFragment(fragment, BACK_STACK_NAME);
    }

    public void jumpToStep2() {
        Bundle arg = new Bundle();
        Fragment fragment = new UpdateCellphoneFragment2();
        arg.putString(CELLPHONE, cellphone);
        fragment.setArguments(arg);
        jumpToFragment(fragment, BACK_STACK_NAME);
    }

    public void jumpToStep3() {
        Bundle arg = new Bundle();
        arg.putBoolean("isChangeBinding", true);
        Fragment fragment = new BindingPhoneFragment();
        fragment.setArguments(arg);
        jumpToFragment(fragment, BACK_STACK_NAME);
    }

    @Override
    public void getAuthCode(String cellphone) {
        mPresenter.sendAuthCode(cellphone);
    }

    public void verifyAuthCode(String cellphone, String code) {
        LoadingDialog.showProgress(this);
        mPresenter.verifyAuthCode(cellphone, code);
    }

    @Override
    public void bindingPhone(String cellphone, String code) {
        LoadingDialog.showProgress(this);
        // Remembers the submitted number so onBindSuccess can return it. The two bind methods
        // differ only in the last argument passed to the presenter: 2 here and 3 in
        // changeBindPhone.
        this.cellphone = cellphone;
        mPresenter.bindingPhone(cellphone, code, "", 2);
    }

    @Override
    public void changeBindPhone(String cellphone, String code) {
        LoadingDialog.showProgress(this);
        this.cellphone = cellphone;
        mPresenter.bindingPhone(cellphone, code, "", 3);
    }

    @Override
    public void onAuthCodeSend() {

    }

    @Override
    public void onBindSuccess() {
        LoadingDialog.dismissProgress(this);
        Intent intent = new Intent();
        intent.putExtra("data", cellphone);
        // Returns the new number under the key data with result code 200 before leaving.
        setResult(200, intent);
        goBack();
    }

    @Override
    public void onVerifyAnthCode() {
        LoadingDialog.dismissProgress(this);
        jumpToStep3();
    }

    @Override
    public void setError(int errorCode, String error, String key) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        // The error is always toasted; the progress dialog is dismissed only for these two keys,
        // and getAuthCode never shows one.
        switch (key) {
            case "verifyAuthCode":
                LoadingDialog.dismissProgress(this);
                break;
            case "bindPhone":
                LoadingDialog.dismissProgress(this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A back press goes through goBack instead of the default handling.
        goBack();
    }
}
