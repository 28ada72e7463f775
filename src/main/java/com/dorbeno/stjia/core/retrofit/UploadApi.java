/*
 * Multipart upload endpoints, each returning a CommontField inside Result.
 */
package com.dorbeno.stjia.core.retrofit;

import com.dorbeno.stjia.core.mvp.model.CommontField;
import com.dorbeno.stjia.core.mvp.model.Result;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

public interface UploadApi {
    /**
     * Sends one prebuilt file part plus extra parts from the map, where each map key becomes a
     * part name.
     */
    @Multipart
    @POST("User/upload_avatar")
    Observable<Result<CommontField>> uploadFile(@Part MultipartBody.Part part, @PartMap Map<String, RequestBody> params);

    /**
     * Every part, files included, comes from the map, so the map keys alone name the parts.
     */
    @Multipart
    @POST("moments/upPhoto")
    Observable<Result<CommontField>> uploadFiles(@PartMap Map<String, RequestBody> params);
}
