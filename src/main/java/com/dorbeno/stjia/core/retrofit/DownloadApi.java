/*
 * Returns a plain Retrofit Call, not an Observable, and @Url overrides the base URL for a single
 * file download.
 */
package com.dorbeno.stjia.core.retrofit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApi {
    //@Streaming 表示不把Response的body映射为byte[]
    @Streaming
    @GET
    Call<ResponseBody> downloadRetrofit(@Url String fileUrl);
}
