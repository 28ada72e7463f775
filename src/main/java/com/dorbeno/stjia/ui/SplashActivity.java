/*
 * Startup screen that gathers data before choosing where to go. onCreate asks for location
 * permission and starts the city list and update check. When a token is stored, it also starts
 * user info and the push status check. MyHandler ticks once a second until the loading flags clear
 * or the time runs out. It then calls doLogic one second later, which opens the guide, school
 * choice or home screen. The presenter clears the flags through the SplashView callbacks, and the
 * permission outcome clears isLocation.
 */
package com.dorbeno.stjia.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.config.Globals;
import com.dorbeno.stjia.core.mvp.model.AccountInfo;
import com.dorbeno.stjia.core.mvp.model.City;
import com.dorbeno.stjia.core.mvp.presenter.SplashPreLoadPresenter;
import com.dorbeno.stjia.core.mvp.presenter.impl.SplashPreLoadPresenterImpl;
import com.dorbeno.stjia.core.mvp.view.SplashView;
import com.dorbeno.stjia.im.utils.ChatManager;
import com.dorbeno.stjia.manager.BDLocationManager;
import com.dorbeno.stjia.manager.preference.ConfigPreference;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.manager.push.MiPushManager;
import com.dorbeno.stjia.ui.home.HomeActivity;
import com.dorbeno.stjia.ui.square.ChooseSchoolActivity;
import com.dorbeno.stjia.utils.T;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class SplashActivity extends AppCompatActivity implements SplashView{

    /**
     * Stays true until the location permission outcome is known. Granting or denying both set it
     * false.
     */
    private boolean isLocation = true; //是否定位获取经纬度
    public boolean loadingCity;        //是否等待城市数据回来
    public boolean loadingUserInfo;    //是否等待用户数据回来

    private RelativeLayout root;

    /**
     * This is the number of one-second ticks the screen waits for network data after the
     * permission outcome is known.
     */
    private final int MAX_TIME = 8;
    private int count;

    private SplashPreLoadPresenter mPresenter;
    private final MyHandler mHandler = new MyHandler(this);

    /**
     * The weak reference keeps delayed messages from holding the activity. Once it is collected, a
     * pending tick is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SplashActivity> mActivity;

        public MyHandler(SplashActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        // While anything is pending, each tick lowers count. A request is
                        // abandoned only when count is 0 and location is settled. From count 8
                        // with the city list never answering, ticks at 1–8 s reach 0, the 9 s tick
                        // posts message 1, and doLogic runs at about 10 s.
                        if (activity.loadingCity || activity.loadingUserInfo || activity.isLocation) {
                            // While the permission dialog is still open, isLocation stays true.
                            // The loop keeps ticking with count at 0 and never times out.
                            if (activity.count == 0 && !activity.isLocation){
                                sendEmptyMessageDelayed(1, 1000);
                                break;
                            }
                            if (activity.count > 0) {
                                --activity.count;
                            }
                            sendEmptyMessageDelayed(0, 1000);
                        } else {
                            sendEmptyMessageDelayed(1, 1000);   //数据请求完毕，1秒过后跳转页面
                        }
                        break;
                    case 1:
                        // Drops any duplicate pending message 1 so doLogic runs only once per
                        // delivery.
                        removeMessages(1);
                        activity.doLogic();
                        break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launch only brought an existing task forward, the splash finishes at once so
        // the running screens are not restarted.
        if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)!=0) {
            finish();
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_splash);

            T.i("========================== splashActivity =============================");

            MobclickAgent.onEvent(this, "STJ_App_Start");
            // The presenter must exist before getData, which calls it straight away.
            mPresenter = new SplashPreLoadPresenterImpl(this);
            onSplash();
            getData();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private void onSplash() {
        // If the permission is already held, bdLoaction runs synchronously here. Otherwise the
        // answer arrives later through onRequestPermissionsResult.
        SplashActivityPermissionsDispatcher.bdLoactionWithCheck(this);
    }

    @SuppressWarnings("all")
    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void bdLoaction(){
        // The flag clears as soon as the location request is sent; the location result itself is
        // not waited for.
        isLocation = false;
        BDLocationManager.requestLocationInfo();
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void locationDelay(){
        isLocation = false;
    }

    private void getData() {
        // The flag is raised before the request so the first tick sees the city list as pending.
        // saveCityList or a getCityList error clears it.
        loadingCity = true;
        mPresenter.getCityList();
        mPresenter.checkUpdate();
        //判断本地是否有token，没有就不获取用户信息了
        if(!TextUtils.isEmpty(UserPreference.getToken(this))){
            // Without a token, this stays false, so the wait never includes user info.
            loadingUserInfo = true;
            mPresenter.getUserInfo();
            // 检查推送状态
            MiPushManager.checkMiPushStatus();
        }
        count = MAX_TIME;
        // The timer starts only after every request has been sent. The first tick comes one second
        // later.
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }
    public void doLogic() {
        // On first entry the guide opens. A school id of 0 or less clears the stored school and
        // opens school choice with jumpType 5. Otherwise home opens. Every branch finishes the
        // splash.
        if (ConfigPreference.isFirstIntoApp(this)){
            jumpTo(GuideActivity.class);
            finish();
        } else {
            //判断学校id是否存在
            if(UserPreference.getSchoolId(this) <= 0){
                UserPreference.clearSchool(this);
                Bundle bundle = new Bundle();
                bundle.putInt("jumpType", 5);
                jumpTo(ChooseSchoolActivity.class, bundle);
                finish();
            } else {
                String token = UserPreference.getToken(this);
                int mtyle = UserPreference.getMtyle(this);
                // The chat client is opened only when the token parses to a positive integer and
                // mtyle is 0. For example, token "15" with mtyle 0 opens the client as "15".
                if (!TextUtils.isEmpty(token) && Integer.parseInt(token) > 0 && mtyle == 0) {
                    // The callback ignores the outcome, so home opens without waiting for the chat
                    // connection.
                    ChatManager.getInstance().open(token, new AVIMClientCallback() {
                        @Override
                        public void done(AVIMClient avimClient, AVIMException e) {
                        }
                    });
                }
                jumpTo(HomeActivity.class);
                finish();
            }

        }
    }


    @Override
    public void saveCityList(ArrayList<City> cities) {
        loadingCity = false;
        // The shared city list is replaced with whatever the presenter delivered.
        Globals.citys = cities;
    }

    @Override
    public void setUserInfo(AccountInfo accountInfo) {
        loadingUserInfo = false;
        UserPreference.setSignature(this, accountInfo.signature);
        UserPreference.setNickname(this, accountInfo.nickname);
        UserPreference.setAvatar(this, accountInfo.avatar);
        UserPreference.setUserInfo(this, accountInfo.name, accountInfo.cellphone, accountInfo.email, accountInfo.school_name, accountInfo.kgrade, accountInfo.kclass);
    }

    @Override
    public void setError(int errorCode, String error, String key) {
        // Only these two keys clear a flag. An error under any other key changes nothing, so it
        // never holds the splash back.
        switch(key){
            case "getCityList":
                loadingCity = false;
                break;
            case "getUserInfo":
                loadingUserInfo = false;
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed so doLogic cannot run after the activity is destroyed.
        mHandler.removeMessages(0);
        mHandler.removeMessages(1);
    }

    /**
     * Starts the activity with no extra flags. Callers finish the splash themselves.
     */
    public void jumpTo(Class activityClazz) {
        Intent intent = new Intent(this, activityClazz);
        startActivity(intent);
    }

    public void jumpTo(Class activityClazz, Bundle bundle) {
        Intent intent = new Intent(this, activityClazz);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission answer is forwarded so it reaches bdLoaction or locationDelay.
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
