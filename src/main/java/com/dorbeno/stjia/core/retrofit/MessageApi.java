package com.dorbeno.stjia.core.retrofit;

import com.dorbeno.stjia.core.mvp.model.BlackBoard;
import com.dorbeno.stjia.core.mvp.model.Notification;
import com.dorbeno.stjia.core.mvp.model.RedReminder;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.im.model.Room;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.model.RedDotReminder;
import com.dorbeno.stjia.ui.messagecenter.model.BlackMessageInfo;
import com.dorbeno.stjia.ui.messagecenter.model.SystemMessageInfo;
import com.dorbeno.stjia.ui.messagecenter.model.UnReadMessage;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Message-centre endpoints. Every list here is paged the same way: page picks the page and num
 * sets how many items come back per page.
 */
public interface MessageApi {
    /**
     * member_id is a String here, while the other ids in these interfaces are int. If it is null,
     * Retrofit leaves it out of the query.
     */
    @GET("Message/getBlackList")
    Observable<Result<ArrayList<BlackMessageInfo>>> getBlackList(@Query("member_id") String member_id, @Query("page") int page, @Query("num") int num);

    /**
     * Returns the chat rooms for the message list, using the same paging as the other lists here.
     */
    @GET("Message/getMsgListBar")
    Observable<Result<ArrayList<Room>>> getMessageListBar(@Query("page") int page, @Query("num") int num);

    /**
     * Returns push messages addressed to this user. getNotification reads push messages too, but
     * filters them by platform.
     */
    @GET("Message/getMyPushMsg")
    Observable<Result<ArrayList<SystemMessageInfo>>> getMyPushMessage(@Query("page") int page, @Query("num") int num);

    /**
     * 获得推送
     *
     * @param platform
     * @param page
     * @param num
     * @return
     */
    @GET("PushMsg/getUserPushMsg")
    Observable<Result<ArrayList<Notification>>> getNotification(@Query("platform") int platform, @Query("page") int page, @Query("num") int num);

    /**
     * 回复信箱消息
     * url:"Message/replyBlackborad"
     */
    @GET("Message/replyBlackborad")
    Observable<Result> replyBlackborad(@Query("reply_id") int reply_id, @Query("content") String content);

    /**
     * 作用:获得军训信箱
     * url:SmsBulkFansLog/getList
     * * method : GET
     * * params:
     * * page:int required
     * * num:int required
     * * result:
     * * code :int    200:sucess
     * * data: object[]
     * * fans_name : 发布人
     * * sms_content : 内容
     * * create_time : 日期
     * * msg:string
     */
    @GET("SmsBulkFansLog/getList")
    Observable<Result<ArrayList<BlackBoard>>> getBlackBoardList(@Query("page") int page, @Query("num") int num);

    /**
     * 获取红点提醒
     * url:AppRemind/getMemberRemind
     * method:GET
     * params:无
     * result:{
     * code:200,
     * data:{
     * is_new_msg: int 是否有未读信息
     * is_bind:int 是否绑定
     * <p>
     * }
     * }
     *
     * @return
     */
    @GET("AppRemind/getMemberRemind")
    Observable<Result<RedDotReminder>> getMemberRemind();

    /**
     * 获得积分的红点
     * url:User/getMyselfPoint
     * method:GET
     * params:无
     * result:{
     * code:200,
     * data:{
     * point_notify: int 是否有红点
     * }
     * }
     *
     * @return
     */
    @GET("User/getMyselfPoint")
    Observable<Result<RedReminder>> getRedPointReminder();

    /***
     * 作用:获得消息未读数目
     * url:User/getMyUnreadCount
     * method:GET
     * params:无
     * result:{
     * code:200,
     * data:{
     * news_count: int
     * activity_log_count: int
     * moments_comment_count: int
     * club_member_count: int
     * fans_integral_count: int
     * fans_message_count: int
     * schoolmate_count: int
     * system_count: int
     * }
     * msg: string
     * }
     *
     * @return
     */
    @GET("User/getMyUnreadCount")
    Observable<Result<UnReadMessage>> getUnreadCount();
}
