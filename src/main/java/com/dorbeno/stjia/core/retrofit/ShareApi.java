package com.dorbeno.stjia.core.retrofit;

import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.mvp.model.ShareInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 分享相关接口
 */
public interface ShareApi {

    /**
     * 获取活动分享信息
     * @param activityId
     * @param shareTo
     * @return
     */
    @GET("Share/getActivityInfo")
    Observable<Result<ShareInfo>> getActivityShareInfo(@Query("activity_id") int activityId, @Query("share_to") int shareTo);

    /**
     * 获取社团分享信息
     * @param clubId
     * @param shareTo
     * @return
     */
    @GET("Share/getClubInfo")
    Observable<Result<ShareInfo>> getClubShareInfo(@Query("club_id") int clubId, @Query("share_to") int shareTo);

    /**
     * 获取新闻分享信息
     * @param newsId
     * @param shareTo
     * @return
     */
    @GET("Share/getNewsInfo")
    Observable<Result<ShareInfo>> getNewsShareInfo(@Query("news_id") int newsId, @Query("share_to") int shareTo);
}
