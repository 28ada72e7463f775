/*
 * Retrofit GET declarations for comment endpoints: listing comments on an object, posting,
 * deleting, received comments, and the message centre list with threads for each object. Every
 * call is a GET, the writes included, so comment content travels in the URL query string. Objects
 * are addressed by obj_id and obj_type, whose type codes are the int constants here.
 */
package com.dorbeno.stjia.core.retrofit;

import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.ui.comment.model.ChatCenterItem;
import com.dorbeno.stjia.ui.comment.model.Comment;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface CommentApi {

    /**
     * Key names for the doComment map; IS_ALL and PID are sent only when the caller puts them in
     * the map.
     */
    String IS_ALL = "is_all";
    String OBJ_ID = "obj_id";
    String OBJ_TYPE = "obj_type";
    String CONTENT = "content";
    String PID = "pid";

    /**
     * These obj_type values differ from CollectApi, where a league is 2; keep the two sets apart.
     */
    int TYPE_ACTIVITY = 1;
    int TYPE_LEAGUE = 4;
    int TYPE_NEWS = 3;
    int TYPE_PERSON = 5;

    /**
     * 查询评论列表
     */
    @GET("CommentRE/getList")
    Observable<Result<ArrayList<Comment>>> getCommentList(@Query("page") int page,
                                                          @Query("num") int num,
                                                          @Query("obj_id")int obj_id,
                                                          @Query("obj_type")int obj_type);
    /**
     * 进行评论
     */
    @GET("CommentRE/comment_do")
    Observable<Result> doComment(@QueryMap Map<String,Object> params);

    /**
     * 删除评论
     */

    @GET("CommentRE/delete")
    Observable<Result> deleteComment(@Query("comment_id") int comment_id);

    @GET("CommentRE/getMyReceiveList")
    Observable<Result<ArrayList<Comment>>> getMyReceiveList(@Query("page") int page,
                                                                @Query("num") int num);

    /**
     *消息中心
     */
    @GET("CommentRE/getListNew")
    Observable<Result<ArrayList<ChatCenterItem>>> getListNew(@Query("page") int page,
                                                              @Query("num") int num);

    /**
     * The keys refer to this interface's constants, so renaming OBJ_ID or OBJ_TYPE values changes
     * the wire names.
     */
    @GET("CommentRE/getListOne")
    Observable<Result<ArrayList<ChatCenterItem.Obj>>> getListOne(@Query(CommentApi.OBJ_ID)int obj_id,
                                                                            @Query(CommentApi.OBJ_TYPE)int obj_type,
                                                          @Query("page") int page,
                                                          @Query("num") int num);
    @GET("CommentRE/redadOne")
    Observable<Result> redadOne(@QueryMap Map<String,Object> params);

}
