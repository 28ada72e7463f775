package com.dorbeno.stjia.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.login.AccountFindActivity;

/**
 * First step of account recovery: with a bound phone the user enters it (CheckBindPhoneFragment),
 * without one goes straight to the identity check (InputUserInfoFragment). The host must be an
 * AccountFindActivity.
 */
public class PhoneBindChooseFragment extends BaseFragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_bind_choose, null);
        view.findViewById(R.id.btn_has_phone).setOnClickListener(this);
        view.findViewById(R.id.btn_no_phone).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        AccountFindActivity activity = (AccountFindActivity) getActivity();
        switch (v.getId()) {
            case R.id.btn_has_phone:
                activity.jumpToFragment(new CheckBindPhoneFragment());
                break;
            case R.id.btn_no_phone:
                activity.setPhoneNum(null);
                activity.jumpToFragment(new InputUserInfoFragment());
                break;
        }
    }
}
