package com.dorbeno.stjia.core.retrofit;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The path starts with "/", so Retrofit resolves it from the host root of the base URL and drops
 * any path the base URL has. The reply is a raw String, not a Result.
 */
public interface WeiboApi {
    /**
     * 新浪微博相关
     * url :/friendships/create.json
     * ction:POST
     * prarm:
     * access_token：The access token issued by the authorization grant,or to identify the current user.
     * screen_name ：The current user is paying attention to official blog names,fill the name of the application here.
     * 提交信息后响应的类型：如果用户已经被关注或用户没有被关注成功，将返回错误码和错误信息
     * 如果关注成功，返回json类型的用户信息，具体内容请看微博API文档。
     */
    @FormUrlEncoded
    @POST("/friendships/create.json")
    Observable<String> attentionSina(@Field("access_token") String accessToken, @Field("screen_name") String screenNameSina);
}
