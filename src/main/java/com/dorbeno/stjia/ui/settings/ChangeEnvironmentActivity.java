/*
 * Lets the user switch the app between three backend environments, indexed 0, 1 and 2. onCreate
 * binds the views through ButterKnife before initView, which labels the stored index and makes
 * this activity the click listener for the three options. A click records the chosen index in
 * AppConfig, refreshes the Retrofit wrapper, saves the index, logs the user out and opens the
 * login screen.
 */
package com.dorbeno.stjia.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.config.AppConfig;
import com.dorbeno.stjia.config.Globals;
import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.im.utils.ChatManager;
import com.dorbeno.stjia.im.utils.NotificationUtils;
import com.dorbeno.stjia.manager.preference.ConfigPreference;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.login.LoginActivity;
import com.xiaomi.mipush.sdk.MiPushClient;

public class ChangeEnvironmentActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.tv_current)
    TextView tvCurrent;
    @Bind(R.id.tv_dev)
    TextView tvDev;
    @Bind(R.id.tv_simulation)
    TextView tvSimulation;
    @Bind(R.id.tv_production)
    TextView tvProduction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_environment);
        ButterKnife.bind(this);

        initView();
    }

    private void initView(){
        supportActionToolbar(true);

        String envName = null;
        // The stored index picks the label; for example, index 1 shows the simulation label after
        // the current-environment prefix.
        switch (ConfigPreference.getEnvIndex(this)) {
            case 0:
                envName = "测试环境";
                break;
            case 1:
                envName = "模拟环境";
                break;
            case 2:
                envName = "正式环境";
                break;
        }
        tvCurrent.setText("当前环境：" + envName);

        tvDev.setOnClickListener(this);
        tvSimulation.setOnClickListener(this);
        tvProduction.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String envName = null;
        // Each option view maps to one fixed index: dev to 0, simulation to 1, production to 2,
        // matching the labels read back in initView.
        switch (view.getId()) {
            case R.id.tv_dev:
                envName = "测试环境";
                AppConfig.index = 0;
                break;
            case R.id.tv_simulation:
                envName = "模拟环境";
                AppConfig.index = 1;
                break;
            case R.id.tv_production:
                envName = "正式环境";
                AppConfig.index = 2;
                break;
        }
        tvCurrent.setText("当前环境：" + envName);

        RetrofitWapper.getInstance().refreshEnvi();
        // The index saved is the one just assigned in AppConfig, so the next opening of this
        // screen reads back the same choice.
        ConfigPreference.setEnvIndex(this, AppConfig.index);

        logout();

        jumpTo(LoginActivity.class);
    }

    /**
     * Ends the session through chat logout, push-alias removal and notification dismissal, then
     * closes this screen. The push alias is removed using the stored token before the user
     * preferences are cleared.
     */
    private void logout() {
        Globals.showNavigation = true;
        ChatManager.getInstance().logout();
        MiPushClient.unsetAlias(getApplicationContext(), UserPreference.getToken(this), null);
        UserPreference.clear(this);
        ConfigPreference.setLoadedContact(this, true);
        NotificationUtils.removeAllNotification(this);
        goBack();
    }
}
