package com.dorbeno.stjia.core.mvp.presenter;

import com.dorbeno.stjia.core.mvp.IBasePresenter;

public interface ChangeBindPhonePresenter extends IBasePresenter{
    String SEND_AUTH_CODE = "sendAuthCode";
    String VERIFY_AUTH_CODE = "verifyAuthCode";
    String BIND_PHONE = "bindPhone";

    /**
     * Values for bindingPhone's type are not in list order: appeal is 1, first binding is 2, and
     * other binding is 3.
     */
    int TYPE_FIRST = 2;//首次绑定
    int TYPE_APPEAL = 1;//申诉
    int TYPE_OTHER = 3;//其它原因绑定（更换手机时）
    /**
     * 获取绑定手机的验证码
     */
    void sendAuthCode(String phone);

    /**
     * 验证验证码
     * @param phone
     * @param authCode
     */
    void verifyAuthCode(String phone, String authCode);

    /**
     * 绑定手机
     * @param phoneNum
     * @param password
     * @param authCode
     * @param type
     */
    void bindingPhone(String phoneNum, String password, String authCode, int type);

}
