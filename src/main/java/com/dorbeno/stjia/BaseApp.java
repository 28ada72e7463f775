package com.dorbeno.stjia;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.dorbeno.stjia.config.AppConfig;
import com.dorbeno.stjia.im.model.AVIMFlagMessage;
import com.dorbeno.stjia.im.utils.ChatManager;
import com.dorbeno.stjia.manager.preference.ConfigPreference;
import com.dorbeno.stjia.ui.home.HomeActivity;
import com.dorbeno.stjia.utils.T;

import java.util.ArrayList;

/**
 * The application. Holds the process-wide state that screens, push and chat share.
 */
public class BaseApp extends Application {
    public static BaseApp app;

    /**
     * Login screens still open, closed together once a login succeeds.
     */
    public static ArrayList<Activity> loginPage = new ArrayList<>();
    public static Activity pageBeforeLogin;
    /**
     * Set while HomeActivity exists, so notifications know whether the app is running.
     */
    public static HomeActivity homeActivityInstance;
    /**
     * Chat notification intent waiting to be opened by the message centre.
     */
    public static Intent chatIntent;
    public static boolean jumpFromNotification;
    /**
     * Kind and object id of the notification the user tapped; 0 when none is pending.
     */
    public static int messageState;
    public static int messageId;
    public static int messageType;

    public static BaseApp getInstance() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // The server chosen in ChangeEnvironmentActivity is kept across starts.
        AppConfig.index = ConfigPreference.getEnvIndex(this);
        // A test build is marked by the system property stjia.testing; it shows the environment switch.
        ConfigPreference.setTesting(this, Boolean.getBoolean("stjia.testing"));
        T.isTesting = ConfigPreference.isTesting(this);

        // Chat set-up, with the app's own message type.
        ChatManager.getInstance().init(this);
        AVIMMessageManager.registerAVIMMessageType(AVIMFlagMessage.class);
    }
}
