/*
 * League (club) endpoints for Retrofit, each returning an RxJava Observable of the server's Result
 * envelope typed by the model it parses. List, member and edit calls POST a form built from a
 * caller-supplied map, while lookups send single query or form values. League/getList is declared
 * twice, once parsed as a flat League list and once as Category groups, so the parameters sent
 * decide which shape the server returns. getInfo is overloaded: the form without arguments sends
 * no lid at all.
 */
package com.dorbeno.stjia.core.retrofit;

import com.dorbeno.stjia.core.mvp.model.Category;
import com.dorbeno.stjia.core.mvp.model.League;
import com.dorbeno.stjia.core.mvp.model.Member;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.mvp.model.School;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.model.EventCategory;
import com.dorbeno.stjia.ui.managercenter.schoolmanager.model.LeagueApplyInfo;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 社团相关api
 */
public interface LeagueApi {
    /**
     * Parameter names that match the keys the server reads; LEAGUE_ID equals the lid query name
     * used by getInfo(int) and getInfoApply.
     */
    String NUM = "num";
    String PAGE = "page";
    String KEYWORD = "keyword";
    String LEAGUE_ID = "lid";
    String CATE_ID = "cate_id";
    String COVER = "cover";
    String LOGO = "logo";
    String SUMMARY = "summary";
    String CLUB_NAME = "club_name";
    String DEPT_INTRO = "dept_intro";
    String TAKE_CATEGORY = "take_category";
    String MAIN_BG = "main_bg";

    /**
     * 社团列表
     */
    @FormUrlEncoded
    @POST("League/getList")
    Observable<Result<ArrayList<League>>> getLeagueList(@FieldMap Map<String, Object> fields);

    /**
     * 根据社团学校id获取社团类别
     *
     * @param type
     * @return
     */
    @GET("ClubCategory/getList")
    Observable<Result<ArrayList<EventCategory>>> getLeagueCategoryList(@Query("int") int type, @Query("int") int schoolId);

    /**
     * 社团申请 1 申请创建 2 已入会 3 加入材料 4加入申请1 5 加入申请2
     *
     * @param status
     * @return
     */
    @POST("League/apply")
    @FormUrlEncoded
    Observable<Result> joinInLeague(@Field("club_id") int clubId, @Field("status") int status);

    /**
     * 获得社团信息接口  lid可空
     *
     * @return
     */
    @GET("League/getInfo")
    Observable<Result<League>> getInfo();

    /**
     * Schools are fetched per city through a form-encoded POST carrying city_id.
     */
    @FormUrlEncoded
    @POST("League/getSchoolList")
    Observable<Result<ArrayList<School>>> getSchoolList(@Field("city_id") int cityId);

    /**
     * Fetches the application details of one league by its lid.
     */
    @GET("League/getInfoApply")
    Observable<Result<LeagueApplyInfo>> getInfoApply(@Query("lid") int leagueId);

    /**
     * Every map entry becomes one form field; Retrofit rejects a null key or value in a FieldMap
     * with an exception before the request is sent.
     */
    @FormUrlEncoded
    @POST("League/setInfo")
    Observable<Result> setInfo(@FieldMap Map<String, Object> map);

    /**
     * Takes no paging or filter parameters, so the server alone decides which leagues and how many
     * come back.
     */
    @GET("League/getHotList")
    Observable<Result<ArrayList<League>>> getHotList();

    /**
     * Same endpoint as the no-argument getInfo, but it names the league explicitly through lid.
     */
    @GET("League/getInfo")
    Observable<Result<League>> getInfo(@Query("lid") int leagueId);

    /**
     * Member paging and filters come from the map, for example PAGE and NUM entries.
     */
    @FormUrlEncoded
    @POST("League/getMemberList")
    Observable<Result<ArrayList<Member>>> getMembers(@FieldMap Map<String, Object> map);

    /**
     * 获取按类别分组的社团列表
     *
     * @param hashMap
     * @return
     */
    @FormUrlEncoded
    @POST("League/getList")
    Observable<Result<ArrayList<Category>>> getLeagueListWithCategory(@FieldMap Map<String, Object> hashMap);
}
