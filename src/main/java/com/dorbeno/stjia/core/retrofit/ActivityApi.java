/*
 * Retrofit declarations for Activity endpoints, each returning an RxJava Observable of a Result
 * wrapper. Lookups by id and banner type use form-encoded POSTs, list queries use GET with a query
 * map built by the caller, and writes such as addInfo, signCode and member audit are form POSTs.
 * The String constants are the wire key names; callers that build the maps should use them so the
 * keys match the server.
 */
package com.dorbeno.stjia.core.retrofit;

import com.dorbeno.stjia.core.mvp.model.Activity;
import com.dorbeno.stjia.core.mvp.model.CommontField;
import com.dorbeno.stjia.core.mvp.model.EventPushInfo;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.ui.home.school.leaugeevent.model.EventNewItem;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.model.AppliedMember;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.model.SignedInMember;
import com.dorbeno.stjia.widget.customview.banner.BannerItem;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ActivityApi {
    String PAGE= "page";
    String NUM = "num";
    String CLUB_ID = "club_id";
    String BANNER_TYPE = "banner_type";
    String KEYWORD = "act_name";
    String ACTIVITY_CATEGORY = "cate_id";
    String LID = "lid";
    /**
     * Form field name for an activity id, used by getActivityInfo, signCode and applyMemberAudit.
     */
    String ACTIVITY_ID = "aid";
    String SEARCH_KEYWORD = "keyword";


    @FormUrlEncoded
    @POST("Activity/getBannerList")
    Observable<Result<ArrayList<BannerItem>>> getBannerList(@Field(BANNER_TYPE) int banner_type);

    @FormUrlEncoded
    @POST("Activity/getInfo")
    Observable<Result<Activity>> getActivityInfo(@Field(ACTIVITY_ID) int activity_id);

    /**
     * Each map entry becomes one URL parameter, so the keys should be the constants above, for
     * example PAGE and NUM.
     */
    @GET("Activity/getList")
    Observable<Result<ArrayList<Activity>>> getList(@QueryMap Map<String,Object> params);

    @GET("Activity/getHomeActilist")
    Observable<Result<ArrayList<EventNewItem>>> getHomeActiList(@QueryMap Map<String,Object> params);

    @GET("Activity/getActiMemberList")
    Observable<Result<ArrayList<AppliedMember>>> getActiMemberList(@QueryMap Map<String,Object> params);

    @GET("Activity/getSigninFansList")
    Observable<Result<ArrayList<SignedInMember>>> getSignInFansList(@QueryMap Map<String,Object> params);
    @FormUrlEncoded
    @POST("Activity/signCode")
    Observable<Result<SignedInMember>> signCode(@Field(ACTIVITY_ID)int activity_id,@Field("code")String code);

    /**
     * Uses the literal field name activity_id, not the ACTIVITY_ID constant, which is aid.
     */
    @FormUrlEncoded
    @POST("ActivityApply/apply")
    Observable<Result<CommontField>> doActivityApply(@Field("activity_id") int activity_id);

    @GET("ApiEvents/getEventsApp")
    Observable<Result<ArrayList<EventPushInfo>>>getEventPush();

    /**
     * The response is decoded as a map from an Integer key to a String value.
     */
    @GET("Activity/getClassList")
    Observable<Result<Map<Integer,String>>>getClassList();

    @FormUrlEncoded
    @POST("Activity/addInfo")
    Observable<Result<Integer>> addInfo(@FieldMap Map<String,Object> params);

    /**
     * Member ids are sent as one String field, mid, together with an integer app_sta status.
     */
    @FormUrlEncoded
    @POST("Activity/applyActi")
    Observable<Result> applyMemberAudit(@Field(ACTIVITY_ID)int activity_id,@Field("mid")String mids,@Field("app_sta")int status);

}
