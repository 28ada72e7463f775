package com.dorbeno.stjia.core.mvp.presenter;

import com.dorbeno.stjia.core.mvp.IBasePresenter;

/**
 * Phone login goes through sendAuthCode, verifyAuthCode and login. thirdPartyLogin takes type as a
 * String, while ThirdPart.fbtype is an int, so convert it.
 */
public interface LoginPresenter extends IBasePresenter {
    String SEND_AUTH_CODE = "sendAuthCode";
    String VERIFY_CODE = "verifyAuthCode";
    String LOGIN = "login";
    String THIRD_PARTY_LOGIN = "thirdPartyLogin";

    /**
     * 获取验证码
     *
     * @param cellphone
     */
    void sendAuthCode(String cellphone);

    /**
     * 校验验证码
     *
     * @param cellphone
     * @param authCode
     */
    void verifyAuthCode(String cellphone, String authCode);

    /**
     * 用户登录
     *
     * @param cellphone
     * @param verifyCode
     */
    void login(String cellphone, String verifyCode);

    /**
     * 第三方登录
     *
     * @param type
     * @param headimgurl
     * @param openId
     * @param nickname
     */
    void thirdPartyLogin(String type, String headimgurl, String openId, String nickname);
}
