/*
 * News endpoints: getNews builds its GET query from a map keyed by the constants below, getInfo
 * posts a single news_id form field, and getSquare pages square items by city.
 */
package com.dorbeno.stjia.core.retrofit;

import com.dorbeno.stjia.core.mvp.model.News;
import com.dorbeno.stjia.core.mvp.model.NewsInfo;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.mvp.model.Square;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface NewsApi {
    /**
     * Keys for the getNews query map; that method takes a HashMap specifically, not any Map.
     */
    String PAGE = "page";
    String NUM = "num";
    String NEWS_ID = "news_id";
    String KEYWORD = "keyword";

    /**
     * The detail lookup uses POST with a form field, while the list uses GET.
     */
    @FormUrlEncoded
    @POST("News/getInfo")
    Observable<Result<NewsInfo>> getInfo(@Field("news_id") int id);

    /**
     * 获取新闻列表
     */
    @GET("News/getList")
    Observable<Result<ArrayList<News>>> getNews(@QueryMap HashMap<String, Object> map);

    @GET("News/getSquare")
    Observable<Result<ArrayList<Square>>> getSquare(@Query("city_id") int city_id, @Query("page") int page, @Query("num") int num);
}
