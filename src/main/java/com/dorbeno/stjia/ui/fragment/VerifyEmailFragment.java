/*
 * Email code step hosted by AccountFindActivity. It shows the address from the arguments, requests
 * an email code as soon as the view is built, and passes the typed code to verifyEmailAuthCode.
 * Each request starts a 60-step countdown: MyHandler decrements the shared mTime once per second
 * and updates the request button until countDownFinish unlocks it with a re-request label. A clear
 * control shows only while the code field has text. The no-code link swaps in an
 * OfficerAppealFragment through the host.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.login.AccountFindActivity;

import java.lang.ref.WeakReference;

public class VerifyEmailFragment extends BaseFragment implements View.OnClickListener {

    public static final String EMAIL = "email";
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.et_auth_code)
    TextInputEditText etAuthCode;
    @Bind(R.id.btn_auth_code)
    Button btnAuthCode;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.tv_can_not_get_auth_code)
    TextView tvCanNotGetAuthCode;
    @Bind(R.id.rl_code_clear)
    FrameLayout rlCodeClear;
    /**
     * Seconds remaining. getEmailAuthCode sets it to 60 and MyHandler counts it down.
     */
    private int mTime;
    private MyHandler mHander = new MyHandler(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_email, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // getArguments() must not be null here. The address is optional and is only shown when it
        // is non-empty.
        String email = getArguments().getString(EMAIL);
        etAuthCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear control and the next button follow one rule: shown and enabled for
                // non-empty input, hidden and disabled when the input is empty.
                rlCodeClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (s.length() > 0)
                    btnNext.setEnabled(true);
                else
                    btnNext.setEnabled(false);

            }
        });
        tvCanNotGetAuthCode.setOnClickListener(this);
        btnAuthCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        rlCodeClear.setOnClickListener(this);
        if (!TextUtils.isEmpty(email)) {
            tvEmail.setText(email);
        }
        // Runs last, after binding and listener setup, because it writes to btnAuthCode. Opening
        // the screen therefore sends a code request right away.
        getEmailAuthCode();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Removes the what=0 ticks so that no countdown step reaches the now-null fields.
        mHander.removeMessages(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_code_clear:
                // Emptying the field fires afterTextChanged, which hides this control and disables
                // next.
                etAuthCode.setText("");
                break;
            // The button comes back only when countDownFinish runs.
            case R.id.btn_auth_code:
                btnAuthCode.setEnabled(false);
                getEmailAuthCode();
                break;
            // No emptiness check is made here; the TextWatcher disables this button whenever the
            // field becomes empty.
            case R.id.btn_next:
                ((AccountFindActivity) getActivity()).verifyEmailAuthCode(etAuthCode.getText().toString());
                break;
            case R.id.tv_can_not_get_auth_code:
                ((AccountFindActivity) getActivity()).jumpToFragment(new OfficerAppealFragment());
                break;
        }
    }

    /**
     * Starts the countdown before asking the host for the code. The host must be an
     * AccountFindActivity, or the cast throws.
     */
    private void getEmailAuthCode() {
        mTime = 60;
        btnAuthCode.setText(mTime + "");
        btnAuthCode.setEnabled(false);
        // The first tick is handled without delay, so the label moves from 60 to 59 at once.
        // countDownFinish runs after 59 further one-second ticks.
        mHander.sendEmptyMessage(0);
        ((AccountFindActivity) getActivity()).getEmailVerifyCode();
    }

    private void countDownFinish() {
        btnAuthCode.setEnabled(true);
        btnAuthCode.setText(getString(R.string.reget_email_auth_code));
    }

    private static class MyHandler extends Handler {
        private final WeakReference<VerifyEmailFragment> mFragment;

        public MyHandler(VerifyEmailFragment activity) {
            mFragment = new WeakReference<VerifyEmailFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Ticks are dropped once the fragment has been collected, which also ends the
            // self-reposting chain.
            VerifyEmailFragment fragment = mFragment.get();
            if (fragment != null) {
                fragment.mTime--;
                if (fragment.mTime == 0)
                    fragment.countDownFinish();
                else {
                    fragment.btnAuthCode.setText(fragment.mTime + "");
                    this.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }

    }
}
