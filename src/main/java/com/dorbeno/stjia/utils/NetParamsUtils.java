/*
 * Builds the common request parameters in three forms: an ampersand-joined string for POST bodies,
 * query parameters added to a GET request's URL, and a map for multipart bodies. All three read
 * the same sources in the same order. The token is included only when the stored one is non-empty.
 * The school id comes from the global selection when it is positive, otherwise from preferences.
 * The sign comes from signMD5. Adding a parameter to one form does not add it to the other two.
 */
package com.dorbeno.stjia.utils;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.dorbeno.stjia.BaseApp;
import com.dorbeno.stjia.config.Globals;
import com.dorbeno.stjia.manager.preference.UserPreference;

import java.util.HashMap;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class NetParamsUtils {
    private static final String TOKEN = "token";
    private static final String SCHOOL_ID = "school_id";
    private static final String SIGN = "sign";
    private static final String BUNDLE = "bundle";
    private static final String VERSION = "version";
    private static final String DEVICE_TYPE = "device_type";
    private static final String DEVICE_DPI = "device_dpi";
    private static final String DEVICE_MODEL = "device_model";
    private static final String DEVICE_NETWORK = "device_network";

    /**
     * Only the token, version, dpi, model and network values are passed through Uri.encode, so a
     * token "a b" becomes "token=a%20b&". Every pair ends with '&' except the last one,
     * device_network, so the string has no trailing separator.
     */
    public static String getAdditionParamsInPostMethod() {
        StringBuilder parameter = new StringBuilder();
        String fansId = UserPreference.getToken(BaseApp.getInstance());
        if (!TextUtils.isEmpty(fansId)) {
            parameter.append(TOKEN + "=" + Uri.encode(fansId) + "&");
        }
        // A selected school id of 0 or below counts as "none chosen", so the id saved in
        // preferences is sent instead and school_id is always present.
        if (Globals.choosedSchoolId > 0) {
            parameter.append(SCHOOL_ID + "=" + Globals.choosedSchoolId + "&");
        } else {
            parameter.append(SCHOOL_ID + "=" + String.valueOf(UserPreference.getSchoolId(BaseApp.getInstance())) + "&");
        }

        parameter.append(SIGN + "=" + signMD5() + "&")
                .append(BUNDLE + "=" + "YOUR_BUNDLE_ID" + "&")
                .append(VERSION + "=" + Uri.encode(DeviceUtils.getAppVersionName()) + "&")
                .append(DEVICE_TYPE + "=" + "Android" + "&")
                .append(DEVICE_DPI + "=" + Uri.encode(AndroidUtils.getScreenDpi()) + "&")
                .append(DEVICE_MODEL + "=" + Uri.encode(Build.MODEL) + "&")
                .append(DEVICE_NETWORK + "=" + Uri.encode(DeviceUtils.getCurrentNetType()));

        return parameter.toString();
    }

    /**
     * Starts from the request's existing URL and appends to it, so query parameters already on the
     * URL are kept. Values are passed raw because OkHttp's addQueryParameter encodes them itself.
     */
    public static HttpUrl processAdditionParamsInGetMethod(Request request) {
        HttpUrl.Builder builder = request.url().newBuilder();
        String fansId = UserPreference.getToken(BaseApp.getInstance());
        if (!TextUtils.isEmpty(fansId)) {
            builder.addQueryParameter(TOKEN, fansId);
        }
        if (Globals.choosedSchoolId > 0) {
            builder.addQueryParameter(SCHOOL_ID, String.valueOf(Globals.choosedSchoolId));
        } else {
            builder.addQueryParameter(SCHOOL_ID, String.valueOf(UserPreference.getSchoolId(BaseApp.getInstance())));
        }

        builder.addQueryParameter(SIGN, signMD5())
                .addQueryParameter(BUNDLE, "YOUR_BUNDLE_ID")
                .addQueryParameter(VERSION, DeviceUtils.getAppVersionName())
                .addQueryParameter(DEVICE_TYPE, "Android")
                .addQueryParameter(DEVICE_DPI, AndroidUtils.getScreenDpi())
                .addQueryParameter(DEVICE_MODEL, Build.MODEL)
                .addQueryParameter(DEVICE_NETWORK, DeviceUtils.getCurrentNetType());

        return builder.build();
    }

    /**
     * Values are stored unencoded, one entry per key. The token key is absent entirely when no
     * token is stored.
     */
    public static HashMap<String, String> processAdditionInMulitpartBody() {
        HashMap<String, String> map = new HashMap<>();
        String fansId = UserPreference.getToken(BaseApp.getInstance());
        if (!TextUtils.isEmpty(fansId)) {
            map.put(TOKEN, fansId);
        }
        if (Globals.choosedSchoolId > 0) {
            map.put(SCHOOL_ID, String.valueOf(Globals.choosedSchoolId));
        } else {
            map.put(SCHOOL_ID, String.valueOf(UserPreference.getSchoolId(BaseApp.getInstance())));
        }

        map.put(SIGN, signMD5());
        map.put(BUNDLE, "YOUR_BUNDLE_ID");
        map.put(VERSION, DeviceUtils.getAppVersionName());
        map.put(DEVICE_TYPE, "Android");
        map.put(DEVICE_DPI, AndroidUtils.getScreenDpi());
        map.put(DEVICE_MODEL, Build.MODEL);
        map.put(DEVICE_NETWORK, DeviceUtils.getCurrentNetType());
        return map;
    }

    /**
     * The sign is the MD5 of the bundle id, the version name and "Android" joined with no
     * separator. It does not depend on the token, the school or the device, so it is the same for
     * every request from one app version.
     */
    public static String signMD5() {
        String sign = "YOUR_BUNDLE_ID" + DeviceUtils.getAppVersionName() + "Android";
        return AndroidUtils.getMD5(sign);
    }
}
