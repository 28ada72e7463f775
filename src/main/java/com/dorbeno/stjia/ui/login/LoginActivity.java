/*
 * Runs the login screen: phone number plus SMS code sign-in, QQ and WeChat sign-in through
 * UMShareAPI, and links to rules, account recovery and manager login. Clicks and text watchers
 * validate input and hand requests to a LoginPresenter, which reports back through the LoginView
 * callbacks onLoginSuccess and setError. The auth-code button runs a one-second countdown driven
 * by a static Handler, sharing mTime and isAuthCodeBtnAvailable with checkBtnStatus to decide when
 * the button is enabled. A loading dialog is shown before each network or OAuth step, and every
 * success, error, cancel or resume path dismisses it.
 */
package com.dorbeno.stjia.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.BaseApp;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.mvp.model.Fans;
import com.dorbeno.stjia.core.mvp.presenter.LoginPresenter;
import com.dorbeno.stjia.core.mvp.presenter.impl.LoginPresenterImpl;
import com.dorbeno.stjia.core.mvp.view.LoginView;
import com.dorbeno.stjia.im.utils.ChatManager;
import com.dorbeno.stjia.manager.events.RefreshMineDate;
import com.dorbeno.stjia.manager.preference.ConfigPreference;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.manager.push.MiPushManager;
import com.dorbeno.stjia.ui.home.HomeActivity;
import com.dorbeno.stjia.ui.square.ChooseSchoolActivity;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.utils.RegularUtils;
import com.dorbeno.stjia.widget.customview.TextInputLayoutFix;
import com.dorbeno.stjia.widget.dialog.LoadingDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xiaomi.mipush.sdk.MiPushClient;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.Map;

public class LoginActivity extends BaseActivity implements LoginView, View.OnClickListener {

    @Bind(R.id.fl_close)
    FrameLayout flClose;
    @Bind(R.id.et_phone)
    TextInputEditText etPhone;
    @Bind(R.id.et_auth_code)
    TextInputEditText etAuthCode;
    @Bind(R.id.btn_auth_code)
    Button btnAuthCode;
    @Bind(R.id.tv_rule)
    TextView tvRule;
    @Bind(R.id.tv_lost)
    TextView tvLost;
    @Bind(R.id.tv_sign_in)
    TextView tvSignIn;
    @Bind(R.id.tv_manager_login)
    TextView tvManagerLogin;
    @Bind(R.id.iv_weixin)
    ImageView ivWeixin;
    @Bind(R.id.iv_qq)
    ImageView ivQq;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.btn_stroll)
    Button btnStroll;
    @Bind(R.id.input_layout_phone)
    TextInputLayoutFix inputLayoutPhone;
    @Bind(R.id.input_layout_auth_code)
    TextInputLayoutFix inputLayoutAuthCode;
    @Bind(R.id.rl_phone_clear)
    FrameLayout rlPhoneClear;


    /**
     * Created in initView with this activity as its view, so its results arrive in onLoginSuccess
     * or setError.
     */
    private LoginPresenter mPresenter;

    private UMShareAPI mShareAPI = null;
    /**
     * False while the resend countdown runs. checkBtnStatus enables the auth-code button only when
     * this is true and the phone field is non-empty.
     */
    private boolean isAuthCodeBtnAvailable = true;

    /**
     * Seconds left on the countdown: set to 90 in getAuthCode and lowered by one on each handler
     * tick until it reaches 0.
     */
    private int mTime;
    /**
     * Its ticks are what message 0 stands for. onDestroy removes them, so a pending tick does not
     * run after the screen is gone.
     */
    private MyHandler mHander = new MyHandler(this);

    /**
     * Flips on each tv_sign_in click and only chooses the labels shown on tvSignIn and btnLogin.
     */
    private boolean isLogin = true;

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from QQ or WeChat resumes this activity. The flag set in doOauth ensures the
        // dialog shown for the OAuth click is dismissed once, not on every resume.
        if (isOpenWeixin) {
            isOpenWeixin = false;
            LoadingDialog.dismissProgress(LoginActivity.this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must run before initView, which dereferences the bound views straight away.
        ButterKnife.bind(this);

        mShareAPI = UMShareAPI.get(this);
        initView();

        // Registers this screen once in the app-wide loginPage list. onDestroy removes it again.
        if (!BaseApp.loginPage.contains(this)) {
            BaseApp.loginPage.add(this);
        }

    }


    private void initView() {
        // A negative stored school id offers the stroll button and hides close. Any other id does
        // the reverse, and only the visible one gets the click listener.
        if (UserPreference.getSchoolId(this) < 0) {
            btnStroll.setVisibility(View.VISIBLE);
            flClose.setVisibility(View.GONE);
            btnStroll.setOnClickListener(this);
        } else {
            btnStroll.setVisibility(View.GONE);
            flClose.setVisibility(View.VISIBLE);
            flClose.setOnClickListener(this);
        }

        mPresenter = new LoginPresenterImpl(this);
        tvRule.setOnClickListener(this);
        tvLost.setOnClickListener(this);
        tvSignIn.setOnClickListener(this);
        ivWeixin.setOnClickListener(this);
        ivQq.setOnClickListener(this);
        btnAuthCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);

        rlPhoneClear.setOnClickListener(this);
        tvManagerLogin.setOnClickListener(this);

        // Typing in the phone field shows the clear button only for non-empty text, drops any
        // phone error, and re-checks whether the auth-code button may be enabled.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                rlPhoneClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                inputLayoutPhone.setError(null);
                inputLayoutPhone.setErrorEnabled(false);
                checkBtnStatus();
            }
        });

        // The code field only clears its own error when edited; it does not affect the auth-code
        // button.
        etAuthCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                inputLayoutAuthCode.setError(null);
                inputLayoutAuthCode.setErrorEnabled(false);
            }
        });
    }


    @Override
    public void onAuthCodeSend() {

    }

    @Override
    public void onVerifyAuthCode() {

    }

    /**
     * Runs once the presenter accepts phone or third-party login. It stores the token, registers
     * fans_id as the push alias, opens chat, and saves the profile before deciding where to go.
     */
    @Override
    public void onLoginSuccess(Fans fans) {
        LoadingDialog.dismissProgress(LoginActivity.this);
        //是否第一次
        ConfigPreference.setFirstIntoApp(this, false);

        //保存用户信息
        UserPreference.setToken(this, fans.fans_id);
        // 注册token到小米推送
        MiPushClient.setAlias(getApplicationContext(), fans.fans_id, null);
        //检查小米推送是否开启
        MiPushManager.checkMiPushStatus();

        //IM登录
        ChatManager.getInstance().open(fans.fans_id, null);


        UserPreference.setUserInfo(this, fans.name, fans.cellphone, fans.email, fans.school_name, fans.kgrade, fans.kclass);
        UserPreference.setSummery(this, fans.avatar, fans.nickname, fans.signature);
        // A school_id of 0 or less sends the user to complete their info, after closing any
        // existing home screen and clearing the stored school. Otherwise the stored id is read
        // before setSchool overwrites it. For example, stored -1 and server 12 opens HomeActivity
        // and then stores 12. Stored 5 and server 12 just stores 12 with no jump.
        if (fans.school_id <= 0) {
            //跳转完善信息
            if (BaseApp.homeActivityInstance != null) {
                BaseApp.homeActivityInstance.finish();
            }
            UserPreference.clearSchool(this);
            jumpTo(CompleteUserInfoActivity.class);
        } else {
            if (UserPreference.getSchoolId(this) <= 0) {
                //跳转到主页
                jumpTo(HomeActivity.class);
            }
            UserPreference.setSchool(this, fans.school_id, fans.school_name);
        }
        //刷新个人页面
        EventBus.getDefault().post(new RefreshMineDate());
        // The refresh event is posted before closing, so any listening profile page updates while
        // this screen finishes.
        goBack();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so the handler does not touch btnAuthCode after destroy.
        mHander.removeMessages(0);
        if (BaseApp.loginPage.contains(this)) {
            BaseApp.loginPage.remove(this);
        }

    }

    @Override
    public void setError(int errorCode, String error, String key) {
        // Only the "login" key is handled, by dismissing the progress shown when login started.
        // Errors for any other key leave the screen unchanged.
        switch (key) {
            case "login":
                LoadingDialog.dismissProgress(LoginActivity.this);
                break;
        }
    }

    private static class MyHandler extends Handler {

        private final WeakReference<LoginActivity> mActivity;

        public MyHandler(LoginActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginActivity activity = mActivity.get();
            // The weak reference is empty once the activity has been collected, and then the tick
            // is dropped.
            if (activity != null) {

                activity.mTime--;
                if (activity.mTime == 0) {
                    activity.countDownFinish();
                } else {
                    activity.btnAuthCode.setText(activity.mTime + "");
                    sendEmptyMessageDelayed(0, 1000);
                }

            }
        }
    }

    /**
     * Restores the button's label and availability. checkBtnStatus still keeps it disabled if the
     * phone field has since been emptied.
     */
    private void countDownFinish() {
        isAuthCodeBtnAvailable = true;
        btnAuthCode.setText(getString(R.string.reget_autho_code));
        checkBtnStatus();
    }

    /**
     * Only checks that the phone field is non-empty; the number's format is checked when the
     * button is clicked.
     */
    private void checkBtnStatus() {
        if (phoneNumAvailable() && isAuthCodeBtnAvailable) {
            btnAuthCode.setEnabled(true);
        } else {
            btnAuthCode.setEnabled(false);
        }
    }

    /**
     * Sends the code request, then locks the button and starts the countdown at 90 seconds before
     * moving focus to the code field.
     */
    private void getAuthCode() {
        mPresenter.sendAuthCode(etPhone.getText().toString());
        isAuthCodeBtnAvailable = false;
        checkBtnStatus();
        btnAuthCode.setText((mTime = 90) + "");
        mHander.sendEmptyMessage(0);
        requestFocus(etAuthCode);
    }

    private boolean phoneNumAvailable() {
        return !TextUtils.isEmpty(etPhone.getText());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_auth_code:
                // An invalid number shows an error on the phone layout and returns focus there; no
                // request is sent.
                if (RegularUtils.isMobileNO(etPhone.getText().toString())) {
                    getAuthCode();
                } else {
                    inputLayoutPhone.setErrorEnabled(true);
                    inputLayoutPhone.setError(getString(R.string.phone_num_error));
                    requestFocus(etPhone);
                }
                break;
            case R.id.btn_stroll:
                // Marks the app as no longer first-run, opens school selection and closes this
                // screen, without logging in.
                ConfigPreference.setFirstIntoApp(this, false);
                Bundle bundle = new Bundle();
                bundle.putInt("jumpType", 5);
                jumpTo(ChooseSchoolActivity.class, bundle);
                goBack();
                break;
            case R.id.rl_code_clear:
                etAuthCode.setText("");
                break;
            case R.id.rl_phone_clear:
                etPhone.setText("");
                break;
            case R.id.tv_rule:
                jumpTo(UserProtocolActivity.class);
                break;
            // Phone and code are checked separately so both errors can show at once. Focus ends on
            // the last failing field, so empty phone and empty code leave focus in etAuthCode. The
            // presenter is called only when both checks pass.
            case R.id.btn_login:
                boolean phoneOk, codeOk;
                phoneOk = codeOk = true;
                String phone = etPhone.getText().toString();
                String authCode = etAuthCode.getText().toString();

                if (TextUtils.isEmpty(phone)) {
                    inputLayoutPhone.setErrorEnabled(true);
                    inputLayoutPhone.setError(getString(R.string.phone_can_not_null));
                    requestFocus(etPhone);
                    phoneOk = false;
                } else if (!RegularUtils.isMobileNO(phone)) {
                    inputLayoutPhone.setErrorEnabled(true);
                    inputLayoutPhone.setError(getString(R.string.phone_num_error));
                    requestFocus(etPhone);
                    phoneOk = false;
                }

                if (TextUtils.isEmpty(authCode)) {
                    inputLayoutAuthCode.setErrorEnabled(true);
                    inputLayoutAuthCode.setError(getString(R.string.auth_code_can_not_null));
                    requestFocus(etAuthCode);
                    codeOk = false;
                }

                if (phoneOk && codeOk) {
                    LoadingDialog.showProgress(LoginActivity.this);
                    mPresenter.login(phone, authCode);
                }
                break;
            case R.id.tv_lost:
                jumpTo(AccountFindActivity.class);
                break;
            case R.id.tv_manager_login:
                jumpTo(ManagerLoginActivity.class);
                break;
            case R.id.tv_sign_in:
                // Swaps the two labels between sign-in and register wording.
                isLogin = !isLogin;
                if (!isLogin) {
                    tvSignIn.setText(AndroidUtils.getString(R.string.login));
                    btnLogin.setText(AndroidUtils.getString(R.string.register));
                } else {
                    tvSignIn.setText(AndroidUtils.getString(R.string.login_sign_up));
                    btnLogin.setText(AndroidUtils.getString(R.string.login));
                }
                break;

            case R.id.iv_weixin:
                // Nothing happens when WeChat is not installed. The same holds for QQ below.
                if (mShareAPI.isInstall(LoginActivity.this, SHARE_MEDIA.WEIXIN)) {
                    LoadingDialog.showProgress(LoginActivity.this);
                    doOauth(SHARE_MEDIA.WEIXIN);
                }
                break;
            case R.id.iv_qq:
                if (mShareAPI.isInstall(LoginActivity.this, SHARE_MEDIA.QQ)) {
                    LoadingDialog.showProgress(LoginActivity.this);
                    doOauth(SHARE_MEDIA.QQ);
                }
                break;
            // Also finishes the screen the user came from and clears its static reference, so it
            // is not finished twice.
            case R.id.fl_close:
                if (BaseApp.pageBeforeLogin != null) {
                    BaseApp.pageBeforeLogin.finish();
                    BaseApp.pageBeforeLogin = null;
                }
                goBack();
                break;

        }
    }

    /**
     * Set for QQ as well as WeChat, since both go through doOauth.
     */
    private boolean isOpenWeixin;

    private void doOauth(SHARE_MEDIA sharr_media) {
        isOpenWeixin = true;
        mShareAPI.doOauthVerify(LoginActivity.this, sharr_media, umAuthListener);
    }

    /**
     * A successful OAuth leads straight to a profile request for the same platform. Error or
     * cancel ends the flow and drops the dialog.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            mShareAPI.getPlatformInfo(LoginActivity.this, platform, umPlatformInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LoadingDialog.dismissProgress(LoginActivity.this);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LoadingDialog.dismissProgress(LoginActivity.this);
        }
    };


    /**
     * Maps each platform's profile keys to one shape: QQ gives openid and type "3", WeChat gives
     * unionid and type "2". Any other platform leaves all four values null. Nickname and avatar
     * are saved locally before the presenter's third-party login, whose result returns via
     * onLoginSuccess or setError.
     */
    private UMAuthListener umPlatformInfoListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
            String open_id = null;
            String type = null;
            String nickname = null;
            String avatar = null;
            if (share_media == SHARE_MEDIA.QQ) {
                nickname = map.get("screen_name");
                open_id = map.get("openid");
                type = "3";
                avatar = map.get("profile_image_url");

            } else if (share_media == SHARE_MEDIA.WEIXIN) {
                nickname = map.get("nickname");
                open_id = map.get("unionid");
                type = "2";
                avatar = map.get("headimgurl");

            }
            UserPreference.setNickname(LoginActivity.this, nickname);
            UserPreference.setAvatar(LoginActivity.this, avatar);
            mPresenter.thirdPartyLogin(open_id, type, nickname, avatar);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            LoadingDialog.dismissProgress(LoginActivity.this);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            LoadingDialog.dismissProgress(LoginActivity.this);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to UMShareAPI, which the OAuth flow started in doOauth
        // uses to report its outcome to this activity.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }
}
