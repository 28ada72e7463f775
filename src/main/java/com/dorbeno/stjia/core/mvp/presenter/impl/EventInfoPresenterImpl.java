/*
 * Backs an activity detail screen: loads the activity, toggles praise and collect, applies to the
 * activity and audits an applicant. Praise and collect each store their widgets and the requested
 * state in fields, then set a busy flag that drops repeat taps. When that request's key reaches
 * onResult, the flag is cleared and the stored widgets are updated and animated. Apply and audit
 * results go straight to the view, and the audit reports the isPass value saved when its request
 * was sent. Praise and collect use separate flags and fields, so one can be sent while the other
 * is pending.
 */
package com.dorbeno.stjia.core.mvp.presenter.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.Activity;
import com.dorbeno.stjia.core.mvp.model.CommontField;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.mvp.presenter.EventInfoPresenter;
import com.dorbeno.stjia.core.mvp.view.EventInfoView;
import com.dorbeno.stjia.core.retrofit.ActLogApi;
import com.dorbeno.stjia.core.retrofit.ActivityApi;
import com.dorbeno.stjia.core.retrofit.CollectApi;
import com.dorbeno.stjia.core.retrofit.PraiseApi;
import com.dorbeno.stjia.manager.AnimYoyoManager;

import java.util.HashMap;
import java.util.Map;

public class EventInfoPresenterImpl extends BasePresenter<EventInfoView> implements EventInfoPresenter {

    private static final String GET_ACTIVITY_INFO = "getActivityInfo";
    private static final String DO_PRAISE = "doPraise";
    private static final String ACTIVITY_APPLY = "eventApply";
    private static final String ACTIVITY_AUDIT = "activityAudit";
    private static final String DO_COLLECT = "doCollect";

    /**
     * These busy flags are true from the moment a praise or collect request is sent until its
     * result arrives in onResult. While a flag is set, new calls to the matching method are
     * ignored.
     */
    private boolean isPariseIgnore;
    private boolean isCollectIgnore;
    /**
     * These hold the requested states saved by doPraise and doCollect. onResult reads them to
     * choose between select-and-Landing and deselect-and-FlipInX.
     */
    private boolean isParise;
    private boolean isCollect;
    /**
     * These are the widgets of the latest praise or collect request. Each is overwritten by the
     * next accepted call, and onResult updates whichever one is stored at that point.
     */
    private View collectView;
    private TextView textView;
    private View anchorView;
    private boolean isPass;

    public EventInfoPresenterImpl(EventInfoView view) {
        super(view);
    }

    public EventInfoPresenterImpl(EventInfoView view, ViewGroup parentView, boolean isContentVis, boolean isBottomVis) {
        super(view, parentView, isContentVis, isBottomVis);
    }


    @Override
    protected void onResult(Result result, String action) {
        switch (action) {
            case GET_ACTIVITY_INFO:
                view.setActivityInfo((Activity) result.data);
                break;

            case DO_PRAISE:
                isPariseIgnore = false;
                // A capped count with a plus suffix is left as shown.
                String praiseBuff = textView.getText().toString();
                // Only a plain integer such as "12" or "-1" counts as exact; with check true, "12"
                // becomes "13".
                boolean exact = praiseBuff.matches("-?\\d+");
                int praiseNumber = exact ? Integer.valueOf(praiseBuff) : 0;
                // The selection state and animation change even when the count text is left as it
                // is.
                if (isParise) {
                    praiseNumber++;
                    if (exact) textView.setText(praiseNumber + "");
                    anchorView.setSelected(true);
                    AnimYoyoManager.Landing(anchorView);
                } else {
                    praiseNumber--;
                    if (exact) textView.setText(praiseNumber + "");
                    anchorView.setSelected(false);
                    AnimYoyoManager.FlipInX(anchorView);
                }
                break;

            case DO_COLLECT:
                isCollectIgnore = false;
                if (isCollect) {
                    collectView.setSelected(true);
                    AnimYoyoManager.Landing(collectView);
                } else {
                    collectView.setSelected(false);
                    AnimYoyoManager.FlipInX(collectView);
                }
                break;

            case ACTIVITY_APPLY:
                // The is_apply value from the returned CommontField is passed on unchanged to
                // activityApplySuccess.
                CommontField commontField = (CommontField) result.data;
                view.activityApplySuccess(commontField.is_apply);
                break;

            case ACTIVITY_AUDIT:
                view.onAuditResule(isPass);
                break;
        }
    }

    @Override
    public void getActivityInfo(int id) {
        requestData(RetrofitWapper.getInstance().getNetService(ActivityApi.class).getActivityInfo(id),
                GET_ACTIVITY_INFO);
    }

    @Override
    public void doPraise(View anchor, TextView textView, int id, int type, boolean check) {
        // A tap while the previous praise is still pending returns without sending anything or
        // changing any field.
        if (!isPariseIgnore) {
            isPariseIgnore = true;
            anchorView = anchor;
            this.textView = textView;
            isParise = check;
            Map<String, Object> maps = new HashMap<String, Object>();
            maps.put("obj_id", id);
            maps.put("obj_type", type);
            // pstatus is 1 when check is true and 3 otherwise.
            maps.put("pstatus", (check == true) ? 1 : 3);
            requestData(RetrofitWapper.getInstance().getNetService(PraiseApi.class).doPraise(maps),
                    DO_PRAISE);
        }
    }

    @Override
    public void doCollect(View anchor, int id, int type, boolean check) {
        if (!isCollectIgnore) {
            isCollectIgnore = true;
            collectView = anchor;
            isCollect = check;
            Map<String, Object> maps = new HashMap<String, Object>();
            maps.put("obj_id", id);
            maps.put("obj_type", type);
            maps.put("pstatus", (check == true) ? 1 : 3);
            requestData(RetrofitWapper.getInstance().getNetService(CollectApi.class).doCollect(maps),
                    DO_COLLECT);
        }
    }

    @Override
    public void doApply(int activityId) {
        requestData(RetrofitWapper.getInstance().getNetService(ActivityApi.class).doActivityApply(activityId),
                ACTIVITY_APPLY);
    }

    @Override
    public void activityAudit(int activity_id, int stu_id, int opt_type, String remark) {
        // isPass is true only for opt_type 1; onAuditResule reports whatever isPass holds when the
        // reply comes.
        isPass = opt_type == 1;
        requestData(RetrofitWapper.getInstance().getNetService(ActLogApi.class).auditLeague(activity_id, stu_id, opt_type, remark),
                ACTIVITY_AUDIT);
    }

    @Override
    public void onViewDestroyed() {

    }

}
