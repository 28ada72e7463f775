package com.dorbeno.stjia.ui.messagecenter.presenter;

public interface SystemMessagePresenter {


    /**
     * This key is matched in onResult and in the activity's setError.
     */
    String GET_SYSTEM_MESSAGE = "getSystemMessage";

    /**
     * @param page 页码
     * @param size 每页显示数据
     */
    void getSystemMessage(int page, int size);
}
