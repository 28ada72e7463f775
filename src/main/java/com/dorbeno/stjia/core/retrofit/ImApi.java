package com.dorbeno.stjia.core.retrofit;

import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.im.model.ChatStatus;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 主要作用人与人之间的私信,关注与私信有关系
 */
public interface ImApi {
    /**
     * 获得房间状态
     * url:IM/getChatStatus
     * method:GET
     * params:
     * to_id:int required
     * result:
     * code :int    200:sucess
     * data: object
     *
     * @param toId
     * @return
     */
    @GET("IM/getChatStatus")
    Observable<Result<ChatStatus>> getChatStatus(@Query("to_id") int toId);

    /**
     * 修改房间状态
     * url:IM/updateChatStatus
     * method:GET
     * params:
     * to_id:int required
     * ori_sta:int required 原始状态
     * result:
     * code :int    200:sucess
     * data: object
     *
     * @param toId
     * @param oriSta
     * @return Observable <Result>
     */
    @GET("IM/updateChatStatus")
    Observable<Result<ChatStatus>> updateChatStatus(@Query("to_id") int toId, @Query("ori_sta") int oriSta);
}
