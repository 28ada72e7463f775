/*
 * One Retrofit GET that returns AnnouncementItem entries, paged by the page and num query
 * parameters.
 */
package com.dorbeno.stjia.core.retrofit;

import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.ui.home.school.dynamic.model.AnnouncementItem;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface Announcement {
    @GET("Announcement/getList")
    Observable<Result<ArrayList<AnnouncementItem>>> getAnn(@Query("page")int page,@Query("num")int num);

}
