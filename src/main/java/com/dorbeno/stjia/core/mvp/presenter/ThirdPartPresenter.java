package com.dorbeno.stjia.core.mvp.presenter;

import com.dorbeno.stjia.core.mvp.IBasePresenter;

public interface ThirdPartPresenter extends IBasePresenter {

    public static final String GET_BIND_LIST = "getBindList";
    /**
     * unbind() identifies the binding by bind_id rather than by open_id and type.
     */
    public static final String BIND = "bind";
    public static final String UNBIND = "unbind";

    /**
     * 获取绑定过的账号列表
     */

    public void getBindList();

    /**
     * 绑定第三方账号
     * @param open_id 用户id
     * @param nickname 昵称
     * @param access_token token
     * @param type 账号类型
     */
    public void bind(String open_id, String nickname, String access_token, String type);

    /**
     * 解绑
     * @param bind_id
     */
    public void unbind(int bind_id);
}
