/*
 * Static gatekeepers that an activity calls before an action. Each one checks the stored user
 * state in UserPreference. When a requirement is missing, it opens the screen that fixes it and
 * returns true so the caller stops. False means the caller goes on.
 */
package com.dorbeno.stjia.manager.business;

import android.text.TextUtils;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.accountinfo.AccountInfoDetailActivity;
import com.dorbeno.stjia.ui.login.LoginActivity;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.utils.Toaster;

public class LogicManager {

    /**
     * 前置申请等功能处理
     *
     * @param baseActivity 当前Activity
     * @param applyCode    跳转申请页面code
     * @return true: 需要进行页面跳转修改或者登录|注册; false: 正常继续运行
     */
    public static boolean applyIntercept(BaseActivity baseActivity, int applyCode) {
        // An empty or missing token means the user is not logged in. This check runs first, so the
        // info-completeness test only applies to logged-in users.
        if (TextUtils.isEmpty(UserPreference.getToken(baseActivity))) {
            baseActivity.jumpTo(LoginActivity.class);
            return true;
        } else if (!UserPreference.isInfoComplete(baseActivity)) {
            // Only codes 1 and 2 get the toast. Any other code still jumps to the account info
            // screen, just without a message.
            switch (applyCode) {
                case 1:
                case 2:
                    Toaster.showShort(baseActivity, AndroidUtils.getString(R.string.apply_to_complete_info));
                    break;
            }
            baseActivity.jumpTo(AccountInfoDetailActivity.class);
            return true;
        }
        return false;
    }

    /**
     * 前置登录处理
     *
     * @param baseActivity 当前Activity
     *                     (点赞、收藏)
     * @return true: 需要进行页面跳转修改或者登录|注册; false: 正常继续运行
     */
    public static boolean praiseAndCollectIntercept(BaseActivity baseActivity) {
        if (TextUtils.isEmpty(UserPreference.getToken(baseActivity))) {
            baseActivity.jumpTo(LoginActivity.class);
            return true;
        }
        return false;
    }

    /**
     * 前置登录处理
     *
     * @param baseActivity 当前Activity
     * @return true: 需要进行页面跳转修改或者登录|注册; false: 正常继续运行
     */
    public static boolean loginIntercept(BaseActivity baseActivity) {
        if (TextUtils.isEmpty(UserPreference.getToken(baseActivity))) {
            baseActivity.jumpTo(LoginActivity.class);
            return true;
        }
        return false;
    }

    /**
     * 管理员账号
     *
     * @param baseActivity 当前Activity
     * @return true：是管理员; false：不是管理员
     */
    public static boolean isManagerAccount(BaseActivity baseActivity) {
        // Any getMtyle value above zero counts as a manager, so 0 and negative values both mean an
        // ordinary account.
        return UserPreference.getMtyle(baseActivity) > 0;
    }
}
