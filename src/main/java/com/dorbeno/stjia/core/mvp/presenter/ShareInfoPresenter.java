package com.dorbeno.stjia.core.mvp.presenter;

import com.dorbeno.stjia.core.mvp.IBasePresenter;

/**
 * 获取分享信息
 */

public interface ShareInfoPresenter extends IBasePresenter {

    /**
     * Only one tag is declared for the three share-info methods below.
     */
    public static final String GET_SHARE_INFO = "getShareInfo";


    /**
     * 获取活动图片地址，标题，内容
     *
     * @param id 活动id
     */
    public void getActivityInfo(int id, int shareId);

    /**
     * 获取新闻图片地址，标题，内容
     *
     * @param id 新闻Id
     */
    public void getNewsInfo(int id, int shareid);

    /**
     *
     * @param clubid 社团id
     * @param shareId 分享平台
     */
    public void getClubShareInfo(int clubid, int shareId);

}
