/*
 * Builds a runtime permission request with with, permissions and result. request either answers at
 * once or stores the callback in a static table under a fresh request code.
 * onRequestPermissionsResult looks the callback up by that code, removes it and calls onGranted or
 * onDenied. Because the table is static, a callback stays there after the asking activity is gone,
 * until its answer arrives.
 */
package com.dorbeno.stjia.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

/**
 * Asks for runtime permissions: with(activity).permissions(...).result(callback).request().
 * BaseActivity passes the answers to onRequestPermissionsResult.
 */
public class PermissionReq {
    /**
     * Callbacks waiting for an answer, keyed by request code; each entry is removed when its
     * answer arrives.
     */
    private static final SparseArray<PermissionResult> waiting = new SparseArray<>();
    /**
     * Codes start at 0x6000 and count up, so each request gets its own code.
     */
    private static int nextCode = 0x6000;

    private Activity activity;
    private String[] permissions;
    private PermissionResult result;

    private PermissionReq(Activity activity) {
        this.activity = activity;
    }

    public static PermissionReq with(Activity activity) {
        return new PermissionReq(activity);
    }

    public PermissionReq permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionReq result(PermissionResult result) {
        this.result = result;
        return this;
    }

    /**
     * Answers at once when every permission is held; otherwise asks the user.
     */
    public void request() {
        boolean granted = true;
        // One missing permission is enough to send the whole set to the user.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            result.onGranted();
        } else {
            // Masked to 16 bits, the size of request code that ActivityCompat accepts, e.g.
            // 0x6000, then 0x6001.
            int code = nextCode++ & 0xffff;
            waiting.put(code, result);
            ActivityCompat.requestPermissions(activity, permissions, code);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionResult result = waiting.get(requestCode);
        // Codes not issued here belong to other requests and are ignored.
        if (result == null) {
            return;
        }
        waiting.remove(requestCode);
        // An empty result, as when the request is interrupted, counts as denied.
        boolean granted = grantResults.length > 0;
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            result.onGranted();
        } else {
            result.onDenied();
        }
    }
}
