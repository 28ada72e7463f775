/*
 * Runs an account-recovery flow as a series of fragments in one container, with the activity
 * holding the state they feed through its setters. setAccountInfo starts user verification; on
 * success the returned token is kept and the email step is shown, and a correct email code opens
 * the success screen with that token. A failed check offers an appeal dialog leading to the appeal
 * fragment, and setAppealInfo sends the appeal. Grade and class lists are fetched at start and
 * cached for the getters.
 */
package com.dorbeno.stjia.ui.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;

import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.mvp.model.GradeClass;
import com.dorbeno.stjia.core.mvp.presenter.InputInfoPresenter;
import com.dorbeno.stjia.core.mvp.presenter.impl.InputInfoPresenterImpl;
import com.dorbeno.stjia.core.mvp.view.InputUserInfoView;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.fragment.OfficerAppealFragment;
import com.dorbeno.stjia.ui.fragment.PhoneBindChooseFragment;
import com.dorbeno.stjia.ui.fragment.VerifyEmailFragment;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.widget.dialog.AppealAlertDialog;
import com.dorbeno.stjia.widget.dialog.LoadingDialog;
import com.dorbeno.stjia.widget.dialog.MaterialAlertDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AccountFindActivity extends BaseActivity implements InputUserInfoView {

    final String BACK_STACK_NAME = "accountFind";

    InputInfoPresenter mPresenter;
    private String phoneNum;
    private String name;
    private String email;
    /**
     * kgrade, kclass and school stay 0 until setAccountInfo runs; appeal replaces a school of 0
     * with the stored school id.
     */
    private int kgrade;
    private int kclass;
    private int school;
    private String appealInfo;
    /**
     * Set only by a successful setVerifyUserInfo and passed to the success screen once the email
     * code checks out.
     */
    private String verifyToken;
    /**
     * Both stay null until the presenter calls setGradeList and setClassList, so the getters
     * return null before that.
     */
    private ArrayList<GradeClass> gradeList;
    private ArrayList<GradeClass> classList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_find);
        initView();
        ButterKnife.bind(this);
    }

    private void initView() {
        supportActionToolbar(true);
        mToolbar.setOnMenuItemClickListener(onMenuItemClickListener);
        mPresenter = new InputInfoPresenterImpl(this);
        dialog = new AppealAlertDialog(this);
        mPresenter.getClassList(false);
        mPresenter.getGradeList(false);
        // Only the first creation shows the phone step; when the container already holds a
        // fragment, as after recreation, it is kept.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null)
            jumpToFragment(new PhoneBindChooseFragment());

    }

    /**
     * Every screen after the first is added to the back stack, so back returns to the
     * previous step.
     */
    public void jumpToFragment(Fragment fragment) {
        FragmentTransaction mFt = getSupportFragmentManager()
                .beginTransaction();
        boolean hasCurrent = getSupportFragmentManager().findFragmentById(R.id.content) != null;
        mFt.replace(R.id.content, fragment);
        //实现Fragment的返回
        if (hasCurrent) {
            mFt.addToBackStack(BACK_STACK_NAME);
        }
        mFt.commit();
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void reGetGradeClassList() {
        mPresenter.getClassList(false);
        mPresenter.getGradeList(false);
    }


    /**
     * Stores every identity field and then verifies at once, so setPhoneNum must have been called
     * first for phoneNum to be sent.
     */
    public void setAccountInfo(String name, int schoolId, int grade, int clazz, String email) {
        this.name = name;
        this.email = email;
        this.kclass = clazz;
        this.kgrade = grade;
        this.school = schoolId;
        verifyUserInfo();
    }

    /**
     * Stores the text and submits the appeal right away with whatever identity fields are set by
     * then.
     */
    public void setAppealInfo(String appealInfo) {
        this.appealInfo = appealInfo;
        appeal();
    }

    public ArrayList<GradeClass> getGradeList() {
        return gradeList;
    }

    public ArrayList<GradeClass> getClassList() {
        return classList;
    }

    public void verifyUserInfo() {
        // This progress is dismissed in setVerifyUserInfo, or in setError under the verifyUserInfo
        // key.
        LoadingDialog.showProgress(this);
        mPresenter.verifyUserInfo(phoneNum, name, email, school, kgrade, kclass);
    }

    public void getEmailVerifyCode() {
        mPresenter.getEmailAuthCode(email);
    }

    public void verifyEmailAuthCode(String code) {
        mPresenter.verifyEmailCode(email, code);
    }

    public void appeal() {
        // A school of 0, the field's initial value, falls back to the school id saved in
        // preferences.
        if (school == 0) {
            school = UserPreference.getSchoolId(this);
        }
        mPresenter.appeal(phoneNum, name, email, school, kgrade, kclass, appealInfo);
    }

    @Override
    public void setGradeList(ArrayList<GradeClass> data) {
        gradeList = data;
    }

    @Override
    public void setClassList(ArrayList<GradeClass> data) {
        classList = data;
    }

    @Override
    public void setVerifyUserInfo(boolean isSuccess, String token) {
        LoadingDialog.dismissProgress(this);
        // Example: success with token T stores T and shows the email step with the stored email as
        // its argument; failure offers the appeal dialog instead.
        if (isSuccess) {
            verifyToken = token;
            Fragment fragment = new VerifyEmailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("email", email);
            fragment.setArguments(bundle);
            jumpToFragment(fragment);
        } else {
            showAppealDialog(AndroidUtils.getString(R.string.user_verify_failed_hint));
        }
    }

    private void showAppealDialog(String message) {
        // A new dialog is built on every call; yes moves to the appeal fragment through
        // jumpToFragment, so back returns to the failed step, and no does nothing further.
        MaterialAlertDialog dialog = new MaterialAlertDialog(this);
        dialog.show();
        dialog.setText("", message,
                AndroidUtils.getString(R.string.yes),
                AndroidUtils.getString(R.string.no));
        dialog.setAlertListener(new MaterialAlertDialog.AlertClickListener() {
            @Override
            public void onYes() {
                jumpToFragment(new OfficerAppealFragment());
            }

            @Override
            public void onNo() {
            }
        });
    }


    @Override
    public void getEmailCodeSuccess() {
    }

    @Override
    public void setVerifyEmailCodeResult(boolean isSuccess) {
        // The token saved by setVerifyUserInfo goes to the success screen before goBack is called.
        if (isSuccess) {
            Bundle bundle = new Bundle();
            bundle.putString("verify_token", verifyToken);
            jumpTo(VerifySuccessActivity.class, bundle);
            goBack();
        } else {
            showAppealDialog(AndroidUtils.getString(R.string.email_verify_failed_hint));
        }
    }

    @Override
    public void onAppeal() {
        // The listener is attached before show; message 0, posted for 2000 ms later, makes
        // MyHandler dismiss the dialog.
        dialog.setDismissListener(new AppealAlertDialog.DismissListener() {
            @Override
            public void onDismiss() {
                goBack();
            }
        });
        dialog.show();
        mHander.sendEmptyMessageDelayed(0, 2000);

    }

    @Override
    public void setError(int errorCode, String error, String key) {
        // Keys name the failed request: an email-code request failure is ignored, a failed code
        // check offers the appeal, and a failed user check also dismisses the progress shown by
        // verifyUserInfo; other keys are ignored.
        switch (key) {
            case "getEmailCode":
                break;
            case "verifyEmailCode":
                showAppealDialog(AndroidUtils.getString(R.string.email_verify_failed_hint));

                break;
            case "verifyUserInfo":
                LoadingDialog.dismissProgress(this);
                showAppealDialog(AndroidUtils.getString(R.string.user_verify_failed_hint));
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_close, menu);
        return true;
    }

    @Override
    protected void onToolbarClose() {
        goBack();
    }

    AppealAlertDialog dialog;
    private MyHandler mHander = new MyHandler(this);

        // Dismisses the appeal dialog after a delay without leaking the activity
        private static class MyHandler extends Handler {

            private final WeakReference<AccountFindActivity> mActivity;

            public MyHandler(AccountFindActivity activity) {
                mActivity = new WeakReference<AccountFindActivity>(activity);
            }

            @Override
            public void handleMessage(Message msg) {
                AccountFindActivity activity = mActivity.get();
                if (activity != null) {
                    activity.dialog.dismiss();
                }
            }
        }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending timed dismiss so it does not run after the activity is gone.
        mHander.removeMessages(0);
    }
}
