/*
 * Presenter for a league's detail page. It loads the league, its activities and its members, sends
 * join requests and toggles praise on an item. Each call goes to requestData with a key that
 * onResult matches to pick the LeagueInfoView callback. Praise is the one flow with state:
 * doPraise stores the tapped view, count label and direction in fields and blocks further praise.
 * When the doPraise result arrives, onResult updates that label and view and allows praise again.
 */
package com.dorbeno.stjia.core.mvp.presenter.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.League;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.mvp.presenter.LeagueInfoPresenter;
import com.dorbeno.stjia.core.mvp.view.LeagueInfoView;
import com.dorbeno.stjia.core.retrofit.ActivityApi;
import com.dorbeno.stjia.core.retrofit.LeagueApi;
import com.dorbeno.stjia.core.retrofit.PraiseApi;
import com.dorbeno.stjia.manager.AnimYoyoManager;
import com.dorbeno.stjia.manager.business.NumberProcess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 社团信息页presenter的实现
 */
public class LeagueInfoPresenterImpl extends BasePresenter<LeagueInfoView> implements LeagueInfoPresenter {

    /**
     * The tapped view of the pending praise, set by doPraise and selected or animated in onResult.
     */
    private View anchorView;
    /**
     * True from sending a praise until its result is handled, and while true, doPraise ignores new
     * taps.
     */
    private boolean isIgnore;
    /**
     * Direction of the pending praise: true to praise, false to cancel.
     */
    private boolean isParise;
    private TextView textView;

    public LeagueInfoPresenterImpl(LeagueInfoView view) {
        super(view);
    }

    public LeagueInfoPresenterImpl(LeagueInfoView view, ViewGroup ParentView, boolean hasOwnController, boolean hasOwnLoadingView) {
        super(view, ParentView, hasOwnController, hasOwnLoadingView);
    }

    @Override
    public void onViewDestroyed() {

    }

    @Override
    public void getLeagueInfo(int id) {
        requestData(RetrofitWapper.getInstance().getNetService(LeagueApi.class).getInfo(id), "getLeagueInfo");
    }

    @Override
    public void getActivities(int id, int start, int pageNum) {
        // Activities are filtered to this league through lid, with page and num selecting the
        // page.
        Map<String, Object> maps = new HashMap<>();
        maps.put("lid", id);
        maps.put("page", start);
        maps.put("num", pageNum);
        requestData(RetrofitWapper.getInstance().getNetService(ActivityApi.class).getList(maps), "getActivities");
    }

    @Override
    public void getLeagueMember(int id, int page, int num) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("lid", id);
        maps.put("page", page);
        maps.put("num", num);
        // The request key is "getMember", not the method name, and onResult matches that exact
        // string.
        requestData(RetrofitWapper.getInstance().getNetService(LeagueApi.class).getMembers(maps), "getMember");
    }

    @Override
    public void doPraise(View v, TextView textView, int id, int type, boolean isParise) {
        // A tap made before the previous result is handled is dropped. This keeps the stored view,
        // label and direction tied to the single pending request.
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

    @Override
    public void joinInLeague(int id) {
        // The second argument is fixed at 1.
        requestData(RetrofitWapper.getInstance().getNetService(LeagueApi.class).joinInLeague(id, 1), "joinInLeague");
    }

    @Override
    protected void onResult(Result result, String key) {
        switch (key) {
            case "getLeagueInfo":
                view.setLeagueInfo((League) result.data);
                break;
            case "getActivities":
                view.setActivies((ArrayList) result.data);
                break;
            case "getMember":
                // The member list also carries result.num, which is passed to the view with the
                // list.
                view.setMembers((ArrayList) result.data, result.num);
                break;
            case "doPraise":
                // Cleared before the label is touched, so new praise taps are accepted again even
                // if the update below throws.
                isIgnore = false;
                // The count is read back from the TextView and moved by one. For example, "12"
                // becomes 13 on praise and 11 on cancel. A capped count with a plus suffix is left
                // as shown.
                String shown = textView.getText().toString();
                boolean exact = shown.matches("-?\\d+");
                int i = exact ? Integer.valueOf(shown) : 0;
                if (isParise) {
                    i++;
                    if (exact) textView.setText(NumberProcess.showLimitPlus(i));
                    // Selection and animation follow the requested direction: selected with
                    // Landing on praise, unselected with FlipInX on cancel.
                    anchorView.setSelected(true);
                    AnimYoyoManager.Landing(anchorView);
                } else {
                    i--;
                    if (exact) textView.setText(NumberProcess.showLimitPlus(i));
                    anchorView.setSelected(false);
                    AnimYoyoManager.FlipInX(anchorView);
                }
                break;
            case "joinInLeague":
                view.applyLeagueSuccess(true);
                break;
        }
    }
}
