/*
 * Fetches the list of supported cities through RegionApi and hands it to a SupportCityCallBack.
 * The request runs on the IO scheduler, and the callback runs on the Android main thread.
 */
package com.dorbeno.stjia.manager.business;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.model.City;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.retrofit.RegionApi;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SupportCitiesManager {

    public static void getSupportCity(final SupportCityCallBack callBack) {
        RetrofitWapper.getInstance()
                .getNetService(RegionApi.class)
                .getCityList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result>() {
                    @Override
                    public void call(Result result) {
                        // Only a result code of 1 delivers data. result.data is cast to
                        // ArrayList<City> before it is passed on.
                        switch (result.code) {
                            case 1:
                                callBack.onSuccess((ArrayList<City>) result.data);
                                break;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error emitted by the request arrives here and becomes onFailed; the
                        // throwable itself is not passed to the caller.
                        callBack.onFailed();
                    }
                });
    }

    public interface SupportCityCallBack {
        void onSuccess(ArrayList<City> cityList);

        void onFailed();
    }

}
