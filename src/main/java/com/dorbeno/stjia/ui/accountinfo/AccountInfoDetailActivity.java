/*
 * Shows and edits the user's account details: name, mobile, email, school, grade and class. On
 * creation the presenter is asked for the detail record and the grade and class lists, which
 * arrive through setDetailInfo, setGradeList and setClassList. Tapping a row opens either another
 * screen for a result, handled in onActivityResult, or a list dialog for grade and class. Each
 * choice is kept only in the string and id fields. Saving checks that all six values are filled
 * and sends a map through the presenter; on updateInfoSuccess the values go into UserPreference
 * and the screen closes.
 */
package com.dorbeno.stjia.ui.accountinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.config.Globals;
import com.dorbeno.stjia.core.mvp.model.AccountInfo;
import com.dorbeno.stjia.core.mvp.model.GradeClass;
import com.dorbeno.stjia.core.mvp.model.MyString;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.accountinfo.presenter.AccountDetailPresenter;
import com.dorbeno.stjia.ui.accountinfo.presenter.AccountDetailPresenterImpl;
import com.dorbeno.stjia.ui.accountinfo.view.AccountDetailView;
import com.dorbeno.stjia.ui.square.ChooseSchoolActivity;
import com.dorbeno.stjia.utils.Toaster;
import com.dorbeno.stjia.widget.dialog.ChooseSchoolAlertDialog;
import com.dorbeno.stjia.widget.dialog.ListDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AccountInfoDetailActivity extends BaseActivity implements AccountDetailView, View.OnClickListener {
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.rl_name)
    RelativeLayout rlName;
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.rl_mobile)
    RelativeLayout rlMobile;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.rl_email)
    RelativeLayout rlEmail;
    @Bind(R.id.tv_school)
    TextView tvSchool;
    @Bind(R.id.rl_school)
    RelativeLayout rlSchool;
    @Bind(R.id.tv_grade)
    TextView tvGrade;
    @Bind(R.id.rl_grade)
    RelativeLayout rlGrade;
    @Bind(R.id.tv_class)
    TextView tvClass;
    @Bind(R.id.rl_class)
    RelativeLayout rlClass;
    @Bind(R.id.btn_saveUpdate)
    Button btnSaveUpdate;
    /**
     * Request codes let onActivityResult tell which screen returned. The name and email codes pair
     * with AccountSettingsActivity types 3 and 4, which are passed in onClick.
     */
    private static final int REQUEST_CODE_NAME = 102;
    private static final int REQUEST_CODE_MOBILE = 103;
    private static final int REQUEST_CODE_EMIAL = 104;
    private static final int REQUEST_CODE_SCHOOL = 105;
    /**
     * Tell the shared list dialog callback whether a picked row updates the class fields or the
     * grade fields.
     */
    private static final int TYPE_CLASS = 2;
    private static final int TYPE_GRADE = 3;

    /**
     * Current edited values. Each starts null and is filled from setDetailInfo, a returned result
     * or a dialog pick. originSchoolName keeps the school from the detail record so
     * updateInfoSuccess can tell whether the school changed.
     */
    private String name, cellphone, email, schoolName, gradeName, className, originSchoolName;
    /**
     * Ids start at 0 and setDetailInfo does not fill them, so they only become positive after a
     * pick in this screen. updateInfoSuccess stores an id only when it is above 0.
     */
    private int gradeId, classId, schoolId;
    /**
     * Stay null until the presenter delivers them; onClick skips the grade and class dialogs while
     * a list is null or empty.
     */
    private ArrayList<GradeClass> mGradeList;
    private ArrayList<GradeClass> mClassList;
    private AccountDetailPresenter mPresenter;
    /**
     * The detail record as delivered. It is null until setDetailInfo runs, and saveUserInfo
     * compares against it to skip an unchanged save.
     */
    private AccountInfo account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info_detail);
        ButterKnife.bind(this);
        mPresenter = new AccountDetailPresenterImpl(this);
        supportActionToolbar(true);
        initView();
    }

    private void initView() {
        mToolbar.setNavigationIcon(R.mipmap.ic_x_b);
        rlName.setOnClickListener(this);
        rlMobile.setOnClickListener(this);
        rlEmail.setOnClickListener(this);
        rlSchool.setOnClickListener(this);
        rlGrade.setOnClickListener(this);
        rlClass.setOnClickListener(this);
        btnSaveUpdate.setOnClickListener(this);
        // Results come back through setDetailInfo, setClassList and setGradeList. Until they do,
        // onClick ignores the school, grade and class rows.
        mPresenter.getDetailInfo();
        mPresenter.getClassList(false);
        mPresenter.getGradeList(false);
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        switch (v.getId()) {
            case R.id.rl_name:
                args.putInt(AccountSettingsActivity.TYPE, 3);
                // The placeholder text shown for an empty value is not passed on, so the editor
                // opens blank instead of prefilled with it.
                if (!TextUtils.equals(tvName.getText(), getString(R.string.account_empty)))
                    args.putString(AccountSettingsActivity.CONTENT, tvName.getText().toString());
                jumpForResult(REQUEST_CODE_NAME, AccountSettingsActivity.class, args);
                break;
            case R.id.rl_mobile:
                // With a known number the user goes to the change-binding screen, which is given
                // the current number. With no number, the user goes to the first-time binding
                // screen. Both report back under REQUEST_CODE_MOBILE.
                if (!TextUtils.isEmpty(cellphone)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("cellphone", cellphone);
                    jumpForResult(REQUEST_CODE_MOBILE, ChangeBindPhoneActivity.class, bundle);
                } else
                    jumpForResult(REQUEST_CODE_MOBILE, BindingPhoneActivity.class);
                break;
            case R.id.rl_email:
                args.putInt(AccountSettingsActivity.TYPE, 4);
                if (!TextUtils.equals(tvEmail.getText(), getString(R.string.account_empty)))
                    args.putString(AccountSettingsActivity.CONTENT, tvEmail.getText().toString());
                jumpForResult(REQUEST_CODE_EMIAL, AccountSettingsActivity.class, args);
                break;
            case R.id.rl_school:
                // Does nothing until the detail record has loaded.
                if (account == null) break;
                // When last_change_school_num is above 0, the school picker opens with jumpType 2
                // if no school is set yet. Otherwise it opens with jumpType 3 and both counts as
                // lastTime and totalTime. At 0 or below, only ChooseSchoolAlertDialog with the
                // total count appears and no result comes back.
                if (account.last_change_school_num > 0) {
                    if (TextUtils.isEmpty(account.school_name)) {
                        args.putInt("jumpType", 2);
                    } else {
                        args.putInt("lastTime", account.last_change_school_num);
                        args.putInt("totalTime", account.total_change_school_num);
                        args.putInt("jumpType", 3);
                    }
                    jumpForResult(REQUEST_CODE_SCHOOL, ChooseSchoolActivity.class, args);
                } else {
                    ChooseSchoolAlertDialog dialog = new ChooseSchoolAlertDialog(this);
                    dialog.setTotalChangeTimes(account.total_change_school_num);
                    dialog.show();
                }
                break;
            case R.id.rl_grade:
                // processData keeps list order, so the dialog position indexes straight back into
                // mGradeList.
                if (mGradeList != null && mGradeList.size() > 0) showListDialog(processData(mGradeList), TYPE_GRADE);
                break;
            case R.id.rl_class:
                if (mClassList != null && mClassList.size() > 0) showListDialog(processData(mClassList), TYPE_CLASS);
                break;
            case R.id.btn_saveUpdate:
                saveUserInfo();
                break;
        }
    }

    private void saveUserInfo() {
        // All six values must be non-empty before anything is sent. A value still null, because
        // the detail record lacked it or nothing was picked, blocks the save with a toast.
        if (!checkInputNotNull(name) || !checkInputNotNull(cellphone) || !checkInputNotNull(email)
                || !checkInputNotNull(schoolName) || !checkInputNotNull(gradeName) || !checkInputNotNull(className)) {
            Toaster.showShort(this, getString(R.string.please_complete_account_info));
            return;
        }
        // When nothing differs from the loaded record, the screen just closes without a request.
        // Grade and class compare against the suffixed values that setDetailInfo wrote into
        // account.
        if (TextUtils.equals(account.name, name) && TextUtils.equals(account.cellphone, cellphone)
                && TextUtils.equals(account.email, email) && TextUtils.equals(account.school_name, schoolName)
                && TextUtils.equals(account.kclass, className) && TextUtils.equals(account.kgrade, gradeName)) {
            goBack();
            return;
        }
        // Ids, not names, are sent for school, grade and class, so an id never picked here goes
        // out as 0.
        Map<String, Object> map = new HashMap();
        map.put("name", name);
        map.put("cellphone", cellphone);
        map.put("email", email);
        map.put("do_school_id", schoolId);
        map.put("grade", gradeId);
        map.put("class", classId);
        // Success comes back through updateInfoSuccess.
        mPresenter.updateUserInfo(map);
    }

    /**
     * Shows items as a tappable list. The callback maps the picked position back onto mClassList
     * or mGradeList by type; for example, tapping the third row with TYPE_GRADE sets gradeId and
     * gradeName from mGradeList.get(2). Only the text view and fields change; nothing is saved
     * until the save button.
     */
    private void showListDialog(ArrayList<MyString> items, final int type) {
        ListDialog dialog = new ListDialog<>(this, items);
        dialog.setDialogItem(new ListDialog.ListDialogItem<MyString>() {
            @Override
            public String bindData(MyString item) {
                return item.value;
            }

            @Override
            public void onItemClick(int position) {
                switch (type) {
                    case TYPE_CLASS:
                        classId = mClassList.get(position).grade_class_id;
                        className = mClassList.get(position).grade_class_name;
                        tvClass.setText(className);
                        break;
                    case TYPE_GRADE:
                        gradeId = mGradeList.get(position).grade_class_id;
                        gradeName = mGradeList.get(position).grade_class_name;
                        tvGrade.setText(gradeName);
                        break;
                }
            }
        });
        dialog.setCanceledOnTouchOutSide(true);
        dialog.show();
    }

    /**
     * Wraps each grade or class name in a MyString, one per entry in the same order, so positions
     * in the dialog match positions in the source list.
     */
    private ArrayList<MyString> processData(ArrayList<GradeClass> data) {
        ArrayList<MyString> strings = new ArrayList<>();
        for (GradeClass item : data) {
            MyString str = new MyString();
            str.value = item.grade_class_name;
            strings.add(str);
        }
        return strings;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 with an Intent counts as a change. AccountSettingsActivity's 801
        // error result and a plain back press, which returns no data, are ignored.
        if (data != null && resultCode == 200) {
            String resultData = data.getStringExtra("data");
            switch (requestCode) {
                case REQUEST_CODE_NAME:
                    // An empty returned string leaves the current value untouched.
                    if (checkInputNotNull(resultData)) {
                        name = resultData;
                        tvName.setText(resultData);
                    }
                    break;
                case REQUEST_CODE_MOBILE:
                    if (checkInputNotNull(resultData)) {
                        cellphone = resultData;
                        tvMobile.setText(resultData);
                    }
                    break;
                case REQUEST_CODE_EMIAL:
                    if (checkInputNotNull(resultData)) {
                        email = resultData;
                        tvEmail.setText(resultData);
                    }
                    break;
                case REQUEST_CODE_SCHOOL:
                    // These locals shadow the fields of the same names, hence the this. prefixes
                    // below. Both a non-empty name and a positive id are needed, so a missing id,
                    // which defaults to 0, drops the result.
                    String schoolName = data.getStringExtra("schoolName");
                    int schoolId = data.getIntExtra("schoolId", 0);
                    if (!TextUtils.isEmpty(schoolName) && schoolId > 0) {
                        tvSchool.setText(schoolName);
                        this.schoolName = schoolName;
                        this.schoolId = schoolId;
                    }
                    break;
            }
        }
    }

    /**
     * True for a non-null, non-empty string; this is the single test for whether a value counts as
     * filled.
     */
    private boolean checkInputNotNull(String str) {
        return !TextUtils.isEmpty(str);
    }

    @Override
    public void setGradeList(ArrayList<GradeClass> data) {
        this.mGradeList = data;
    }

    @Override
    public void setClassList(ArrayList<GradeClass> data) {
        this.mClassList = data;
    }

    @Override
    public void updateInfoSuccess() {
        // Runs after the update succeeds. The text views and UserPreference take the values just
        // sent, so later reads see the new data.
        tvName.setText(name);
        tvMobile.setText(cellphone);
        tvEmail.setText(email);
        tvSchool.setText(schoolName);
        tvGrade.setText(gradeName);
        tvClass.setText(className);
        // save local infomations
        UserPreference.setName(this, name);
        UserPreference.setCellPhone(this, cellphone);
        UserPreference.setEmail(this, email);
        // An id of 0 means nothing was picked in this screen, so the stored school, grade or class
        // is left as it was.
        if (schoolId > 0)
            UserPreference.setSchool(this, schoolId, schoolName);
        if (gradeId > 0)
            UserPreference.setGrade(this, gradeId, gradeName);
        if (classId > 0)
            UserPreference.setClass(this, classId, className);
        // refresh home page
        if (!TextUtils.equals(schoolName, originSchoolName))
            Globals.showRefreshHome = true;
        goBack();
    }

    @Override
    public void setDetailInfo(AccountInfo info) {
        account = info;
        // Each value is copied to its field and view only when non-empty. A missing value keeps
        // the view's current text and leaves a null field that later blocks saving.
        if (checkInputNotNull(info.name)) {
            name = info.name;
            tvName.setText(info.name);
        }
        if (checkInputNotNull(info.cellphone)) {
            tvMobile.setText(info.cellphone);
            cellphone = info.cellphone;
        }
        if (checkInputNotNull(info.email)) {
            tvEmail.setText(info.email);
            email = info.email;
        }
        if (checkInputNotNull(info.school_name)) {
            tvSchool.setText(info.school_name);
            schoolName = originSchoolName = info.school_name;
        }
        if (checkInputNotNull(info.kgrade)) {
            // The grade gains a suffix before display, so gradeName holds the suffixed form; for
            // example, 2015 becomes 2015级 in the view, in gradeName and in the record.
            account.kgrade = account.kgrade + "级";
            tvGrade.setText(info.kgrade);
            gradeName = info.kgrade;
        }
        if (checkInputNotNull(info.kclass)) {
            account.kclass = account.kclass + "班";
            tvClass.setText(info.kclass);
            className = info.kclass;
        }
        // account and info are the same object, so the suffixes are already appended above
        UserPreference.setUserInfo(this, info.name, info.cellphone, info.email, info.school_name, info.kgrade, info.kclass);
    }

    /**
     * Errors from the presenter are ignored here, and the screen keeps its current values.
     */
    @Override
    public void setError(int errorCode, String error, String key) {
    }

}
