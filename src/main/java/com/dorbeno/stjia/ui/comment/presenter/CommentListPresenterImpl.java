/*
 * Sends comment list, post and delete requests through CommentApi. Each request goes to
 * BasePresenter.requestData with a tag that onResult switches on. All four list loaders end in
 * setCommentList. Every posting method sends doComment a map of obj_id, obj_type, content and,
 * when positive, pid; all but receivedCommentReply build it in doCommentActivityNews, where each
 * target kind has a fixed obj_type: 1 activity, 2 league, 3 news, 4 player. There is no
 * pending-request guard, so overlapping calls each send their own request, and each result reaches
 * the view separately.
 */
package com.dorbeno.stjia.ui.comment.presenter;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.dorbeno.stjia.BaseApp;
import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.retrofit.CommentApi;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.comment.model.Comment;
import com.dorbeno.stjia.ui.comment.view.CommentListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommentListPresenterImpl extends BasePresenter<CommentListView> implements CommentListPresenter {

    public CommentListPresenterImpl(CommentListView view) {
        super(view);
    }

    public CommentListPresenterImpl(CommentListView view, ViewGroup base_layout, boolean showNetError, boolean showLoading) {
        super(view, base_layout, showNetError, showLoading);
    }

    /**
     * The four list tags share one branch, so the view cannot tell which list a result came from.
     */
    @Override
    protected void onResult(Result data, String method) {
        switch (method) {
            case GET_COMMENT_LIST:
            case GET_LEAGUE_COMMENT_LIST:
            case GET_PERSON_COMMENT_LIST:
            case GET_MY_RECEIVED_COMMENT:
                view.setCommentList((ArrayList<Comment>) data.data);
                break;

            case DO_COMMENT:
                view.setCommentReplySucess(data.msg);
                break;

            case DO_DELETE:
                view.CommentDeleteSuccess();
                break;
        }
    }

    @Override
    public void onViewDestroyed() {
        // Drops the view reference once the view is destroyed.
        view = null;
    }

    @Override
    public void getMyReceivedComment(int page,int num) {
        requestData(RetrofitWapper.getInstance().getNetService(CommentApi.class).getMyReceiveList(page,num),GET_MY_RECEIVED_COMMENT);
    }

    @Override
    public void getCommentList(int page, int num, int CommentId, int type) {

        // type is passed through unchanged; the methods below fix it to 2 or 4.
        requestData(RetrofitWapper.getInstance().getNetService(CommentApi.class).getCommentList(page,num,CommentId,type),GET_COMMENT_LIST);
    }

    @Override
    public void getLeagueCommentList(int page, int num, int club_id) {
        requestData(RetrofitWapper.getInstance().getNetService(CommentApi.class).getCommentList(page,num,club_id,2),GET_LEAGUE_COMMENT_LIST);
    }

    @Override
    public void getPersonCommentList(int page, int num, int fans_id) {
        requestData(RetrofitWapper.getInstance().getNetService(CommentApi.class).getCommentList(page,num,fans_id,4),GET_PERSON_COMMENT_LIST);
    }

    @Override
    public void doCommentPersion(int obj_id, String content) {
        // pid 0 keeps the post top-level, since doCommentActivityNews sends pid only when it is
        // above 0.
        doCommentActivityNews(obj_id,4,content,0);

    }

    @Override
    public void doCommentLeague(int obj_id,String content){
        doCommentActivityNews(obj_id,2,content,0);
    }

    @Override
    public void doCommentActivity(int activity_id, String content) {
        doCommentActivityNews(activity_id,1,content,0);
    }

    @Override
    public void doCommentNews(int obj_id, String content) {
        doCommentActivityNews(obj_id,3,content,0);
    }

    @Override
    public void receivedCommentReply(String content, int obj_id, int pid, int type) {
        // Builds the same map as doCommentActivityNews, but with the caller's type, so any kind of
        // object can be answered.
        Map<String, Object> map=new HashMap<String, Object>();
        map.put("obj_id", obj_id);
        map.put("obj_type", type);
        map.put("content", content);
        if(pid>0)
        map.put("pid", pid);
        requestData(RetrofitWapper.getInstance().getNetService(CommentApi.class).doComment(map), DO_COMMENT);
    }

    @Override
    public void doReply(String content, int pid) {
        // The stored token is parsed as the user's numeric id; a null or empty token leaves
        // fans_id at 0, and a non-numeric one makes parseInt throw NumberFormatException.
        int fans_id=0;
        String token= UserPreference.getToken(BaseApp.app);
        if(!TextUtils.isEmpty(token))
            fans_id=Integer.parseInt(token);
        // Posts on the player object (type 4) whose id is the current user's, under parent comment
        // pid.
        doCommentActivityNews(fans_id, 4, content, pid);
    }

    @Override
    public void doNewsReply(int id, String content, int pid) {
        doCommentActivityNews(id, 3, content, pid);
    }


    /**
     * obj_id  为被评论对象id
     * obj_type  为被评论对象类型,1活动,2联赛,3新闻,4球员
     */
    private void doCommentActivityNews(int obj_id,int obj_type,String content,int pid){
        // Shared builder for posting; a pid of 0 or below is left out of the map.
        Map<String, Object> map=new HashMap<String, Object>();
        map.put("obj_id", obj_id);
        map.put("obj_type", obj_type);
        map.put("content", content);
        if(pid>0)
        map.put("pid", pid);
        requestData(RetrofitWapper.getInstance().getNetService(CommentApi.class).doComment(map), DO_COMMENT);
    }

    @Override
    public void doDelete(int comment_id) {
        // Success only triggers CommentDeleteSuccess; reloading the list is up to the view.
        requestData(RetrofitWapper.getInstance().getNetService(CommentApi.class).deleteComment(comment_id), DO_DELETE);
    }
}
