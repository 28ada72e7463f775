/*
 * Presenter for the square page. It loads banners and a city-based feed of events and news, and it
 * toggles praise on a feed item. Requests go through requestData with keys that onResult routes to
 * MainPageSquareView. doPraise records the tapped view, label and direction in fields and blocks
 * further taps until the doPraise result arrives. That result then adjusts the count by one and
 * sets the selection.
 */
package com.dorbeno.stjia.core.mvp.presenter.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.mvp.presenter.MainPageSquarePresenter;
import com.dorbeno.stjia.core.mvp.view.MainPageSquareView;
import com.dorbeno.stjia.core.retrofit.ActivityApi;
import com.dorbeno.stjia.core.retrofit.NewsApi;
import com.dorbeno.stjia.core.retrofit.PraiseApi;
import com.dorbeno.stjia.manager.business.NumberProcess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 广场界面的presenter实现
 */
public class MainPageSquarePresenterImpl extends BasePresenter<MainPageSquareView> implements MainPageSquarePresenter {

    /**
     * Tapped view of the pending praise, whose selected state is set when the result arrives.
     */
    private View anchorView;
    /**
     * True while a praise request is pending, and doPraise ignores taps until onResult resets it.
     */
    private boolean isIgnore;
    private boolean isParise;
    private TextView textView;

    public MainPageSquarePresenterImpl(MainPageSquareView view, ViewGroup ParentView, boolean hasOwnController, boolean hasOwnLoadingView) {
        super(view, ParentView, hasOwnController, hasOwnLoadingView);
    }

    public MainPageSquarePresenterImpl(MainPageSquareView view) {
        super(view);
    }

    @Override
    protected void onResult(Result result, String key) {
        switch (key) {
            case "getEventsAndNews":
                view.setSquareEventAndNews((ArrayList) result.data);
                break;
            case "getBanners":
                view.setBanners((ArrayList) result.data);
                break;
            case "doPraise":
                // Reset first, so praise is allowed again even when the count is left unchanged.
                isIgnore = false;
                try {
                    // The shown count is parsed and moved by one: "41" becomes 42 on praise and 40
                    // on cancel.
                    int count = Integer.parseInt(textView.getText().toString());
                    textView.setText(NumberProcess.showLimitPlus(isParise ? count + 1 : count - 1));
                } catch (NumberFormatException e) {
                    // A capped count such as "999+" is left as shown.
                }
                // Selection is updated whether or not the count could be parsed.
                anchorView.setSelected(isParise);
                break;
        }
    }

    @Override
    public void onViewDestroyed() {
        view = null;
    }

    @Override
    public void getSquare(int cityId, int currentPageSize, int pageNum) {
        // The feed is chosen by city id, and the two paging values are passed through in this
        // order.
        requestData(RetrofitWapper.getInstance().getNetService(NewsApi.class).getSquare(cityId, currentPageSize, pageNum), "getEventsAndNews");
    }

    @Override
    public void getBanner(int bannerType) {
        requestData(RetrofitWapper.getInstance().getNetService(ActivityApi.class).getBannerList(bannerType), "getBanners");
    }

    @Override
    public void doPraise(View v, TextView textView, int id, int type, boolean isParise) {
        // A tap made while a praise is pending is dropped, so the stored fields always describe
        // the single request in flight.
        if (!isIgnore) {
            isIgnore = true;
            this.anchorView = v;
            this.textView = textView;
            this.isParise = isParise;
            Map<String, Object> maps = new HashMap<>();
            maps.put("obj_id", id);
            maps.put("obj_type", type);
            // pstatus is 1 to praise and 3 to cancel.
            maps.put("pstatus", isParise ? 1 : 3);
            requestData(RetrofitWapper.getInstance().getNetService(PraiseApi.class).doPraise(maps), "doPraise");
        }
    }
}
