/*
 * Phone-binding form: the user enters a mobile number, requests an auth code, and then submits the
 * number and code to the hosting activity. That activity must implement BindingPhoneI and extend
 * BaseActivity, because both casts are made on each click. The IS_CHANGE_BINDING argument chooses
 * whether submit calls bindingPhone or changeBindPhone. Requesting a code disables its button
 * during a countdown kept in mTime and driven by MyHandler, which re-posts itself every second
 * until the count reaches zero. Validation errors appear on the TextInputLayoutFix wrappers and
 * are cleared as soon as the related field is edited.
 */
package com.dorbeno.stjia.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.mvp.view.BindingPhoneI;
import com.dorbeno.stjia.utils.RegularUtils;
import com.dorbeno.stjia.widget.customview.TextInputLayoutFix;

import java.lang.ref.WeakReference;

public class BindingPhoneFragment extends BaseFragment implements View.OnClickListener{


    @Bind(R.id.et_phone)
    TextInputEditText etPhone;
    @Bind(R.id.et_auth_code)
    TextInputEditText etAuthCode;
    @Bind(R.id.btn_auth_code)
    Button btnAuthCode;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.rl_phone_clear)
    FrameLayout rlPhoneClear;
    @Bind(R.id.input_layout_phone)
    TextInputLayoutFix inputLayoutPhone;
    @Bind(R.id.input_layout_auth_code)
    TextInputLayoutFix inputLayoutAuthCode;

    /**
     * Chooses changeBindPhone instead of bindingPhone on submit; initView reads it once, and it
     * stays false when there are no arguments or the key is absent.
     */
    private boolean isChangeBind;
    public final static String IS_CHANGE_BINDING = "isChangeBinding";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_binding_phone, null);
        // Views must be bound before initView, because initView attaches listeners to them
        // straight away.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        if (getArguments() !=null)
        isChangeBind = getArguments().getBoolean(IS_CHANGE_BINDING, false);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the phone field has text, and any edit
                // removes a previous phone error.
                rlPhoneClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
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

                // Editing the code removes a previous "code required" error.
                inputLayoutAuthCode.setError(null);
                inputLayoutAuthCode.setErrorEnabled(false);
            }
        });

        rlPhoneClear.setOnClickListener(this);
        btnAuthCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
    }

    private void getAuthCode() {
        ((BindingPhoneI)getActivity()).getAuthCode(etPhone.getText().toString());
        btnAuthCode.setEnabled(false);
        // The button first shows 90. The message sent at once makes the handler show 89
        // immediately, and it then drops by one each second until the button is re-enabled at 0.
        mTime = 90;
        btnAuthCode.setText(mTime + "");
        mHander.sendEmptyMessage(0);
        ((BaseActivity)getActivity()).requestFocus(etAuthCode);
    }
    /**
     * Seconds left in the auth-code countdown; it is set in getAuthCode and decremented only by
     * MyHandler.
     */
    private int mTime;

    /**
     * Runs when the countdown reaches 0 and lets the user request a new code.
     */
    private void countDownFinish() {
        btnAuthCode.setEnabled(true);
        btnAuthCode.setText(getString(R.string.reget_autho_code));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_auth_code:
                // A code is requested only after the number passes checkCellPhone, so an invalid
                // number never starts the countdown.
                if (checkCellPhone(etPhone.getText().toString())) {
                    getAuthCode();
                }
                break;
            case R.id.rl_phone_clear:
                etPhone.setText("");
                break;
            case R.id.btn_login:
                // Both checks run on their own lines rather than in one &&, so both fields show
                // their errors together. When both fail, checkAuthCode runs last, so the focus
                // ends on the auth-code field.
                boolean cell_phone = checkCellPhone(etPhone.getText().toString());
                boolean auth_code = checkAuthCode(etAuthCode.getText().toString());
                if (cell_phone && auth_code) {
                    // The same number and code go to one of the two activity calls, depending on
                    // isChangeBind.
                    if (!isChangeBind)
                    ((BindingPhoneI)getActivity()).bindingPhone(etPhone.getText().toString(), etAuthCode.getText().toString());
                    else
                        ((BindingPhoneI)getActivity()).changeBindPhone(etPhone.getText().toString(), etAuthCode.getText().toString());

                }
                break;
        }
    }


    /**
     * Returns false for an empty number or one that RegularUtils.isMobileNO rejects; in both cases
     * it shows the matching error and moves the focus to the phone field.
     */
    private boolean checkCellPhone(String cellPhone) {
        if (TextUtils.isEmpty(cellPhone)) {
            inputLayoutPhone.setErrorEnabled(true);
            inputLayoutPhone.setError(getString(R.string.phone_can_not_null));
            ((BaseActivity)getActivity()).requestFocus(etPhone);
            return false;
        } else if (!RegularUtils.isMobileNO(etPhone.getText().toString())) {
            inputLayoutPhone.setErrorEnabled(true);
            inputLayoutPhone.setError(getString(R.string.phone_num_error));
            ((BaseActivity)getActivity()).requestFocus(etPhone);
            return false;
        }
        return true;
    }
    /**
     * Checks only that a code was entered; no length or format check is made here.
     */
    private boolean checkAuthCode(String authCode) {
        if (TextUtils.isEmpty(authCode)) {
            inputLayoutAuthCode.setErrorEnabled(true);
            inputLayoutAuthCode.setError(getString(R.string.auth_code_can_not_null));
            ((BaseActivity)getActivity()).requestFocus(etAuthCode);
            return false;
        }
        return true;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Removes pending countdown ticks; otherwise the handler would later call setText on
        // btnAuthCode, which unbind has just set to null.
        mHander.removeMessages(0);
    }
    private MyHandler mHander = new MyHandler(this);
    /**
     * Static and holding only a WeakReference, so queued messages do not keep the fragment
     * reachable; a tick that arrives after the fragment is collected does nothing.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BindingPhoneFragment> mFragment;

        public MyHandler(BindingPhoneFragment activity) {
            mFragment = new WeakReference<BindingPhoneFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BindingPhoneFragment fragment = mFragment.get();
            if (fragment != null) {
                fragment.mTime--;
                // At 0 no further message is posted, which ends the countdown.
                if (fragment.mTime == 0) {
                    fragment.countDownFinish();
                } else {
                    fragment.btnAuthCode.setText(fragment.mTime + "");
                    sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    }

}
