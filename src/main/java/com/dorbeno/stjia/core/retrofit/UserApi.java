package com.dorbeno.stjia.core.retrofit;

import com.dorbeno.stjia.core.mvp.model.AccountInfo;
import com.dorbeno.stjia.core.mvp.model.Activity;
import com.dorbeno.stjia.core.mvp.model.CommontField;
import com.dorbeno.stjia.core.mvp.model.Fans;
import com.dorbeno.stjia.core.mvp.model.League;
import com.dorbeno.stjia.core.mvp.model.ManagerAccount;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.mvp.model.ThirdPart;
import com.dorbeno.stjia.ui.accountinfo.model.DutyInfo;
import com.dorbeno.stjia.ui.accountinfo.model.DynamicInfo;
import com.dorbeno.stjia.ui.accountinfo.model.MemberInfo;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * API
 */
public interface UserApi {
    /**
     * open_type values for thirdPartyLogin and bind, sent as strings: "2" for WeChat and "3" for
     * QQ. The bind comment also lists weibo as 1, which has no constant here.
     */
    String WEIXIN = "2";
    String QQ = "3";
    /**
     * Keys for the field maps passed to appeal, changeBind and updateInfo. Each must match the
     * server's field name.
     */
    String VERIFY_TOKEN = "verify_token";
    String TYPE = "type";
    /**
     * NUM, PAGE and RANGE match the page, num and range query names that getApplyEventList sends.
     */
    String NUM = "num";
    String PAGE = "page";
    String RANGE = "range";
    String NICKNAME = "nickname";
    String AVATAR = "avatar";
    String SIGNATURE = "signature";
    String EMAIL = "email";
    /**
     * SCHOOL_ID maps to "do_school_id", the same name sent by verifyUserInfo and
     * ifCanChangeSchool.
     */
    String SCHOOL_ID = "do_school_id";
    String GRADE = "grade";
    /**
     * CLASS is "class". verifyUserInfo sends this name through a parameter called clas, because
     * class is a Java keyword.
     */
    String CLASS = "class";
    String CODE = "code";
    /**
     * CLUB_ID, FANS_ID, CELLPHONE and NAME use the same names as the single fields that
     * getApplyClubList, sendSms and verifyUserInfo send.
     */
    String CLUB_ID = "club_id";
    String FANS_ID = "fans_id";
    String CELLPHONE = "cellphone";
    String NAME = "name";

    /**
     * 解除绑定
     * url:User/unbind
     * method:POST
     * params:
     * bind_id : 绑定账号id
     * result:
     * code :int    200 ：sucess
     * msg:string
     *
     * @param bindId
     * @return
     */
    @FormUrlEncoded
    @POST("User/unbind")
    Observable<Result<CommontField>> unbind(@Field("bind_id") int bindId);

    /**
     * A multipart PUT. Every value, including token and sign, is its own part and not a query
     * parameter. Retrofit skips a part whose RequestBody is null, so that value never reaches the
     * server. The reply is a list of CommontField.
     */
    @Multipart
    @PUT("user/photo")
    Observable<Result<ArrayList<CommontField>>> udpatePic(@Part("photo") RequestBody photo, @Part("version") RequestBody version,
                                                          @Part("token") RequestBody token, @Part("school_id") RequestBody schoolId,
                                                          @Part("sign") RequestBody sign, @Part("bundle") RequestBody bundle,
                                                          @Part("device_type") RequestBody deviceType, @Part("device_dpi") RequestBody deviceDpi,
                                                          @Part("device_model") RequestBody deviceModel, @Part("device_network") RequestBody deviceNetwork);


    /**
     * Map keys come from the constants above. Retrofit throws on a null key or value, so only put
     * fields that are set. Unlike changeBind, the reply carries a CommontField.
     */
    @FormUrlEncoded
    @POST("FansAppeal/addInfo")
    Observable<Result<CommontField>> appeal(@FieldMap Map<String, Object> map);

    /**
     * Uses the same key set as appeal but a different path, FansAppeal/appeal_do. The reply is a
     * plain Result with no data type.
     */
    @FormUrlEncoded
    @POST("FansAppeal/appeal_do")
    Observable<Result> changeBind(@FieldMap Map<String, Object> map);

    /**
     * 获取年级班级列表
     *
     * @param type
     * @return
     */
    @GET("User/getGradeClassList")
    Observable<Result> getGradeClassList(@Query("type") int type, @Query("is_desc") int isDesc);

    /**
     * 除了学校认证和校友认证外，都是同一种验证方式
     *
     * @param cellphone
     * @param name
     * @param email
     * @param do_school_id
     * @param grade
     * @param clas
     * @return
     */
    @GET("FansAppeal/verify")
    Observable<Result<CommontField>> verifyUserInfo(@Query("cellphone") String cellphone, @Query("name") String name, @Query("email") String email, @Query("do_school_id") int do_school_id, @Query("grade") int grade, @Query("class") int clas);

    /**
     * 获取最后一条动态
     * url:UserLog/getUserLastDynamic
     * method:GET
     * params:
     * dy_uid:int required
     * result:
     * code :int    200:sucess
     * data:[] DynamicInfo
     * msg:string
     *
     * @return
     */
    @GET("UserLog/getUserLastDynamic")
    Observable<Result<ArrayList<DynamicInfo>>> getDynamicInfo(@Query("dy_uid") int dy_uid);

    /**
     * 作用:获得用户的活动列表
     * url:User/getApplyActivityList
     * method:GET
     * params:
     * show_sign : int
     * result:
     * code :int    200:sucess
     * data:array <Activity>
     * msg:string
     *
     * @param range
     * @return
     */
    @GET("User/getApplyActivityList")
    Observable<Result<ArrayList<Activity>>> getAppliedActivities(@Query("show_sign") int range);

    /**
     * 申请的social
     *
     * @param fansId
     * @return
     */
    @GET("User/getApplyClubList")
    Observable<Result<ArrayList<League>>> getApplyClubList(@Query("fans_id") int fansId);

    /**
     * 活动列表
     *
     * @param fansId
     * @param pageId
     * @param pageRecord
     * @param range
     * @return
     */
    @GET("User/getApplyActivityList")
    Observable<Result<ArrayList<Activity>>> getApplyEventList(@Query("fans_id") int fansId, @Query("page") int pageId, @Query("num") int pageRecord, @Query("range") int range);

    /**
     * 获取用户绑定信息
     * url:User/getBindList
     * method:GET
     * params:
     * result:
     * code :int    200:sucess
     * data:array  3 "bind":qq|weibo 标识用户绑定信息，string类型（qq、weibo）是否已绑定
     * bind_list:array
     * msg:string
     *
     * @return
     */
    @GET("User/getBindList")
    Observable<Result<ArrayList<ThirdPart>>> getBindList();

    /**
     * 获得用户信息
     * url : User/getInfo
     * method : GET
     * params:
     * result:
     * code :int    200:sucess
     * data:object
     * msg:string
     *
     * @return
     */
    @GET("User/getInfo")
    Observable<Result<AccountInfo>> getAccountInfo();

    /**
     * 第三方登录
     * url:User/login_openid
     * action:POST
     * paramas:
     * openid:string! 第三方账号id
     * open_type:string! 二方账号类型：weixin（2）|qq(3)
     * nickname:string! 第三方用户名称
     * avatar:string ! 第三方头像
     *
     * @param openId
     * @param openType
     * @param nickName
     * @param avator
     * @return
     */
    @FormUrlEncoded
    @POST("User/login_openid")
    Observable<Result<Fans>> thirdPartyLogin(@Field("openid") String openId, @Field("open_type") String openType, @Field("nickname") String nickName, @Field("avatar") String avator);

    /**
     * 发送邮箱验证码
     * url:User/sendMail
     * method:POST
     * params:
     * email:string!
     * type:int 类型 1： 找回密码（默认），2：绑定邮箱，3：切换绑定邮箱 5：校友认证 6:解决加入部门提交超值数量的邮箱验证。此时email随便填，不检查
     * result:
     * code :int  200:sucess
     * msg:string
     *
     * @param email
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("User/sendMail")
    Observable<Result> sendEmailVerifyCode(@Field("email") String email, @Field("type") int type);

    /**
     * 获得手机验证码
     * url :User/sendSms
     * method:POST
     * params:
     * cellphone: string!
     * type:int  类型:1：验证码登陆，2：找回密码，3：绑定手机，4：切换绑定手机
     * result:
     * <p/>
     * msg:string
     *
     * @param cellphone
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("User/sendSms")
    Observable<Result> sendSms(@Field("cellphone") String cellphone, @Field("type") int type);

    /**
     * Takes no parameters and has no paging. The whole list comes back in one response.
     */
    @GET("User/getStarList")
    Observable<Result<ArrayList<Fans>>> getStarList();

    /**
     * url : User/login
     * method:POST
     * params:
     * account:string! 账号
     * password:string! md5 加密后的密码
     * type:1
     * result:
     * code :int    200 success
     * msg:string
     ***/


    @POST("User/login")
    @FormUrlEncoded
    Observable<Result> login(@Field("account") String account, @Field("password") String password, @Field("type") int type);

    /**
     * 用户通过验证码登录
     * url:User/login_cellphone
     * method:POST
     * params:
     * cellphone:string! 用户电话
     * code:String!  6位纯数字 验证码
     * result:
     * code :int    200:sucess
     * msg:string
     *
     * @param phone
     * @param code
     * @return
     */
    @POST("User/login_cellphone")
    @FormUrlEncoded
    Observable<Result<Fans>> login(@Field("cellphone") String phone, @Field("code") String code);

    /**
     * 管理员登录
     * url:User/login
     * method:POST
     * params:
     * name:string! 用户名
     * pwd:string! md5加密后面的密码
     * result:
     * code :int    200 :sucess
     * msg:string
     *
     * @param userName
     * @param pwd
     * @return
     */
    @FormUrlEncoded
    @POST("User/login")
    Observable<Result<ManagerAccount>> managerLogin(@Field("name") String userName, @Field("pwd") String pwd);

    /**
     * Only the entries put in the map are sent, so a caller can change a single field such as
     * NICKNAME or AVATAR on its own. Retrofit throws on a null key or value in the map.
     */
    @POST("User/updateInfo")
    @FormUrlEncoded
    Observable<Result> updateInfo(@FieldMap Map<String, Object> map);

    /**
     * 检查是否可以更换学校
     *
     * @return Observable <Result>
     */
    @GET("Fans/ifCanChangeSchool")
    Observable<Result> ifCanChangeSchool(@Query("fans_id") int fansId, @Query("do_school_id") int schoolId);

    /**
     * 检验邮箱验证码是否正确
     *
     * @param email
     * @param code
     * @param type  find back type:2 bind:3 change:4
     * @return
     */
    @FormUrlEncoded
    @POST("User/verifyEmailCode")
    Observable<Result> verifyEmailCode(@Field("email") String email, @Field("code") String code, @Field("type") int type);

    /**
     * 检验短信验证码是否正确
     *
     * @param cellphone
     * @param code
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("User/verifySmsCode")
    Observable<Result> verifySmsCode(@Field("cellphone") String cellphone, @Field("code") String code, @Field("type") int type);

    /**
     * 绑定第三方账号
     * url:User/bind
     * method :POST
     * params:
     * nickname:string! 用户名
     * openid:string! 第三方账号id
     * open_type:string! 第三方账号类型，QQ(3）|weibo（1)|webchat|(2)
     * <p>
     * avatar:string 第三方平台获取到得头像地址
     * result:
     * code:int 200：success
     * msg:string
     *
     * @param openId
     * @param openType
     * @param nickName
     * @param avator
     * @return
     */
    @POST("User/bind")
    @FormUrlEncoded
    Observable<Result<CommontField>> bind(@Field("openid") String openId, @Field("open_type") String openType, @Field("nickname") String nickName, @Field("avatar") String avator);

    /**
     * 获得自己的职务列表
     * url :Fans/getDutyList
     * action :GET
     * params:
     * result:
     * code:int 200：成功
     * data:array
     * msg:string
     *
     * @return
     */
    @GET("Fans/getDutyList")
    Observable<Result<ArrayList<DutyInfo>>> getDutyInfo();

    /**
     * 修改职务
     * url :Fans/updateDuty
     * action:GET
     * params:
     * duty_id:int 对应duty_id
     * result:
     * code:int 200  ： success
     * msg:string
     *
     * @param dutyId
     * @return
     */
    @GET("Fans/updateDuty")
    Observable<Result> updateDuty(@Query("duty_id") int dutyId);

    /**
     * 获得个人信息接口
     * url:Fans/getInfo
     * method:GET
     * params:
     * fans_id:int 用户id
     * result:
     * code:int 200：成功
     * data:object
     * msg:string
     *
     * @param memberId
     * @return
     */
    @GET("Fans/getInfo")
    Observable<Result<MemberInfo>> getMemberInfo(@Query("fans_id") int memberId);

}
