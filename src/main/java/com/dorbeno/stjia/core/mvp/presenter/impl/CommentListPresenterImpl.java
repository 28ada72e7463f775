/*
 * Fetches comment lists and posts, replies to and deletes comments for several kinds of target,
 * identified by an obj_type number. The public posting methods call doCommentActivityNews with a
 * fixed type: 1 for activity, 2 for league, 3 for news and 4 for person. doCommentActivityNews
 * builds the request map. Every list tag goes to setCommentList, every post goes to DO_COMMENT,
 * and deletes go to DO_DELETE.
 */
package com.dorbeno.stjia.core.mvp.presenter.impl;

import android.view.ViewGroup;

import com.dorbeno.stjia.BaseApp;
import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.mvp.presenter.CommentListPresenter;
import com.dorbeno.stjia.core.mvp.view.CommentListView;
import com.dorbeno.stjia.core.retrofit.CommentApi;
import com.dorbeno.stjia.manager.preference.UserPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommentListPresenterImpl extends BasePresenter<CommentListView> implements CommentListPresenter{
    public CommentListPresenterImpl(CommentListView view) {
        super(view);
    }

    public CommentListPresenterImpl(CommentListView view, ViewGroup target, boolean overLay, boolean progress) {
        super(view, target, overLay, progress);
    }

    @Override
    protected void onResult(Result result, String type) {
        // All four list requests hand their ArrayList result to the same setCommentList callback.
        switch (type) {
            case GET_COMMENT_LIST:
            case GET_LEAGUE_COMMENT_LIST:
            case GET_PERSON_COMMENT_LIST:
            case GET_MY_RECEIVED_COMMENT:
                view.setCommentList((ArrayList) result.data);
                break;
            case DO_COMMENT: {
                // The server's msg text is passed to the view as the success message.
                view.setCommentReplySucess(result.msg);
                break;
            }
            case DO_DELETE:
                view.CommentDeleteSuccess();
                break;
        }
    }

    @Override
    public void getMyReceivedComment(int page, int num) {
        requestData(RetrofitWapper.getInstance().getNetService(CommentApi.class).getMyReceiveList(page,num),GET_MY_RECEIVED_COMMENT);
    }

    @Override
    public void getCommentList(int page, int num, int objId, int type) {
        requestData(RetrofitWapper.getInstance().getNetService(CommentApi.class).getCommentList(page, num, objId, type), GET_COMMENT_LIST);
    }

    @Override
    public void getLeagueCommentList(int page, int num, int club_id) {
        // Type 2 is the same value doCommentLeague posts with, so these lists show the league
        // comments.
        requestData(RetrofitWapper.getInstance().getNetService(CommentApi.class).getCommentList(page, num, club_id, 2), GET_LEAGUE_COMMENT_LIST);
    }

    @Override
    public void getPersonCommentList(int page, int num, int fans_id) {
        // Type 4 matches doCommentPersion.
        requestData(RetrofitWapper.getInstance().getNetService(CommentApi.class).getCommentList(page, num, fans_id, 4), GET_PERSON_COMMENT_LIST);
    }

    @Override
    public void doCommentPersion(int fans_id, String content) {
        // A pid of 0 posts a top-level comment, because the helper only sends pid when it is
        // positive.
        doCommentActivityNews(fans_id, 4, content, 0);
    }

    @Override
    public void doCommentLeague(int act_id, String content) {
        doCommentActivityNews(act_id, 2, content, 0);
    }

    @Override
    public void doCommentActivity(int act_id, String content) {
        doCommentActivityNews(act_id, 1, content, 0);
    }

    @Override
    public void doCommentNews(int news_id, String content) {
        doCommentActivityNews(news_id, 3, content, 0);
    }

    /**
     * This builds the same map as doCommentActivityNews, but the caller supplies objType instead
     * of a fixed type.
     */
    @Override
    public void receivedCommentReply(String content, int objId, int pid, int objType) {
        Map<String,Object> map = new HashMap<>();
        map.put("obj_id",objId);
        map.put("obj_type",objType);
        map.put("content",content);
        if(pid > 0){
            map.put("pid",pid);
        }
        requestData(RetrofitWapper.getInstance().getNetService(CommentApi.class).doComment(map), DO_COMMENT);
    }

    @Override
    public void doReply(String comment, int active_id) {
        // active_id is sent as pid, so a value of 0 or less posts without a parent.
        // Integer.parseInt throws if the stored token is not numeric.
        doCommentActivityNews(Integer.parseInt(UserPreference.getToken(BaseApp.app)), 4, comment, active_id);
    }

    @Override
    public void doNewsReply(int news_id, String comment, int pid) {
        doCommentActivityNews(news_id, 3, comment, pid);
    }

    @Override
    public void doDelete(int pid) {
        // Despite its name, the pid argument is passed as the id of the comment to delete.
        requestData(RetrofitWapper.getInstance().getNetService(CommentApi.class).deleteComment(pid),DO_DELETE);
    }

    /**
     * For example, obj_id 12, obj_type 3, content "hi" and pid 0 send only obj_id, obj_type and
     * content. With pid 7, pid is added as a fourth key.
     */
    private void doCommentActivityNews(int obj_id, int obj_type, String content, int pid) {
        Map<String,Object> map = new HashMap<>();
        map.put("obj_id",obj_id);
        map.put("obj_type",obj_type);
        map.put("content",content);
        if(pid > 0){
            map.put("pid",pid);
        }
        requestData(RetrofitWapper.getInstance().getNetService(CommentApi.class).doComment(map), DO_COMMENT);
    }

    @Override
    public void onViewDestroyed() {
        // After this, a late onResult would dereference a null view unless BasePresenter prevents
        // the callback.
        view = null;
    }
}
