/*
 * Backs an activity list screen: fetches activities by category or by keyword and toggles praise
 * on a list item. Both fetches call the same getHomeActiList endpoint with different query maps
 * and different action keys. This lets onResult send category results to setEventListByType and
 * keyword results to setEventListBySearch. Praise works as a single-slot latch: doPraise stores
 * the tapped widgets and the wanted state and sets isIgnore to drop further taps. onResult then
 * clears the flag and updates the stored count and selection.
 */
package com.dorbeno.stjia.core.mvp.presenter.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.mvp.presenter.EventListPresenter;
import com.dorbeno.stjia.core.mvp.view.EventListView;
import com.dorbeno.stjia.core.retrofit.ActivityApi;
import com.dorbeno.stjia.core.retrofit.PraiseApi;
import com.dorbeno.stjia.manager.AnimYoyoManager;
import com.dorbeno.stjia.manager.business.NumberProcess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EventListPresenterImpl extends BasePresenter<EventListView> implements EventListPresenter {

    private static final String GET_ACTIVITY_LIST_BY_TYPE = "getActivityByType";
    private static final String GET_ACTIVITY_LIST_BY_KEYWORDS = "getActivitiesByKeyWords";
    private static final String DO_PRAISE = "doPraise";
    /**
     * This flag is shared by all list items, so while one item's praise is pending, a tap on any
     * other item is dropped too.
     */
    private boolean isIgnore;
    private boolean isParise;
    private TextView textView;
    private View anchorView;

    public EventListPresenterImpl(EventListView view) {
        super(view);
    }

    public EventListPresenterImpl(EventListView view, ViewGroup parentView, boolean isContentVis, boolean isBottomVis) {
        super(view, parentView, isContentVis, isBottomVis);
    }

    @Override
    protected void onResult(Result result, String action) {
        switch (action) {
            case GET_ACTIVITY_LIST_BY_TYPE:
                view.setEventListByType((ArrayList) result.data);
                break;

            case GET_ACTIVITY_LIST_BY_KEYWORDS:
            // The literal key "getActivityByClub" is routed the same way as keyword results.
            case "getActivityByClub":
                view.setEventListBySearch((ArrayList) result.data);
                break;
            case DO_PRAISE:
                isIgnore = false;
                String buffStr = textView.getText().toString();
                // A capped count with a plus suffix is left as shown; the new value is shown
                // through NumberProcess.showLimitPlus.
                boolean exact = buffStr.matches("-?\\d+");
                // For example, "7" with check false becomes 6, which is passed to showLimitPlus
                // before it is displayed.
                int count = exact ? Integer.valueOf(buffStr) : 0;
                if (isParise) {
                    count++;
                    if (exact) textView.setText(NumberProcess.showLimitPlus(count));
                    anchorView.setSelected(true);
                    AnimYoyoManager.Landing(anchorView);
                } else {
                    count--;
                    if (exact) textView.setText(NumberProcess.showLimitPlus(count));
                    anchorView.setSelected(false);
                    AnimYoyoManager.FlipInX(anchorView);
                }
                break;
        }
    }

    @Override
    public void getActivitiesByType(int page, int per_page, int cat_id) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("page", page);
        maps.put("num", per_page);
        // per_page is sent under the key "num" and cat_id under "cate_id"; no keyword is included.
        maps.put("cate_id", cat_id);
        requestData(RetrofitWapper.getInstance().getNetService(ActivityApi.class).getHomeActiList(maps),
                GET_ACTIVITY_LIST_BY_TYPE);
    }

    @Override
    public void doPraise(View anchorView, TextView textView, int obj_id, int objtype, boolean check) {
        if(!isIgnore){
            isIgnore = true;
            this.anchorView = anchorView;
            this.textView = textView;
            isParise = check;
            Map<String, Object> maps = new HashMap<String, Object>();
            maps.put("obj_id", obj_id);
            maps.put("obj_type", objtype);
            // pstatus is 1 when check is true and 3 otherwise, the same values
            // EventInfoPresenterImpl sends.
            maps.put("pstatus", (check == true) ? 1 : 3);
            requestData(RetrofitWapper.getInstance().getNetService(PraiseApi.class).doPraise(maps), DO_PRAISE);
        }
    }

    @Override
    public void onViewDestroyed() {
        // Only the view reference is cleared; the stored praise widgets stay referenced until the
        // next accepted doPraise replaces them.
        view = null;
    }

    @Override
    public void getActivitiesByKeyWords(String keywords, int page, int num) {
        Map<String, Object> maps = new HashMap<>();
        // Only keyword, page and num are sent; there is no category filter here.
        maps.put("keyword", keywords);
        maps.put("page", page);
        maps.put("num", num);
        requestData(RetrofitWapper.getInstance().getNetService(ActivityApi.class).getHomeActiList(maps),
                GET_ACTIVITY_LIST_BY_KEYWORDS);
    }
}
