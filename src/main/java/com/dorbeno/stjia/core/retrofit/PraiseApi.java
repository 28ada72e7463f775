/*
 * One praise endpoint whose query is built entirely from a map keyed by OBJ_TYPE, OBJ_ID and
 * P_STATUS.
 */
package com.dorbeno.stjia.core.retrofit;

import com.dorbeno.stjia.core.mvp.model.Result;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface PraiseApi {
    public static final String OBJ_TYPE = "obj_type";
    public static final String OBJ_ID = "obj_id";
    public static final String P_STATUS = "pstatus";

    /**
     * Values for the OBJ_TYPE entry, which select whether obj_id names an activity or a league.
     */
    public static final int TYPE_ACTIVITY = 1;//活动
    public static final int TYPE_LEAGUE = 2;//社团
    /**
     * 点赞
     * url:Praise/parise_do
     * method:GET
     * params: value param
     * result:
     * code :int    200:sucess
     * msg:string
     */
    @GET("Praise/parise_do")
    Observable<Result> doPraise(@QueryMap Map<String, Object> map);
}
