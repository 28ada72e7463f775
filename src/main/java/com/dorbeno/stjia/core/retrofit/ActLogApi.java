/*
 * Retrofit declarations for ActLog endpoints, each returning an RxJava Observable of a Result
 * wrapper: school dynamics, outside events, pending items with a form POST to audit them, and
 * campus and square search counts. The String constants are query key names; getList takes a map
 * built by the caller, so the caller must use these keys itself.
 */
package com.dorbeno.stjia.core.retrofit;

import com.dorbeno.stjia.core.mvp.model.CommontField;
import com.dorbeno.stjia.core.mvp.model.OutsideEvent;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.mvp.model.SearchResult;
import com.dorbeno.stjia.ui.home.school.dynamic.model.DynamicItem;
import com.dorbeno.stjia.ui.managercenter.schoolmanager.model.LeagueBusiness;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ActLogApi {
    /**
     * Query key names for map-based requests such as getList; map keys are sent exactly as
     * written.
     */
    String SCHOOL_ID="school_id";
    String CLUB_ID="club_id";
    String CITY_ID="city_id";
    String KEYWORDS="keyword";
    String PAGE= "page";
    String NUM = "num";

    @GET("ActLog/getSchoolDy")
    Observable<Result<ArrayList<DynamicItem>>> getSchoolDynamic(@Query("do_type")int do_type,@Query("page")int page,@Query("num")int num);
    @GET("ActLog/getSchoolDySign")
    Observable<Result<CommontField>> getSchoolDySign();

    @GET("ActLog/getList")
    Observable<Result<ArrayList<OutsideEvent>>> getList(@QueryMap HashMap<String,Object> params);

    @GET("ActLog/getPendingList")
    Observable<Result<ArrayList<LeagueBusiness>>> getPendingList(@Query(PAGE) int page, @Query(NUM) int num);

    /**
     * Form-encoded POST, so all four fields go in the request body, not the URL.
     */
    @FormUrlEncoded
    @POST("ActLog/verify")
    Observable<Result> auditLeague(@Field("id") int id, @Field("do_type") int type, @Field("do_status") int status, @Field("verify_reason") String reason);


    /**
     * Takes a keyword plus a city id; the campus search below takes only the keyword.
     */
    @GET("ActLog/square_search_count")
    Observable<Result<ArrayList<SearchResult>>> getSquareReuslt(@Query(KEYWORDS) String keywords,@Query(CITY_ID)int cityId);
    @GET("ActLog/campus_search_count")
    Observable<Result<ArrayList<SearchResult>>> getSearchResult(@Query(KEYWORDS) String keywords);

}
