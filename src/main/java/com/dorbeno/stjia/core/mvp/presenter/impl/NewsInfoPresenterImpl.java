/*
 * Loads one news item for NewsInfoView and toggles its collected state on the server. getNewsInfo
 * and doCollect each send a request under their own tag, and onResult branches on that tag.
 * doCollect stores the tapped view and the requested state in fields, so the response handler
 * knows which view to update and which animation to play. The isIgnore flag blocks new collect
 * requests while one is outstanding.
 */
package com.dorbeno.stjia.core.mvp.presenter.impl;

import android.view.View;
import android.view.ViewGroup;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.NewsInfo;
import com.dorbeno.stjia.core.mvp.presenter.NewsInfoPresenter;
import com.dorbeno.stjia.core.mvp.view.NewsInfoView;
import com.dorbeno.stjia.core.retrofit.CollectApi;
import com.dorbeno.stjia.core.retrofit.NewsApi;
import com.dorbeno.stjia.manager.AnimYoyoManager;

import java.util.HashMap;
import java.util.Map;

public class NewsInfoPresenterImpl extends BasePresenter<NewsInfoView> implements NewsInfoPresenter {
    /**
     * Holds the state asked for by the last doCollect call; onResult reads it to pick the selected
     * state and the animation.
     */
    private boolean isCollect;
    /**
     * Cleared only by the "doCollect" case of onResult.
     */
    private boolean isIgnore;
    private View collectView;
    public NewsInfoPresenterImpl(NewsInfoView view) {
        super(view);
    }
    public NewsInfoPresenterImpl(NewsInfoView view, ViewGroup loadView, boolean needManualAnim, boolean needFullAnim) {
        super(view, loadView, needManualAnim, needFullAnim);
    }

    @Override
    public void getNewsInfo(int newsId) {
        requestData(
                RetrofitWapper.getInstance().getNetService(NewsApi.class)
                        .getInfo(newsId)
                ,"getNewsInfo");
    }

    @Override
    public void doCollect(View view,int objId, boolean objTypeClub) {
        // Ignore further taps until the pending collect request has answered
        if (!isIgnore){
            isIgnore=true;
            collectView=view;
            isCollect=objTypeClub;
            Map<String ,Object> maps=new HashMap<>();
            maps.put("obj_id",objId);
            maps.put("obj_type",3);
            // pstatus is 1 when objTypeClub is true and 3 when it is false. The same flag, saved
            // in isCollect, later picks selected or unselected in onResult.
            maps.put("pstatus",objTypeClub?1:3);
            requestData(RetrofitWapper.getInstance().getNetService(CollectApi.class)
                        .doCollect(maps)
                    ,"doCollect");
        }
    }

    @Override
    protected void onResult(com.dorbeno.stjia.core.mvp.model.Result result, String tag) {
        switch (tag){
            case "getNewsInfo":
                view.setNews((NewsInfo)result.data);
                break;
            case "doCollect":
                // Clearing the flag first lets doCollect act on the next tap.
                isIgnore=false;
                if (isCollect) {
                    collectView.setSelected(true);
                    AnimYoyoManager.Landing(collectView);
                }
                else {
                    collectView.setSelected(false);
                    AnimYoyoManager.FlipInX(collectView);
                }
                break;
        }
    }

    @Override
    public void onViewDestroyed() {
    }
}
