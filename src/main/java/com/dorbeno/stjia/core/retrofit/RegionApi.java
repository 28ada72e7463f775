/*
 * Fetches the whole city list in one parameterless GET, with no paging, wrapped in Result.
 */
package com.dorbeno.stjia.core.retrofit;

import com.dorbeno.stjia.core.mvp.model.City;
import com.dorbeno.stjia.core.mvp.model.Result;

import java.util.ArrayList;

import retrofit2.http.GET;

import rx.Observable;

public interface RegionApi {
    /**
     *获得城市列表
     */
    @GET("Region/getList")
    Observable<Result<ArrayList<City>>> getCityList();
}
