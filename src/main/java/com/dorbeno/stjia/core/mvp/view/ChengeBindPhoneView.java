/*
 * Three no-argument callbacks, for code sent, code verified and binding done.
 */
package com.dorbeno.stjia.core.mvp.view;

import com.dorbeno.stjia.core.mvp.IView;

public interface ChengeBindPhoneView extends IView{
    void onAuthCodeSend();
    void onVerifyAnthCode();
    void onBindSuccess();
}
