/*
 * Runs the settings screen: third-party bind switches, a push-notification switch, showing and
 * clearing the cache size, links to other screens, and logout. onCreate binds the views, and
 * initView wires the listeners, loads the push state, starts a background cache-size read and asks
 * the presenter for the bind list, whose thirdPartList callback fills the bind flags and ids.
 * Turning a bind switch on starts share-SDK authorization, then a platform-info fetch, then a
 * presenter bind; turning it off goes through a confirm dialog to the presenter. Background
 * threads report back through MyHandler, and the ignore flag separates user toggles from the
 * code's own setChecked calls.
 */
package com.dorbeno.stjia.ui.settings;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.config.Globals;
import com.dorbeno.stjia.core.mvp.model.ThirdPart;
import com.dorbeno.stjia.core.mvp.presenter.ThirdPartPresenter;
import com.dorbeno.stjia.core.mvp.presenter.impl.ThirdPartPresenterImpl;
import com.dorbeno.stjia.core.mvp.view.ThirdPartView;
import com.dorbeno.stjia.im.utils.ChatManager;
import com.dorbeno.stjia.im.utils.NotificationUtils;
import com.dorbeno.stjia.manager.preference.ConfigPreference;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.manager.push.MiPushManager;
import com.dorbeno.stjia.ui.accountinfo.AccountInfoDetailActivity;
import com.dorbeno.stjia.ui.accountinfo.BlackListActivity;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.utils.DataUtil;
import com.dorbeno.stjia.utils.T;
import com.dorbeno.stjia.utils.Toaster;
import com.dorbeno.stjia.widget.dialog.LoadingDialog;
import com.dorbeno.stjia.widget.dialog.MaterialAlertDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * SettingsActivityPermissionsDispatcher calls the package-private clearCache and
 * showRationaleForClearCache, so those two must not become private.
 */
@RuntimePermissions
public class SettingsActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener,
        ThirdPartView{
    @Bind(R.id.weixin_switch)
    SwitchCompat weixinSwitch;
    @Bind(R.id.tv_weixin)
    TextView tvWeixin;
    @Bind(R.id.qq_switch)
    SwitchCompat qqSwitch;
    @Bind(R.id.tv_qq)
    TextView tvQq;
    @Bind(R.id.push_notice_switch)
    SwitchCompat pushNoticeSwitch;
    @Bind(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;
    @Bind(R.id.tv_cache_size)
    TextView tvCacheSize;
    @Bind(R.id.tv_help_feedback)
    TextView tvHelpFeedback;
    @Bind(R.id.tv_black_list)
    TextView tvBlackList;
    @Bind(R.id.tv_about_us)
    TextView tvAboutUs;
    @Bind(R.id.tv_change_environment)
    TextView tvChangeEnv;
    @Bind(R.id.view_change_ev)
    View vChangeEnv;
    @Bind(R.id.tv_logout)
    TextView tvLogout;
    @Bind(R.id.rl_weixi)
    RelativeLayout rlWeixi;
    @Bind(R.id.rl_qq)
    RelativeLayout rlQq;
    @Bind(R.id.ll_common)
    LinearLayout llCommon;
    /**
     * Written by the cache-size thread and read on the main thread in showCahceSize after message
     * 1. The label stays blank until the first read finishes.
     */
    private String cacheSize = "";
    /**
     * Holds the activity only weakly, so a pending message does not keep a finished activity
     * alive.
     */
    private final MyHandler mHandler = new MyHandler(this);
    private ThirdPartPresenter mPresenter;

    /**
     * Last known push state. The switch is reset to it whenever the push service reports that a
     * change was not applied.
     */
    private boolean isPushOpen;

    /**
     * The switch the user last toggled: 1 for QQ, 2 for WEIXIN, 3 for push. This differs from the
     * server bind types, where 2 is WEIXIN and 3 is QQ.
     */
    private int mSwitchType;
    private boolean isBindQQ;
    private boolean isBindWeiXin;
    /**
     * Server bind ids passed to mPresenter.unbind. They are set only when the bind list or a bind
     * success reports a positive id.
     */
    private int bindWeiXinId;
    private int bindQQId;

    private UMShareAPI mShareAPI = null;
    /**
     * Set on any user toggle of the WEIXIN switch, on or off. The next onResume clears it,
     * dismisses the progress dialog and redraws the switches from the stored flags.
     */
    private boolean BindingWeixin;

    @Override
    protected void onResume() {
        super.onResume();
        // A positive user type hides the whole llCommon section, and the BindingWeixin reset then
        // does not run on this resume.
        if(UserPreference.getMtyle(this)>0){
            llCommon.setVisibility(View.GONE);
        }else{
            llCommon.setVisibility(View.VISIBLE);
            if(BindingWeixin){
                BindingWeixin = false;
                LoadingDialog.dismissProgress(this);
                updateThirdSwitchAndText();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        mShareAPI = UMShareAPI.get(this);
        supportActionToolbar(true);
        initView();
        // Without the T.isTesting flag the environment row and its view_change_ev divider are
        // hidden, so onClick's tv_change_environment case can only be reached with the flag set.
        if(!T.isTesting) {
            tvChangeEnv.setVisibility(View.GONE);
            vChangeEnv.setVisibility(View.GONE);
        }
    }

    private void initView() {
        // The presenter must exist before any switch listener can fire and before getBindList
        // below, since both call into it.
        mPresenter = new ThirdPartPresenterImpl(this);
        qqSwitch.setOnCheckedChangeListener(this);
        weixinSwitch.setOnCheckedChangeListener(this);
        pushNoticeSwitch.setOnCheckedChangeListener(this);
        rlClearCache.setOnClickListener(this);
        tvHelpFeedback.setOnClickListener(this);
        tvAboutUs.setOnClickListener(this);
        tvBlackList.setOnClickListener(this);
        tvChangeEnv.setOnClickListener(this);
        // With no token stored (null or empty), the logout row is hidden and never gets a click
        // listener.
        if(TextUtils.isEmpty(UserPreference.getToken(this))){
            tvLogout.setVisibility(View.GONE);
        }else{
            tvLogout.setOnClickListener(this);
        }
        isPushOpen = ConfigPreference.isPushOpen(this);
        updatePushSwitch();
        getDataCacheSize();
        // The call is asynchronous. Until thirdPartList arrives, both bind flags stay false and
        // both switches show unbound.
        mPresenter.getBindList();
    }

    private void updateThirdSwitchAndText() {
        tvQq.setText(isBindQQ ?  AndroidUtils.getString(R.string.bounded) : AndroidUtils.getString(R.string.unbounded));
        tvWeixin.setText(isBindWeiXin ? AndroidUtils.getString(R.string.bounded) : AndroidUtils.getString(R.string.unbounded));
        // ignore makes onCheckedChanged skip these programmatic changes. Without it, restoring a
        // switch after a failed or cancelled bind would start another authorization or another
        // unbind dialog.
        ignore = true;
        qqSwitch.setChecked(isBindQQ);
        weixinSwitch.setChecked(isBindWeiXin);
        ignore = false;
    }

    private void updatePushSwitch(){
        ignore = true;
        pushNoticeSwitch.setChecked(isPushOpen);
        ignore = false;
    }

    private void getDataCacheSize() {
        // The size is read off the main thread and handed over with message 1. On an exception
        // nothing is sent and the label keeps its old text.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    cacheSize = DataUtil.getTotalCacheSize(SettingsActivity.this);
                    mHandler.sendEmptyMessage(1);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void clearCache() {
        // Reached only through the dispatcher once the storage permission is held. Message 0 then
        // shows the toast and triggers a fresh size read.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DataUtil.clearAllCache(SettingsActivity.this);
                mHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showRationaleForClearCache() {
        Toaster.showShort(this, getString(R.string.please_open_write_sdcard_permission));
    }

    /**
     * Static, so it holds no implicit reference to the activity. Because it is created during the
     * activity's construction, it runs messages on the main thread: what 0 means the cache was
     * cleared and what 1 means the size is ready.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<SettingsActivity> mActivity;

        public MyHandler(SettingsActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final SettingsActivity activity = mActivity.get();
            switch (msg.what) {
                case 0:
                    // The activity may already be collected; then neither toast nor refresh runs.
                    if(activity == null){
                        break;
                    }
                    Toast mToast;
                    mToast = Toast.makeText(activity, "缓存清除成功", Toast.LENGTH_SHORT);
                    mToast.show();
                    activity.getDataCacheSize();// 重新获取数据缓存值
                    break;
                case 1:
                    // Skipped if the activity was collected before the size came back.
                    if(activity != null){
                        activity.showCahceSize();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void showCahceSize(){
        tvCacheSize.setText(cacheSize);
    }

    /**
     * True only during the code's own setChecked calls in updateThirdSwitchAndText and
     * updatePushSwitch.
     */
    private boolean ignore;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ignored events are dropped entirely, so mSwitchType and BindingWeixin change only on
        // user toggles.
        if (!ignore){
            switch (buttonView.getId()) {
                case R.id.weixin_switch:
                    BindingWeixin = true;
                    mSwitchType = 2;
                    break;
                case R.id.qq_switch:
                    mSwitchType = 1;
                    break;
                case R.id.push_notice_switch:
                    mSwitchType = 3;
                    break;
            }

            // When a switch is turned on, QQ or WEIXIN authorization starts only if that app is
            // installed; otherwise the switch snaps back to the stored flag. For push,
            // MiPushManager is called with 0 and callBack.
            if(isChecked) {
                switch (mSwitchType) {
                    case 1:
                        if (mShareAPI.isInstall(this, SHARE_MEDIA.QQ)) {
                            LoadingDialog.showProgress(this);
                            mShareAPI.doOauthVerify(this, SHARE_MEDIA.QQ, umAuthListener);
                        } else {
                            updateThirdSwitchAndText();
                        }
                        break;
                    case 2:
                        if (mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                            LoadingDialog.showProgress(this);
                            mShareAPI.doOauthVerify(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                        } else {
                            updateThirdSwitchAndText();
                        }
                        break;
                    case 3:
                        MiPushManager.updatePushStatus(0, callBack);
                        break;
                }
            }else {
                // Turning off QQ or WEIXIN always goes through a dialog. Turning off push calls
                // MiPushManager with 1 instead.
                if (mSwitchType != 3) {
                    // Example: with incomplete info and only QQ bound, isBindWeiXin is false, so
                    // this branch runs. QQ is not unbound and the user is offered the account
                    // detail screen instead. With both accounts bound, or with complete info, the
                    // confirm dialog below is shown.
                    if(!UserPreference.isInfoComplete(this) && (!isBindQQ || !isBindWeiXin)){

                        MaterialAlertDialog dialog = new MaterialAlertDialog(this);
                        dialog.show();
                        dialog.setText("", AndroidUtils.getString(R.string.relieve_bound_complete_info), AndroidUtils.getString(R.string.ok), AndroidUtils.getString(R.string.cancel));
                        dialog.setAlertListener(new MaterialAlertDialog.AlertClickListener() {
                            @Override
                            public void onYes() {
                                jumpTo(AccountInfoDetailActivity.class);
                                // Both answers restore the switch, since nothing is unbound in
                                // this branch.
                                updateThirdSwitchAndText();
                            }

                            @Override
                            public void onNo() {
                                updateThirdSwitchAndText();
                            }
                        });
                    } else {
                        MaterialAlertDialog dialog = new MaterialAlertDialog(this);
                        dialog.show();
                        dialog.setText(AndroidUtils.getString(R.string.relieve_bound_title), AndroidUtils.getString(R.string.relieve_bound_content), AndroidUtils.getString(R.string.yes), AndroidUtils.getString(R.string.no));
                        dialog.setAlertListener(new MaterialAlertDialog.AlertClickListener() {
                            @Override
                            public void onYes() {
                                // Only a yes with mSwitchType 1 or 2 reaches the presenter. The
                                // switch stays off until onUnBindSuccess or setError redraws it; a
                                // no redraws it at once.
                                switch(mSwitchType){
                                    case 1:
                                        mPresenter.unbind(bindQQId);
                                        break;
                                    case 2:
                                        mPresenter.unbind(bindWeiXinId);
                                        break;
                                }
                            }
                            @Override
                            public void onNo() {
                                updateThirdSwitchAndText();
                            }
                        });
                    }
                } else {
                    MiPushManager.updatePushStatus(1, callBack);
                }
            }
        }
    }

    /**
     * Only fbtype 3 (QQ) and 2 (WEIXIN) are read, and each makes its row visible. A positive
     * bind_id marks that account bound and stores the id for unbind. A zero bind_id leaves the
     * flag unchanged, so this method never clears a binding.
     */
    @Override
    public void thirdPartList(ArrayList<ThirdPart> data) {
        for(ThirdPart item : data){
            if(item.fbtype == 3){
                if(item.bind_id>0){
                    bindQQId = item.bind_id;
                    isBindQQ = true;
                }
                rlQq.setVisibility(View.VISIBLE);
            }
            if(item.fbtype == 2){
                if(item.bind_id>0){
                    bindWeiXinId = item.bind_id;
                    isBindWeiXin = true;
                }
                rlWeixi.setVisibility(View.VISIBLE);
            }
        }
        updateThirdSwitchAndText();
    }

    /**
     * type uses the server numbering, 2 for WEIXIN and 3 for QQ, matching the String.valueOf(2)
     * and String.valueOf(3) sent from umPlatformInfoListener. Any other value only dismisses the
     * spinner and redraws the switches.
     */
    @Override
    public void onBindSuccess(int type, int bindId) {
        LoadingDialog.dismissProgress(this);
        switch(type){
            case 2:
                isBindWeiXin = true;
                bindWeiXinId = bindId;
                break;
            case 3:
                isBindQQ = true;
                bindQQId = bindId;
                break;
        }
        updateThirdSwitchAndText();
    }

    @Override
    public void onUnBindSuccess(int type) {
        LoadingDialog.dismissProgress(this);
        switch(type){
            case 2:
                isBindWeiXin = false;
                mShareAPI.deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
                break;
            case 3:
                isBindQQ = false;
                mShareAPI.deleteOauth(this, SHARE_MEDIA.QQ, null);
                break;
        }
        updateThirdSwitchAndText();
    }

    @Override
    public void setError(int errorCode, String error, String key) {
        // Only bind and unbind errors are handled here: they end the spinner and reset the
        // switches to the stored flags. Errors with any other key get no handling in this method.
        switch (key){
            case "bind":
            case "unbind":
                LoadingDialog.dismissProgress(this);
                updateThirdSwitchAndText();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_clear_cache:
                MaterialAlertDialog dialog = new MaterialAlertDialog(this);
                dialog.show();
                dialog.setText(AndroidUtils.getString(R.string.clear_cache_title), AndroidUtils.getString(R.string.clear_cache_content), AndroidUtils.getString(R.string.yes), AndroidUtils.getString(R.string.no));
                // On yes, the dispatcher either clears the cache at once or asks for the storage
                // permission first.
                dialog.setAlertListener(new MaterialAlertDialog.AlertClickListener() {
                    @Override
                    public void onYes() {
                        SettingsActivityPermissionsDispatcher.clearCacheWithCheck(SettingsActivity.this);
                    }

                    @Override
                    public void onNo() {

                    }
                });
                break;
            case R.id.tv_black_list:
                jumpTo(BlackListActivity.class);
                break;
            case R.id.tv_help_feedback:
                jumpTo(HelpFeedbackActivity.class);
                break;
            case R.id.tv_about_us:
                jumpTo(AboutActivity.class);
                break;
            case R.id.tv_change_environment:
                jumpTo(ChangeEnvironmentActivity.class);
                break;
            case R.id.tv_logout:
                MaterialAlertDialog logoutDialog = new MaterialAlertDialog(this);
                logoutDialog.show();
                logoutDialog.setText(getString(R.string.logout), getString(R.string.logout_content), getString(R.string.ok), getString(R.string.cancel));
                logoutDialog.setAlertListener(new MaterialAlertDialog.AlertClickListener() {
                    @Override
                    public void onYes() {
                        logoutDialog.dismiss();
                        logout();
                    }

                    @Override
                    public void onNo() {

                    }
                });
                break;
        }
    }

    /**
     * 注销
     */
    private void logout(){
        Globals.showNavigation = true;
        tvLogout.setVisibility(View.GONE);
        ChatManager.getInstance().logout();
        // unsetAlias reads the token, so this call must come before UserPreference.clear.
        MiPushClient.unsetAlias(getApplicationContext(), UserPreference.getToken(this), null);
        UserPreference.clear(this);
        ConfigPreference.setLoadedContact(this, true);
        // 清除全部通知
        NotificationUtils.removeAllNotification(this);
        goBack();
    }

    /**
     * Receives the push result. On a change, isPushOpen flips to match the switch the user already
     * moved; otherwise the switch is put back to isPushOpen.
     */
    private MiPushManager.PushStatusCallBack callBack = new MiPushManager.PushStatusCallBack() {
        @Override
        public void pushStatusChange(boolean isChange) {
            if (isChange) {
                isPushOpen = !isPushOpen; // 切换Push状态
            } else {
                updatePushSwitch();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs this forwarding for its authorization result to reach
        // umAuthListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which runs clearCache or the denial toast for its
        // request code.
        SettingsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any cache-size or cache-cleared message that is still queued.
        mHandler.removeMessages(0);
        mHandler.removeMessages(1);
    }

    /**
     * Second step of binding. The keys for id, name and avatar differ by platform: unionid,
     * nickname and headimgurl for WEIXIN, and openid, screen_name and profile_image_url for QQ.
     * The type is sent in server numbering, 2 or 3. The spinner stays up until the presenter
     * reports success or an error.
     */
    private UMAuthListener umPlatformInfoListener = new UMAuthListener() {

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if(platform==SHARE_MEDIA.WEIXIN){
                mPresenter.bind(data.get("unionid"), String.valueOf(2), data.get("nickname"), data.get("headimgurl"));
            }else if(platform==SHARE_MEDIA.QQ){
                mPresenter.bind(data.get("openid"), String.valueOf(3), data.get("screen_name"), data.get("profile_image_url"));
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LoadingDialog.dismissProgress(SettingsActivity.this);
            updateThirdSwitchAndText();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LoadingDialog.dismissProgress(SettingsActivity.this);
            updateThirdSwitchAndText();
        }
    };
    //授权监听
    private UMAuthListener umAuthListener = new UMAuthListener() {

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            mShareAPI.getPlatformInfo(SettingsActivity.this, platform, umPlatformInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            updateThirdSwitchAndText();
            LoadingDialog.dismissProgress(SettingsActivity.this);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            updateThirdSwitchAndText();
            LoadingDialog.dismissProgress(SettingsActivity.this);
        }
    };
}
