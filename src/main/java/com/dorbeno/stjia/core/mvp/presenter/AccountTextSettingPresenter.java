/*
 * Declares one update call for each editable text field of the account (email, name, nickname,
 * signature), each paired with a string constant.
 */
package com.dorbeno.stjia.core.mvp.presenter;

import com.dorbeno.stjia.core.mvp.IBasePresenter;

public interface AccountTextSettingPresenter extends IBasePresenter{
    String UPDATE_NAME = "updateName";
    String UPDATE_NICKNAME = "updateNickname";
    String UPDATE_EMAIL = "udapteEmail";
    String UPDATE_SIGNNAME = "updateSignature";

    void updateEmail(String email);

    void udpateName(String name);

    void updateNickName(String nickName);

    void updateSignname(String signName);

}
