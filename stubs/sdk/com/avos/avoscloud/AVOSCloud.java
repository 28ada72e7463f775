// Stand-in for LeanCloud's com.avos.avoscloud.AVOSCloud: initialize only keeps the application context;
// the in-process IM stand-in (com.avos.avoscloud.im.v2) needs no keys or server.
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {
    public static Context applicationContext;

    public static void initialize(Context context, String applicationId, String clientKey) {
        applicationContext = context.getApplicationContext();
    }
}
