/*
 * Unlike the view interfaces, declares actions: request an auth code, bind a phone, or change it.
 */
package com.dorbeno.stjia.core.mvp.view;

public interface BindingPhoneI {
    void getAuthCode(String value);
    void bindingPhone(String phone,String authCode);
    void changeBindPhone(String phone,String authCode);
}
