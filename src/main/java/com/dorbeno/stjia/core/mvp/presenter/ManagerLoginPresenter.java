/*
 * Declares the manager login call, which takes an account name and a password.
 */
package com.dorbeno.stjia.core.mvp.presenter;

import com.dorbeno.stjia.core.mvp.IBasePresenter;

public interface ManagerLoginPresenter extends IBasePresenter {
    String MANAGER_LOGIN = "managerLogin";

    /**
     * 管理者登录
     */
    void managerLogin(String name, String password);
}
