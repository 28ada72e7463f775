/*
 * Lists and removes the user's collected items through CollectApi. getMyCollectList and
 * getCollectList build a paged query tagged GET_COLLECTION_LIST, which onResult forwards to
 * setCollections. deleteCollect posts to doCollect with pstatus 3 under the key DELETE_COLLECTION.
 */
package com.dorbeno.stjia.core.mvp.presenter.impl;

import android.view.ViewGroup;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.mvp.presenter.CollectionPresenter;
import com.dorbeno.stjia.core.mvp.view.CollectionListView;
import com.dorbeno.stjia.core.retrofit.CollectApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CollectionPresenterImpl extends BasePresenter<CollectionListView> implements CollectionPresenter {

    private final static String GET_COLLECTION_LIST = "getCollectList";
    private final static String DELETE_COLLECTION = "deleteCollect";

    public CollectionPresenterImpl(CollectionListView view) {
        super(view);
    }

    public CollectionPresenterImpl(CollectionListView view, ViewGroup parentView, boolean isNetVisible, boolean isRingVisible) {
        super(view, parentView, isNetVisible, isRingVisible);
    }

    @Override
    protected void onResult(Result result, String action) {
        switch (action) {
            case GET_COLLECTION_LIST:
                view.setCollections((ArrayList) result.data);
                break;
        }
    }

    /**
     * Filters are optional: obj_id and obj_type are added only when positive, while page and num
     * are always sent. For example, (1, 1, 20, 5) gives {obj_id=5, obj_type=1, page=1, num=20}.
     */
    public void getCollectList(int obj_type, int page, int num, int obj_id) {
        Map<String, Object> maps = new HashMap<String, Object>();
        if (obj_id >0) {
            maps.put("obj_id", obj_id);
        }
        if(obj_type>0){
            maps.put("obj_type", obj_type);
        }
        maps.put("page", page);
        maps.put("num", num);
        requestData(RetrofitWapper.getInstance().getNetService(CollectApi.class).getMyCollect(maps),
                GET_COLLECTION_LIST);
    }

    @Override
    public void getMyCollectList(int page, int num) {
        // Passing 0 for both filters means only page and num are sent, so (2, 10) gives {page=2,
        // num=10}.
        getCollectList(0,page,num,0);
    }

    @Override
    public void deleteCollect(String obj_id, String obj_type) {
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("obj_id", obj_id);
        maps.put("obj_type",obj_type);
        // pstatus 3 is the same value that EventInfoPresenterImpl's doCollect sends when check is
        // false.
        maps.put("pstatus", 3);
        requestData(RetrofitWapper.getInstance().getNetService(CollectApi.class).doCollect(maps),
                DELETE_COLLECTION);
    }


}
