/*
 * Drives the message center: it loads the list, loads one entry's comments, deletes or posts a
 * comment and marks comments read. Comment-list, delete and reply requests share the doRequest
 * flag, so only one of them runs at a time. Each stores its ItemMainModel for onResult to use.
 * After a delete or reply succeeds, onResult reloads page 1 of that entry's comments, sized to
 * cover all its comments, and needRefresh tells the view to redraw the row. Besides onResult,
 * setError is the only place that clears the flag.
 */
package com.dorbeno.stjia.ui.comment.presenter;

import android.view.ViewGroup;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.retrofit.CommentApi;
import com.dorbeno.stjia.ui.comment.model.ChatCenterItem;
import com.dorbeno.stjia.ui.comment.model.Comment;
import com.dorbeno.stjia.ui.comment.model.ItemMainModel;
import com.dorbeno.stjia.ui.comment.view.ChatCenterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChatCenterPresenterImpl extends BasePresenter<ChatCenterView> implements ChatCenterPresenter {

    /**
     * True while a comment-list, delete or reply request is pending; calls made while it is set
     * are ignored.
     */
    private boolean doRequest;
    /**
     * Set by delete and reply so the reload that follows them is passed to the view as a refresh,
     * then cleared after showMoreComment.
     */
    private boolean needRefresh;
    private boolean isLastMsg;
    /**
     * The entry of the latest accepted request; onResult reads its position and comment count.
     */
    private ItemMainModel model;
    /**
     * Page unit used to round reload sizes up.
     */
    private static final int COMMENT_NUM=6;

    public ChatCenterPresenterImpl(ChatCenterView view) {
        super(view);
    }

    public ChatCenterPresenterImpl(ChatCenterView view, ViewGroup base_layout, boolean showNetError, boolean showLoading) {
        super(view, base_layout, showNetError, showLoading);
    }

    @Override
    protected void onResult(Result data, String method) {
        switch (method) {
            case GET_LIST_NEW:
                view.showChatList((ArrayList<ChatCenterItem>) data.data, data.num_new);
                break;

            case GET_COMMENT_LIST:
                doRequest=false;
                view.showMoreComment((ArrayList<ChatCenterItem.Obj>) data.data,data.num, model.position,needRefresh);
                needRefresh=false;
                break;

            case DO_DELETE:
                doRequest=false;
                // doRequest is cleared first, or the guard in getCommentList would drop this
                // reload. Example: obj_comment_size 7 gives a page size of 12, so one page covers
                // all comments.
                getCommentList(model,1,getPageSize(model.obj_comment_size));
                break;

            case DO_COMMENT:
                doRequest=false;
                // Same reload as after a delete.
                getCommentList(model,1,getPageSize(model.obj_comment_size));
                break;

            case READ_COMMENT:
                view.newMessageRefresh();
                break;
        }
    }

    @Override
    public void getListNews(int page, int num) {
        requestData(RetrofitWapper.getInstance().getNetService(CommentApi.class).getListNew(page, num), GET_LIST_NEW);
    }

    @Override
    public void getCommentList(ItemMainModel model,int page, int num) {
        // Stores model only when the request is accepted, so a dropped call cannot redirect the
        // pending result.
        if(!doRequest){
            this.model = model;
            doRequest=true;
            requestData(RetrofitWapper.getInstance().getNetService(CommentApi.class).getListOne(model.obj_id,model.obj_type,page,num), GET_COMMENT_LIST);
        }
    }

    @Override
    public void readComment(int obj_id, int obj_type, boolean is_all) {
        this.isLastMsg = isLastMsg;
        Map<String, Object> map = new HashMap<String, Object>();
        // When is_all is true, no object fields are sent and the flag alone covers every entry.
        if(!is_all) {
            map.put("obj_id", obj_id);
            map.put("obj_type", obj_type);
        }
        map.put("is_all", is_all ? 1 : 0);
        requestData(RetrofitWapper.getInstance().getNetService(CommentApi.class).redadOne(map), READ_COMMENT);
    }

    @Override
    public void doDelete(int commentId, ItemMainModel model) {
        if(!doRequest){
            this.model=model;
            doRequest=true;
            needRefresh=true;
            requestData(RetrofitWapper.getInstance().getNetService(CommentApi.class).deleteComment(commentId), DO_DELETE);
        }
    }

    @Override
    public void doReply(String content, int pid,ItemMainModel model) {
        if(!doRequest){
            this.model = model;
            doRequest=true;
            needRefresh=true;
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("obj_id", model.obj_id);
            map.put("obj_type", model.obj_type);
            map.put("content",content);
            // pid is left out when it is 0 or negative.
            if(pid>0) {
                map.put("pid", pid);
            }
            requestData(RetrofitWapper.getInstance().getNetService(CommentApi.class).doComment(map), DO_COMMENT);
        }
    }

    public void setError() {
        // Only acts while a request is pending, and then unlocks the guard for the next call.
        if(doRequest){//未做其他操作的等待请求
            doRequest=false;
            needRefresh=false;
            model=null;
        }
    }

    // 向上取整到COMMENT_NUM的倍数
    private int getPageSize(int countSize){
        // Example: 13 gives (2 + 1) * 6 = 18; 12 gives 12; 0 gives 0.
        int pageSize = (countSize/COMMENT_NUM + (countSize%COMMENT_NUM>0?1:0))*COMMENT_NUM;
        return pageSize;
    }
}
