/*
 * Presenter for the school main page. It loads the banner list, the activity feed, the hot league
 * list and the star user list, and it toggles praise on an item. Each request key is matched in
 * onResult to a MainPageSchoolView setter. doPraise stores the tapped view, label and direction
 * and blocks further taps. The matching result then updates the label and selection and allows
 * praise again. onViewDestroyed drops the view reference.
 */
package com.dorbeno.stjia.core.mvp.presenter.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.mvp.presenter.MainPageSchoolPresenter;
import com.dorbeno.stjia.core.mvp.view.MainPageSchoolView;
import com.dorbeno.stjia.core.retrofit.ActivityApi;
import com.dorbeno.stjia.core.retrofit.LeagueApi;
import com.dorbeno.stjia.core.retrofit.PraiseApi;
import com.dorbeno.stjia.core.retrofit.UserApi;
import com.dorbeno.stjia.manager.AnimYoyoManager;
import com.dorbeno.stjia.manager.business.NumberProcess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainPageSchoolPresenterImpl extends BasePresenter<MainPageSchoolView> implements MainPageSchoolPresenter {

    /**
     * Tapped view and count label of the pending praise, written by doPraise and read by onResult.
     */
    private View anchorView;
    /**
     * Set while a praise request is pending, and doPraise ignores taps until onResult clears it.
     */
    private boolean isIgnore;
    private boolean isParise;
    private TextView textView;

    public MainPageSchoolPresenterImpl(MainPageSchoolView view) {
        super(view);
    }

    public MainPageSchoolPresenterImpl(MainPageSchoolView view, ViewGroup ParentView, boolean hasOwnController, boolean hasOwnLoadingView) {
        super(view, ParentView, hasOwnController, hasOwnLoadingView);
    }

    @Override
    protected void onResult(Result result, String key) {
        switch (key) {
            case "getBannerList":
                view.setBanner((ArrayList) result.data);
                break;
            case "getMainPageActivities":
                // The activity feed also passes result.num to the view with the list.
                view.setMainPageActivities((ArrayList) result.data, result.num);
                break;
            case "getHotList":
                view.setHotList((ArrayList) result.data);
                break;
            case "getStarList":
                view.setStarList((ArrayList) result.data);
                break;
            // This label must stay spelled exactly like the key "doParise" sent from doPraise, or
            // the praise result is never handled and taps stay blocked.
            case "doParise":
                // Cleared before the label update, so taps are accepted again even if the update
                // throws.
                isIgnore = false;
                // Reads the shown count and moves it by one. For example, "7" becomes 8 on praise
                // and 6 on cancel. A capped count with a plus suffix is left as shown.
                String shown = textView.getText().toString();
                boolean exact = shown.matches("-?\\d+");
                int i = exact ? Integer.valueOf(shown) : 0;
                if (isParise) {
                    i++;
                    if (exact) textView.setText(NumberProcess.showLimitPlus(i));
                    // Praising selects the view and plays Landing, while cancelling unselects it
                    // and plays FlipInX.
                    anchorView.setSelected(true);
                    AnimYoyoManager.Landing(anchorView);
                } else {
                    i--;
                    if (exact) textView.setText(NumberProcess.showLimitPlus(i));
                    anchorView.setSelected(false);
                    AnimYoyoManager.FlipInX(anchorView);
                }
                break;
        }
    }

    @Override
    public void onViewDestroyed() {
        // Drops the presenter's reference to the view.
        view=null;
    }

    @Override
    public void getHotList() {
        requestData(RetrofitWapper.getInstance().getNetService(LeagueApi.class).getHotList(), "getHotList");
    }

    @Override
    public void getStarList() {
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).getStarList(), "getStarList");
    }

    @Override
    public void getBannerList(int BannerType) {
        // BannerType is passed through unchanged to pick which banner set is returned.
        requestData(RetrofitWapper.getInstance().getNetService(ActivityApi.class).getBannerList(BannerType), "getBannerList");
    }

    @Override
    public void getMainPageActivities(int start, int offset) {
        Map<String, Object> maps = new HashMap<>();
        // start is sent as page and offset as num.
        maps.put("page", start);
        maps.put("num", offset);
        requestData(RetrofitWapper.getInstance().getNetService(ActivityApi.class).getList(maps), "getMainPageActivities");
    }

    @Override
    public void doPraise(View v, TextView textView, int id, int type, boolean isParise) {
        // Only the first tap is sent until its result returns, and later taps are dropped without
        // a request.
        if (!isIgnore) {
            isIgnore = true;
            this.anchorView = v;
            this.isParise = isParise;
            this.textView = textView;
            Map<String, Object> maps = new HashMap<>();
            maps.put("obj_id", id);
            maps.put("obj_type", type);
            // pstatus is 1 to praise and 3 to cancel.
            maps.put("pstatus", isParise ? 1 : 3);
            requestData(RetrofitWapper.getInstance().getNetService(PraiseApi.class).doPraise(maps), "doParise");
        }
    }
}
