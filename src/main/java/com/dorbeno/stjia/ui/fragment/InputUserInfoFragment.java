/*
 * Collects the identity fields of account recovery and hands them to the host activity. Name and
 * email are typed, and a shared TextWatcher enables Next only when both are non-empty. School is
 * chosen in ChooseSchoolActivity and comes back through onActivityResult. Grade and class are
 * chosen in a ListDialog over lists the activity already holds. The chosen ids stay in this
 * fragment's fields until Next, which checks the email format first and only then calls
 * setAccountInfo.
 */
package com.dorbeno.stjia.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.mvp.model.GradeClass;
import com.dorbeno.stjia.core.mvp.model.MyString;
import com.dorbeno.stjia.ui.login.AccountFindActivity;
import com.dorbeno.stjia.ui.square.ChooseSchoolActivity;
import com.dorbeno.stjia.utils.RegularUtils;
import com.dorbeno.stjia.utils.Toaster;
import com.dorbeno.stjia.widget.dialog.ListDialog;

import java.util.ArrayList;

/**
 * Identity step of account recovery: real name, school, grade, class and email, checked by the
 * server through AccountFindActivity.setAccountInfo. Next is enabled once name and email have
 * text; school, grade and class stay 0 unless picked. The host must be an AccountFindActivity.
 */
public class InputUserInfoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Matched in onActivityResult to recognise the school chooser's answer; results under any
     * other request code are passed over.
     */
    private static final int REQUEST_CODE_SCHOOL = 105;

    private EditText etName;
    private EditText etEmail;
    private TextView tvSchool;
    private TextView tvGrade;
    private TextView tvClass;
    private Button btnNext;
    /**
     * Ids of the picked school, grade and class; each is 0 until the user picks one and is sent as
     * 0 if never picked.
     */
    private int schoolId, gradeId, classId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_input_user_info, null);
        etName = (EditText) view.findViewById(R.id.et_name);
        etEmail = (EditText) view.findViewById(R.id.et_email);
        tvSchool = (TextView) view.findViewById(R.id.tv_school);
        tvGrade = (TextView) view.findViewById(R.id.tv_grade);
        tvClass = (TextView) view.findViewById(R.id.tv_class);
        btnNext = (Button) view.findViewById(R.id.btn_next);
        // One watcher serves both fields and reads both on every change, so editing either one
        // re-evaluates the whole condition.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // length() counts whitespace, so text of only spaces enables Next; the values sent
                // later are trimmed.
                btnNext.setEnabled(etName.length() > 0 && etEmail.length() > 0);
            }
        };
        etName.addTextChangedListener(watcher);
        etEmail.addTextChangedListener(watcher);
        tvSchool.setOnClickListener(this);
        tvGrade.setOnClickListener(this);
        tvClass.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        AccountFindActivity activity = (AccountFindActivity) getActivity();
        switch (v.getId()) {
            case R.id.tv_school:
                Bundle args = new Bundle();
                // Asks the chooser for its APPEAL mode; the pick returns to onActivityResult under
                // REQUEST_CODE_SCHOOL.
                args.putInt(ChooseSchoolActivity.TYPE, ChooseSchoolActivity.APPEAL);
                jumpForResult(REQUEST_CODE_SCHOOL, ChooseSchoolActivity.class, args);
                break;
            case R.id.tv_grade:
                // Grade and class share one dialog routine; the target view decides which id field
                // the pick updates.
                showListDialog(activity, activity.getGradeList(), tvGrade);
                break;
            case R.id.tv_class:
                showListDialog(activity, activity.getClassList(), tvClass);
                break;
            case R.id.btn_next:
                // The email is trimmed before validation, so leading or trailing spaces do not
                // fail the format check.
                String email = etEmail.getText().toString().trim();
                if (!RegularUtils.validateEmail(email)) {
                    Toaster.showShort(activity, getString(R.string.email_format_error));
                    return;
                }
                // Reached only with a valid email; the ids go as they stand, 0 for any not picked.
                activity.setAccountInfo(etName.getText().toString().trim(), schoolId, gradeId, classId, email);
                break;
        }
    }

    /**
     * Lists the grades or classes the activity loaded; until they have arrived a tap asks for them
     * again and shows nothing.
     */
    private void showListDialog(AccountFindActivity activity, final ArrayList<GradeClass> data, final TextView target) {
        if (data == null || data.size() == 0) {
            activity.reGetGradeClassList();
            return;
        }
        // Names are wrapped in MyString in the same order as data, so a dialog position indexes
        // both lists alike.
        ArrayList<MyString> items = new ArrayList<>();
        for (GradeClass item : data) {
            items.add(new MyString(item.grade_class_name));
        }
        ListDialog<MyString> dialog = new ListDialog<>(activity, items);
        dialog.setDialogItem(new ListDialog.ListDialogItem<MyString>() {
            @Override
            public String bindData(MyString item) {
                return item.value;
            }

            @Override
            public void onItemClick(int position) {
                target.setText(data.get(position).grade_class_name);
                // Compared by reference: tvGrade sets gradeId, and any other target, here only
                // tvClass, sets classId.
                if (target == tvGrade) {
                    gradeId = data.get(position).grade_class_id;
                } else {
                    classId = data.get(position).grade_class_id;
                }
            }
        });
        dialog.setCanceledOnTouchOutSide(true);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ChooseSchoolActivity answers with result code 200, schoolName and schoolId.
        if (requestCode == REQUEST_CODE_SCHOOL && resultCode == 200 && data != null) {
            String schoolName = data.getStringExtra("schoolName");
            int id = data.getIntExtra("schoolId", 0);
            // Both a non-empty name and a positive id are needed; otherwise the earlier choice, if
            // any, stays.
            if (!TextUtils.isEmpty(schoolName) && id > 0) {
                tvSchool.setText(schoolName);
                schoolId = id;
            }
        }
    }
}
