/*
 * Shows the phone number passed in the fragment arguments inside a formatted string, and hands
 * control to the host's jumpToStep2 when the next button is tapped. The host activity must be a
 * ChangeBindPhoneActivity, or the cast in the click listener throws.
 */
package com.dorbeno.stjia.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.accountinfo.ChangeBindPhoneActivity;

public class UpdateCellphoneFragment1 extends BaseFragment {

    public static final String CELLPHONE = "cellphone";
    @Bind(R.id.tv_cellphone)
    TextView tvCellphone;
    @Bind(R.id.btn_next)
    Button btnNext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_udpate_cellphone_1, null);
        // Binding has to come before initView, which reads the bound fields.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Reads the key "cellphone", the same text as CELLPHONE. getArguments() must not be null
        // here, so the fragment needs a Bundle before it is shown.
        String cellphone = getArguments().getString("cellphone");
        // With a missing or empty number, the text view keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(cellphone)) {
            tvCellphone.setText(getString(R.string.update_cellphone, cellphone));
        }
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ChangeBindPhoneActivity)getActivity()).jumpToStep2();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields so they no longer point into the destroyed view hierarchy.
        ButterKnife.unbind(this);
    }
}
