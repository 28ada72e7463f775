/*
 * Moments feed endpoints: listing, detail, comments, praise, deletion, reporting and posting.
 * Reads and toggles send query parameters over GET, while report, upComment and upMoments post
 * form-encoded bodies, so their free text is URL-encoded by Retrofit. List calls page through page
 * and num.
 */
package com.dorbeno.stjia.core.retrofit;

import com.dorbeno.stjia.core.mvp.model.CommontField;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.ui.home.school.moment.model.CommentItem;
import com.dorbeno.stjia.ui.home.school.moment.model.MomentInfo;
import com.dorbeno.stjia.ui.home.school.moment.model.MomentItem;
import com.dorbeno.stjia.ui.home.school.moment.model.ReceivedComment;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Methods that return a raw Result declare no data type, so callers can read only the envelope
 * fields from them.
 */
public interface MomentApi {
    /**
     * The Java parameter is isPraise, but the value goes out under the query name praise, the same
     * name momentsPraise uses.
     */
    @GET("moments/commentPraise")
    Observable<Result> commentPraise(@Query("comment_id") int comment_id, @Query("praise") int isPraise);

    /**
     * 删除朋友圈说说
     */
    @GET("moments/delMoments")
    Observable<Result> delMoment(@Query("moments_id") int moments_id);

    /**
     * 删除朋友圈评论
     */
    @GET("moments/delMomentsComment")
    Observable<Result> delMomentsComments(@Query("comment_id") int comment_id);

    /**
     * 获取评论列表
     * moments_id
     */
    @GET("moments/getMomentsComment")
    Observable<Result<ArrayList<CommentItem>>> getMomentsComment(@Query("moments_id") int moment_id, @Query("page") int page, @Query("num") int num);

    /**
     * 获取说说详情
     */
    @GET("moments/getMomentsInfo")
    Observable<Result<MomentInfo>> getMomentsInfo(@Query("moments_id") int moments_id);

    /**
     * 获取说说列表
     */
    @GET("moments/getMomentsList")
    Observable<Result<ArrayList<MomentItem>>> getMomentsList(@Query("type") int type, @Query("sort") int sort, @Query("page") int page, @Query("num") int num);

    /**
     * 获取收到的评论
     */
    @GET("moments/getUnReadCommentList")
    Observable<Result<ArrayList<ReceivedComment>>> getUnReadCommentList();

    /**
     * Returns only a count holder inside CommontField, not the comments themselves;
     * getUnReadCommentList fetches those.
     */
    @GET("moments/getUnReadCommentNum")
    Observable<Result<CommontField>> getUnreadCommentNum();

    /**
     * 点赞
     */
    @GET("moments/momentsPraise")
    Observable<Result> momentsPraise(@Query("moments_id") int moments_id, @Query("praise") int isPraise);

    /**
     * type says what kind of object obj_id refers to, and reason is free text sent in the form
     * body.
     */
    @POST("moments/report")
    @FormUrlEncoded
    Observable<Result> report(@Field("type") int type, @Field("obj_id") int obj_id, @Field("reason") String reason);

    /**
     * The comment text goes in the POST body, so its length is not limited by the URL.
     */
    @POST("moments/upComment")
    @FormUrlEncoded
    Observable<Result> upComment(@Field("moments_id") int moments_id, @Field("content") String content);

    /**
     * 发布朋友圈说说
     */
    @POST("moments/upMoments")
    @FormUrlEncoded
    Observable<Result> upMoments(@Field("content") String content, @Field("photo") String photo);
}
