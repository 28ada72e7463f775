/*
 * Retrofit GET declarations for attention, fan and collection endpoints, each wrapped in an RxJava
 * Observable of Result. Most take a query map built by the caller with the key constants here;
 * doAttention takes its two keys directly as parameters.
 */
package com.dorbeno.stjia.core.retrofit;

import com.dorbeno.stjia.core.mvp.model.Attentions;
import com.dorbeno.stjia.core.mvp.model.CommontField;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.mvp.model.Square;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface CollectApi {
    String PAGE= "page";
    String NUM = "num";
    String OBJ_ID = "obj_id";
    String OBJ_TYPE = "obj_type";
    String P_STATUS = "pstatus";
    String KEYWORD = "keyword";

    /**
     * Type codes for OBJ_TYPE; CommentApi uses 4, not 2, for its league type.
     */
    int TYPE_ACTIVITY = 1;
    int TYPE_LEAGUE = 2;
    int TYPE_NEWS = 3;


    @GET("Collect/getMyAttentionList")
    Observable<Result<ArrayList<Attentions>>> getAttentionList(@QueryMap Map<String,Object> params);

    @GET("Collect/getFansList")
    Observable<Result<ArrayList<Attentions>>> getFansList(@QueryMap Map<String,Object> params);

    @GET("Collect/attention_do")
    Observable<Result<CommontField>> doAttention(@Query(OBJ_ID) int obj_id, @Query(P_STATUS) int p_status);

    @GET("Collect/collect_do")
    Observable<Result> doCollect(@QueryMap Map<String,Object> params);

    @GET("Collect/getMyList")
    Observable<Result<ArrayList<Square>>> getMyCollect(@QueryMap Map<String,Object> params);

}
