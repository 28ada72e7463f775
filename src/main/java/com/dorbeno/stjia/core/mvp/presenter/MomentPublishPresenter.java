package com.dorbeno.stjia.core.mvp.presenter;

/**
 * Does not extend IBasePresenter, unlike most presenters here.
 */
public interface MomentPublishPresenter {
    String PUBLISH_MOMENT = "publishMoment";


    /**
     * 发表动态
     * @param content
     * @param pictrueId
     */
    void publishMoment(String content, String pictrueId);
}
