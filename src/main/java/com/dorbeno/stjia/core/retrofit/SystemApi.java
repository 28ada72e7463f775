package com.dorbeno.stjia.core.retrofit;

import com.dorbeno.stjia.core.mvp.model.CommontField;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.mvp.model.Update;
import com.dorbeno.stjia.ui.settings.model.VersionInfo;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 系统相关接口
 */
public interface SystemApi {
    /**
     * 检查更新
     * url:Download/update
     * method:GET
     * params:
     * version : string required 版本号
     * platform :string required  1:Android 2:IOS
     * result:
     * code :int :200 Ok
     * data:object
     * msg: string
     *
     */
    @GET("Download/update")
    Observable<Result<Update>> checkupdate(@Query("version") String version, @Query("platform") String platform);

    /**
     * 获取推送信息开关
     * url:PushMsg/getUserPushMsgStatus
     * method:GET
     * params:
     * result:
     * code :int    200:sucess
     * data:“ iscolse:”
     * msg:string
     *
     */
    @GET("PushMsg/getUserPushMsgStatus")
    Observable<Result<CommontField>> getPushStatus();

    /**
     * 获取版本更新历史
     * url:Download/appVerHistory
     * method:GET
     * params:
     * result:
     * code :int   200 :sucess
     * data:“array: list:[] Update []”
     * msg:string
     *
     */
    @GET("Download/appVerHistory")
    Observable<Result<ArrayList<VersionInfo>>> getVersionList(@Query("platform") String platform, @Query("page") int page, @Query("num") int num);

    /**
     * 修改推送信息开关
     * 修改：用户设置里新推送消息开关
     * 筛选项：iscolse 1:开启  0：关闭
     * url:PushMsg/updataPushSwitch
     * method:GET
     * params:
     * iscolse:int required 1:开启  0：关闭
     * result:
     * code :int    200:sucess
     * msg:string
     */
    @GET("PushMsg/updataPushSwitch")
    Observable<Result> updatePushStatus(@Query("iscolse") int iscolse);

}
