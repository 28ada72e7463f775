package com.dorbeno.stjia.core.mvp.presenter;

import android.view.View;
import android.widget.TextView;

import com.dorbeno.stjia.core.mvp.IBasePresenter;

/**
 * Holds one key constant per request. activityId is an int here, while list models carry ids as
 * Strings, so convert before calling. activityAudit takes status as an int code.
 */
public interface EventInfoPresenter extends IBasePresenter {
    String GET_ACTIVITY_INFO = "getActivityInfo";
    String DO_COLLECT = "doCollect";
    String DO_PRAISE = "doPraise";
    String EVENT_APPLY = "eventApply";
    String ACTIVITY_AUDIT = "activityAudit";
    String ACTIVITY_APPLY = "activityApply";

    /**
     * 获取活动详情信息
     */
    void getActivityInfo(int id);

    void doCollect(View view, int activityId, int position, boolean isPraised);

    /**
     * 活动点赞
     *
     * @param activityId 活动id
     * @param isPraised  是否已点赞
     */
    void doPraise(View view, TextView textView, int activityId, int position, boolean isPraised);

    void doApply(int activityId);

    /**
     * 审核申请
     *
     * @param memberId   成员id
     * @param activityId 活动id
     * @param status     审核状态
     * @param reason     拒绝理由
     */
    void activityAudit(int memberId, int activityId, int status, String reason);
}
