/*
 * Keeps the Xiaomi push client and the stored push-on preference in step with a push setting held
 * on the server. Both methods run the Retrofit call on the io scheduler and handle the result on
 * the main thread. Each changes local state only when the server answers with code 1. The server's
 * convention is that 1 means push is closed and 0 means it is open.
 */
package com.dorbeno.stjia.manager.push;

import android.text.TextUtils;

import com.dorbeno.stjia.BaseApp;
import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.model.CommontField;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.retrofit.SystemApi;
import com.dorbeno.stjia.manager.preference.ConfigPreference;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.xiaomi.mipush.sdk.MiPushClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 小米推送管理类
 */
public class MiPushManager {
    /**
     * Reads the server's push setting and applies it on the device. Any result code other than 1
     * changes nothing.
     */
    public static void checkMiPushStatus(){
        RetrofitWapper.getInstance().getNetService(SystemApi.class).getPushStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<CommontField>>() {
                    @Override
                    public void call(Result<CommontField> searchResultResult) {
                        if (searchResultResult.code == 1){
                            //0(不关闭推送)  1(关闭推送)
                            if (searchResultResult.data.isColse == 0) {
                                ConfigPreference.setPushOpen(BaseApp.app, true);
                                MiPushClient.resumePush(BaseApp.app, null);
                                String token = UserPreference.getToken(BaseApp.app);
                                // The alias is set only when the stored token is non-empty and
                                // parses to a positive integer. For example, token "42" binds
                                // alias "42", and an empty token skips the alias.
                                if (!TextUtils.isEmpty(token) && Integer.parseInt(token) > 0 ){
                                    MiPushClient.setAlias(BaseApp.app, token, null);
                                }
                            } else {
                                ConfigPreference.setPushOpen(BaseApp.app, false);
                                MiPushClient.pausePush(BaseApp.app, null);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    // Failures are swallowed, so the stored preference and the client's paused or
                    // resumed state keep whatever they were before.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Asks the server to change the setting. Status 1 pauses push, and any other value resumes it,
     * but only after the server confirms with code 1. The callback may be null.
     */
    public static void updatePushStatus(final int status, final PushStatusCallBack callBack) {
        RetrofitWapper.getInstance().getNetService(SystemApi.class).updatePushStatus(status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result>() {
                    @Override
                    public void call(Result searchResultResult) {
                        if (searchResultResult.code == 1) {
                            if (status == 1) {
                                ConfigPreference.setPushOpen(BaseApp.app, false);
                                MiPushClient.pausePush(BaseApp.app, null);
                            } else {
                                ConfigPreference.setPushOpen(BaseApp.app, true);
                                MiPushClient.resumePush(BaseApp.app, null);
                            }
                            // True is reported only after the local preference and the client have
                            // both been updated.
                            if (callBack != null) callBack.pushStatusChange(true);
                        } else {
                            if (callBack != null) callBack.pushStatusChange(false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network errors report false, the same as a rejected request, so the
                        // caller cannot tell the two apart.
                        if (callBack != null) callBack.pushStatusChange(false);
                    }
                });
    }

    /**
     * Receives true when the server accepted the change and the local state was switched, and
     * false otherwise.
     */
    public interface PushStatusCallBack {
        void pushStatusChange(boolean result);
    }
}
