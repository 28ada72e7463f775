/*
 * Edits one text value (nickname, signature, name or email) chosen by the TYPE argument, using a
 * single layout in which only the matching input is shown. init reads CONTENT, INPUT_LIMIT and
 * TYPE from the arguments, points etInput at the chosen field, and adds a text watcher that clears
 * errors, toggles the clear button and updates the length counter. The host later calls
 * getTextInput, which checks the text for the type and returns it, or returns null after showing
 * an error.
 */
package com.dorbeno.stjia.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.utils.RegularUtils;
import com.dorbeno.stjia.widget.customview.TextInputLayoutFix;

public class TextSettingFragment extends BaseFragment {

    /**
     * Argument keys read by init: TYPE selects the field, CONTENT prefills it and INPUT_LIMIT
     * drives the counter.
     */
    public static String INPUT_LIMIT = "limit";
    public static String CONTENT = "content";
    public static String TYPE = "type";
    @Bind(R.id.et_nickname)
    EditText etNickname;
    @Bind(R.id.input_layout_nickname)
    TextInputLayoutFix inputLayoutNickname;
    @Bind(R.id.et_signature)
    EditText etSignature;
    @Bind(R.id.input_layout_signature)
    LinearLayout inputLayoutSignature;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.input_layout_name)
    TextInputLayoutFix inputLayoutName;
    @Bind(R.id.et_email)
    EditText etEmail;
    @Bind(R.id.input_layout_email)
    TextInputLayoutFix inputLayoutEmail;
    @Bind(R.id.rl_clear)
    FrameLayout rlClear;
    @Bind(R.id.tv_reminder)
    TextView tvReminder;


    /**
     * Points at whichever of the four edit texts TYPE selected; every later read, write and
     * listener goes through it.
     */
    EditText etInput;
    int limit;
    int type;
    /**
     * Characters rejected by filter, which is attached only to the name input.
     */
    private String blockCharacterSet = "~#^|$%&*!()`/-:;?'{}";
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The inserted text is dropped only if it appears inside the set as a whole. For
            // example, typing "#" returns "" and is blocked, but pasting "a#" is not found in the
            // set and passes; returning null keeps the source as typed.
            return source != null && blockCharacterSet.contains(("" + source)) ? "" : null;
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_setting, null);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        // The arguments must be set before the view is created. A missing CONTENT leaves the field
        // empty, and missing ints default to 0.
        Bundle args = getArguments();
        String content = args.getString(CONTENT);
        limit = args.getInt(INPUT_LIMIT, 0);
        type = args.getInt(TYPE, 0);
        // type: 1 nickname, 2 signature, 3 name, 4 email
        switch (type) {
            case 1:
                inputLayoutNickname.setVisibility(View.VISIBLE);
                etInput = etNickname;
                break;
            case 2:
                inputLayoutSignature.setVisibility(View.VISIBLE);
                etInput = etSignature;
                break;
            case 3:
                inputLayoutName.setVisibility(View.VISIBLE);
                etInput = etName;
                // setFilters replaces any filters already on etName.
                etInput.setFilters(new InputFilter[]{filter});
                break;
            case 4:
                inputLayoutEmail.setVisibility(View.VISIBLE);
                etInput = etEmail;
                break;
        }
        int contentLength = 0;

        // Prefilled text puts the cursor at its end, shows the clear button and starts the counter
        // at its length; for example, "Alice" with limit 20 shows 5/20.
        if (!TextUtils.isEmpty(content)) {
            etInput.setText(content);
            etInput.setSelection(etInput.getText().length());
            contentLength = content.length();
            rlClear.setVisibility(View.VISIBLE);
        }
        // A limit of 0 or less, including the default when INPUT_LIMIT is absent, hides the
        // counter, and afterTextChanged then skips updating it too.
        if (limit <= 0) {
            tvReminder.setVisibility(View.GONE);
        } else {
            tvReminder.setText(contentLength + "/" + limit);
        }
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears a validation error left by getTextInput. The signature wrapper
                // is a LinearLayout and has no error to clear.
                switch (type) {
                    case 1:
                        inputLayoutNickname.setError(null);
                        inputLayoutNickname.setErrorEnabled(false);
                        break;
                    case 3:
                        inputLayoutName.setError(null);
                        inputLayoutName.setErrorEnabled(false);
                        break;
                    case 4:
                        inputLayoutEmail.setError(null);
                        inputLayoutEmail.setErrorEnabled(false);
                        break;
                }
                if (s.length() > 0) {
                    rlClear.setVisibility(View.VISIBLE);
                } else {
                    rlClear.setVisibility(View.GONE);
                }

                if (limit > 0) {
                    tvReminder.setText(s.length() + "/" + limit);
                }
            }
        });

        rlClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires afterTextChanged, which hides the button as well
                // and resets the counter to 0/limit.
                etInput.setText("");
                rlClear.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Returns null after showing an error and focusing the input when a nickname or name is empty,
     * or when an email fails RegularUtils.validateEmail. Signature text is returned without
     * checks, even when empty.
     */
    public String getTextInput() {
        String input = etInput.getText().toString();
        switch (type) {
            case 1:
                if (TextUtils.isEmpty(input)) {
                    inputLayoutNickname.setErrorEnabled(true);
                    inputLayoutNickname.setError(getString(R.string.can_not_input_null));
                    ((BaseActivity) getActivity()).requestFocus(etInput);
                    return null;
                }
                break;
            case 3:
                if (TextUtils.isEmpty(input)) {
                    inputLayoutName.setErrorEnabled(true);
                    inputLayoutName.setError(getString(R.string.can_not_input_null));
                    ((BaseActivity) getActivity()).requestFocus(etInput);
                    return null;
                }
                break;
            case 4:
                if (!RegularUtils.validateEmail(input)) {
                    inputLayoutEmail.setErrorEnabled(true);
                    inputLayoutEmail.setError(getString(R.string.email_format_error));
                    ((BaseActivity) getActivity()).requestFocus(etInput);
                    return null;
                }
                break;
        }
        return etInput.getText().toString();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
