package com.dorbeno.stjia.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.login.AccountFindActivity;

/**
 * Appeal step of account recovery: the user describes the case, and the activity sends it with
 * what was entered in the earlier steps. Submit is enabled only with text. The host must be an
 * AccountFindActivity.
 */
public class OfficerAppealFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_officer_appeal, null);
        final EditText etAppeal = (EditText) view.findViewById(R.id.et_appeal);
        final Button btnSubmit = (Button) view.findViewById(R.id.btn_submit);
        etAppeal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                btnSubmit.setEnabled(s.toString().trim().length() > 0);
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AccountFindActivity) getActivity()).setAppealInfo(etAppeal.getText().toString().trim());
            }
        });
        return view;
    }
}
