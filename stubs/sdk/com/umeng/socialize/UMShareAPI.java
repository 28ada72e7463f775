// Stand-in for Umeng social's UMShareAPI (third-party sign-in): every platform counts as
// installed, and authorisation always succeeds. Listeners are called back on the main thread.
// The profile holds a stable id per platform ("stub_" + platform name, under the uid / openid /
// unionid keys) and names derived from the platform name; no avatar (empty icon URL), no gender.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_AUTH = 0;
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> data = new HashMap<>();
        data.put("uid", id(platform));
        data.put("access_token", id(platform) + "_token");
        complete(platform, ACTION_AUTH, data, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String id = id(platform);
        String name = platform.name() + "用户";
        Map<String, String> data = new HashMap<>();
        data.put("uid", id);
        data.put("openid", id);
        data.put("unionid", id);
        data.put("name", name);
        data.put("screen_name", name);
        data.put("nickname", name);
        data.put("iconurl", "");
        data.put("profile_image_url", "");
        data.put("headimgurl", "");
        data.put("gender", "");
        complete(platform, ACTION_GET_PROFILE, data, listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        complete(platform, ACTION_DELETE, new HashMap<String, String>(), listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static String id(SHARE_MEDIA platform) {
        return "stub_" + platform.name().toLowerCase(Locale.US);
    }

    private static void complete(final SHARE_MEDIA platform, final int action, final Map<String, String> data,
                                 final UMAuthListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform, action, data));
        }
    }
}
