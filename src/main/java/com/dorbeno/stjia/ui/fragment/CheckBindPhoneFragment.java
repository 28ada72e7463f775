/*
 * First step of the flow hosted by AccountFindActivity: the user types a mobile number and taps
 * Next. A valid number is stored on the activity, which then shows InputUserInfoFragment; an
 * invalid one leaves the user on this screen with an error. The host must be an
 * AccountFindActivity that is also a BaseActivity, because both casts are made on click.
 */
package com.dorbeno.stjia.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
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
import com.dorbeno.stjia.ui.login.AccountFindActivity;
import com.dorbeno.stjia.utils.RegularUtils;
import com.dorbeno.stjia.widget.customview.TextInputLayoutFix;

public class CheckBindPhoneFragment extends BaseFragment {
    @Bind(R.id.et_phone)
    TextInputEditText etPhone;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.input_layout_phone)
    TextInputLayoutFix inputLayoutPhone;
    @Bind(R.id.rl_code_clear)
    FrameLayout rlCodeClear;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_bind_phone, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled only while the field has text, and any edit clears a previous
                // format error; the number's format is checked only when Next is tapped.
                rlCodeClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                inputLayoutPhone.setError(null);
                inputLayoutPhone.setErrorEnabled(false);
                btnNext.setEnabled(s.length() > 0);
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is stored with setPhoneNum before jumpToFragment is called. A number
                // that fails isMobileNO shows the format error and puts the focus back on the
                // field.
                if (RegularUtils.isMobileNO((etPhone.getText().toString()))) {
                    ((AccountFindActivity)getActivity()).setPhoneNum(etPhone.getText().toString());
                    ((AccountFindActivity)getActivity()).jumpToFragment(new InputUserInfoFragment());
                } else {
                    inputLayoutPhone.setErrorEnabled(true);
                    inputLayoutPhone.setError(getString(R.string.phone_num_error));
                    ((BaseActivity)getActivity()).requestFocus(etPhone);
                }
            }
        });
        rlCodeClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPhone.setText("");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the view is destroyed, so the fragment does not hold
        // onto old views.
        ButterKnife.unbind(this);
    }
}
