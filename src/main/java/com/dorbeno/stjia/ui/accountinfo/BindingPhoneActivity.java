/*
 * Hosts BindingPhoneFragment to bind a phone number; AccountInfoDetailActivity opens it when no
 * number is known. Requests for a code and for binding arrive through getAuthCode and bindingPhone
 * and are passed to the presenter, which answers through the view callbacks. A successful bind
 * returns the number to the caller under "data" with code 200.
 */
package com.dorbeno.stjia.ui.accountinfo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.mvp.presenter.ChangeBindPhonePresenter;
import com.dorbeno.stjia.core.mvp.presenter.impl.ChangeBindPhonePresenterImpl;
import com.dorbeno.stjia.core.mvp.view.BindingPhoneI;
import com.dorbeno.stjia.core.mvp.view.ChengeBindPhoneView;
import com.dorbeno.stjia.ui.fragment.BindingPhoneFragment;

/**
 * 绑定手机号
 */
public class BindingPhoneActivity extends BaseActivity implements ChengeBindPhoneView, BindingPhoneI {

    /**
     * 变量声名
     */
    private ChangeBindPhonePresenter mPresenter;
    /**
     * Number from the last bindingPhone call, returned by onBindSuccess; null until then.
     */
    String cellphone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_fragemnt);
        ButterKnife.bind(this);
        supportActionToolbar(true);
        initView();
    }

    private void initView() {
        //给P赋值
        mPresenter = new ChangeBindPhonePresenterImpl(this);
        FragmentTransaction mFt = getSupportFragmentManager().beginTransaction();
        BindingPhoneFragment fragment = new BindingPhoneFragment();
        mFt.replace(R.id.fl_container, fragment);
        mFt.commit();
    }

    @Override
    public void onAuthCodeSend() {

    }

    @Override
    public void onVerifyAnthCode() {

    }

    @Override
    public void onBindSuccess() {
        Intent intent = new Intent();
        intent.putExtra("data", cellphone);
        setResult(200, intent);
        goBack();
    }

    @Override
    public void getAuthCode(String cellphone) {
        mPresenter.sendAuthCode(cellphone);
    }

    /**
     * Does nothing in this screen.
     */
    @Override
    public void changeBindPhone(String oldPhone, String authCode) {
    }

    @Override
    public void bindingPhone(String cellphone, String authCode) {
        // Kept before the request so onBindSuccess can return the same number.
        this.cellphone = cellphone;
        mPresenter.bindingPhone(cellphone, authCode, "", 2);
    }

    @Override
    public void setError(int errorCode, String error, String key) {
        // Shows the error text and keeps the screen open; no result is set.
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

}
