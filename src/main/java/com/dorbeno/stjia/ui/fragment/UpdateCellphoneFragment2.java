/*
 * Shows the number from the arguments and lets the user request a code through the host
 * ChangeBindPhoneActivity. It then submits the typed code to the host's verifyAuthCode. A code
 * request locks the request button and starts a 90-step countdown, in which MyHandler reposts
 * itself each second and decrements the shared mTime until countDownFinish unlocks the button.
 * onDestroyView removes queued ticks so none reaches the unbound views.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.accountinfo.ChangeBindPhoneActivity;

import java.lang.ref.WeakReference;

public class UpdateCellphoneFragment2 extends BaseFragment implements View.OnClickListener {

    public static final String CELLPHONE = "cellphone";
    @Bind(R.id.tv_cellphone)
    TextView tvCellphone;
    @Bind(R.id.et_auth_code)
    TextInputEditText etAuthCode;
    @Bind(R.id.btn_auth_code)
    Button btnAuthCode;
    @Bind(R.id.btn_next)
    Button btnNext;
    /**
     * 是否可获取验证码
     */
    private boolean isAuthCodeBtnAvailable = true;
    /**
     * Seconds left in the current countdown. onClick sets it and MyHandler decrements it.
     */
    private int mTime;
    /**
     * Holds the fragment only through a weak reference, so queued delayed messages do not keep it
     * reachable.
     */
    private MyHandler mHander = new MyHandler(this);
    /**
     * Read from the arguments in initView and reused for both the code request and the
     * verification call.
     */
    String cellphone;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update_cellphone_2, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        cellphone = getArguments().getString("cellphone");
        tvCellphone.setText(getString(R.string.update_cellphone, cellphone));
        etAuthCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input keeps next disabled, and any character enables it.
                btnNext.setEnabled(s.length() > 0);
            }
        });
        btnAuthCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    private void countDownFinish() {
        btnAuthCode.setText(R.string.reget_autho_code);
        // The flag is restored before checkBtnStatus so that the button becomes tappable again.
        isAuthCodeBtnAvailable = true;
        checkBtnStatus();
    }

    private void checkBtnStatus() {
        btnAuthCode.setEnabled(isAuthCodeBtnAvailable);
    }

    private static class MyHandler extends Handler {
        private final WeakReference<UpdateCellphoneFragment2> mFragment;

        public MyHandler(UpdateCellphoneFragment2 activity) {
            mFragment = new WeakReference<UpdateCellphoneFragment2>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A cleared reference means the fragment was collected, so the tick is dropped and the
            // self-reposting chain ends.
            UpdateCellphoneFragment2 fragment = mFragment.get();
            if (fragment != null) {
                fragment.mTime--;
                // Example: onClick sets 90 and sends the first message with no delay, so the label
                // goes from 90 to 89 at once. After 89 more one-second ticks it reaches 0, and
                // countDownFinish runs instead of scheduling another message.
                if (fragment.mTime == 0) {
                    fragment.countDownFinish();
                } else {
                    fragment.btnAuthCode.setText(fragment.mTime + "");
                    this.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Removes queued what=0 messages, the only kind sent, after the fields are nulled.
        // Otherwise a later tick would dereference the null btnAuthCode.
        mHander.removeMessages(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_code_clear:
                etAuthCode.setText("");
                break;
            // Asks the host to send a code, then locks the button and starts the countdown. The
            // label reads 90 until the first tick arrives.
            case R.id.btn_auth_code:
                ((ChangeBindPhoneActivity)getActivity()).getAuthCode(cellphone);
                isAuthCodeBtnAvailable = false;
                checkBtnStatus();
                mTime = 90;
                btnAuthCode.setText(mTime + "");
                mHander.sendEmptyMessage(0);
                break;
            case R.id.btn_next:
                // Repeats the empty check, though the TextWatcher already ties the button's
                // enabled state to the input.
                if (!TextUtils.isEmpty(etAuthCode.getText()))
                    ((ChangeBindPhoneActivity)getActivity()).verifyAuthCode(cellphone, etAuthCode.getText().toString());
                break;
        }
    }


}
