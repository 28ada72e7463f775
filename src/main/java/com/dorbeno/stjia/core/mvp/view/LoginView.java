/*
 * Callbacks for code sent and code verified, and for login success carrying a Fans model.
 */
package com.dorbeno.stjia.core.mvp.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.Fans;

public interface LoginView extends IView{
    void onAuthCodeSend();

    void onVerifyAuthCode();

    void onLoginSuccess(Fans fans);
}
