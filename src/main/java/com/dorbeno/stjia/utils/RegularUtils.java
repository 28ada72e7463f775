/*
 * Input checks by regular expression; null or empty input is rejected before matching.
 */
package com.dorbeno.stjia.utils;

import android.text.TextUtils;

/**
 * Input checks.
 */
public class RegularUtils {

    /**
     * An 11-digit mainland mobile number, e.g. "13800138000".
     */
    public static boolean isMobileNO(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.matches("^1[3-9]\\d{9}$");
    }

    public static boolean validateEmail(String email) {
        return !TextUtils.isEmpty(email) && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }
}
