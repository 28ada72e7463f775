package com.dorbeno.stjia.core.retrofit;

import com.dorbeno.stjia.core.mvp.model.Attentions;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.ui.accountinfo.model.AttentionFans;
import com.dorbeno.stjia.ui.accountinfo.model.BlackListItem;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.model.FansInfo;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 校友相关的接口
 */
public interface FansApi {

    /**
     * 获取某校友信息
     *
     * @param fansId
     * @return
     */
    @GET("Fans/getInfo")
    Observable<Result<FansInfo>> getInfo(@Query("fans_id") int fansId);

    /**
     * 加入黑名单
     *
     * @return Observable <Result>
     */
    @GET("FansReject/addReject")
    Observable<Result> addToList(@Query("reject_id") int rejectId);

    /**
     * 检查是否可以更换学校
     *
     * @return Observable <Result>
     */
    @GET("Fans/ifCanChangeSchool")
    Observable<Result> checkIfCanChangeSchool(@Query("fans_id") int fansId, @Query("do_school_id") int doSchoolId);

    /**
     * <p/>
     * url:FansInvite/addBookInfo
     * method:POST
     * params:
     * fans_book : result []
     * result:
     * code :int    200:sucess
     * msg:string
     *
     * @param fansBook
     * @return
     */
    @FormUrlEncoded
    @POST("FansInvite/addBookInfo")
    Observable<Result> addBookInfo(@Field("fans_book") String fansBook);

    /**
     * url:FansReject/getReject
     * method:GET
     * params:
     * result:
     * code :int    200:sucess
     * reject_list : array[Fans ]
     * msg:string
     *
     * @return
     */
    @GET("FansReject/getReject")
    Observable<Result<ArrayList<BlackListItem>>> getBlackList();

    /**
     * url:FansInvite/getBookList
     * method:GET
     * params:
     * sort:int required  1:按名字首字母 2:timeline
     * result:
     * code :int    200:sucess
     * book_list: string[]  sort为1时， value为通讯录联系人
     * [ {joined :*},{invited :*}] sort为2时是邀请记录
     * msg:string
     *
     * @param sort
     * @return
     */
    @GET("FansInvite/getBookList")
    Observable<Result<ArrayList<Attentions>>> getBookList(@Query("sort") int sort);

    /**
     * url:Follow/getFansById
     * method:GET
     * params:
     * follow_id:int
     * result:
     * code :int    200:sucess
     * msg:string
     *
     * @param fansId
     * @return
     */
    @GET("Follow/getFansById")
    Observable<Result<ArrayList<AttentionFans>>> getFansById(@Query("follow_id") int fansId);

    /**
     * 获取我的关注 or 粉丝
     *
     * @param fansId
     * @return
     */
    @GET("Follow/getFollowById")
    Observable<Result<ArrayList<AttentionFans>>> getFollowById(@Query("follow_id") int fansId);

    /**
     * url:FansInvite/invite
     * method:POST
     * params:
     * invite_name :string
     * cellphone:string
     * result:
     * code :int    200:sucess
     * msg:string
     *
     * @param inviteName
     * @param cellphone
     * @return
     */
    @POST("FansInvite/invite")
    @FormUrlEncoded
    Observable<Result> invite(@Field("invite_name") String inviteName, @Field("cellphone") String cellphone);

    /**
     * 移出黑名单
     *
     * @return Observable <Result>
     */
    @GET("FansReject/cancelReject")
    Observable<Result> moveOutFromList(@Query("reject_id") int rejectId);
}
