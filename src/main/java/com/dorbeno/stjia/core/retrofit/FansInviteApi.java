/*
 * Retrofit request declarations under the FansInvite path; each call returns an Observable that
 * sends the request only when subscribed and emits the decoded Result, so callers pick the threads
 * and handle errors.
 */
package com.dorbeno.stjia.core.retrofit;

import com.dorbeno.stjia.core.mvp.model.Attentions;
import com.dorbeno.stjia.core.mvp.model.Result;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface FansInviteApi {

    @POST("FansInvite/invite") @FormUrlEncoded
    Observable<Result> invite(@Field("invite_name") String inviteName,
                                           @Field("cellphone") String cellphone);

    /**
     * The notes argument goes out under the form key fans_book, not under its own name.
     */
    @POST("FansInvite/addBookInfo") @FormUrlEncoded
    Observable<Result> addBookInfo(@Field("fans_book") String notes);

    //书籍列表
    @GET("FansInvite/getBookList")
    Observable<Result<ArrayList<Attentions>>> getBookList(@Query("sort") int sort);

}
