/*
 * Sends one or several image files to the upload endpoint as multipart requests and reports the
 * returned URL through UploadCallBack. Each call builds its own OkHttp client and Retrofit
 * instance, reusing the cache of the shared RetrofitWapper client. It then assembles a map of
 * common fields (token, school id, sign, device details) plus any fields the caller supplies. The
 * request runs on the IO scheduler and the callback fires on the Android main thread: onSuccess
 * when the result code is 1, onFailed otherwise or on error. The path-based overloads only turn
 * strings into File objects and delegate.
 */
package com.dorbeno.stjia.manager.business;

import android.os.Build;

import com.dorbeno.stjia.BaseApp;
import com.dorbeno.stjia.config.AppConfig;
import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.model.CommontField;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.retrofit.UploadApi;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.utils.DeviceUtils;
import com.dorbeno.stjia.utils.NetParamsUtils;
import com.dorbeno.stjia.utils.T;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UploadFileManager {

    /**
     * 上传单个头像文件
     */
    public static void uploadFile(final File file, final UploadCallBack callBack, Map<String, String> bodyMap) {
        // Any exception thrown while building the client, the parts or the request is rethrown
        // unchecked, so the caller sees it directly instead of through onFailed. Only errors from
        // the running request reach the callback.
        try {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            if (T.isTesting) {
                interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            } else {
                interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            }
            // A fresh client is built for each upload with the AppConfig timeouts, in seconds. It
            // borrows the cache of the shared RetrofitWapper client, so both use the same cache.
            OkHttpClient client = new OkHttpClient()
                    .newBuilder()
                    .connectTimeout(AppConfig.NET_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(AppConfig.NET_WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(AppConfig.NET_READ_TIMEOUT, TimeUnit.SECONDS)
                    .cache(RetrofitWapper.getInstance().getClient().cache())
                    .addInterceptor(interceptor)
                    .build();

            // The base URL is the AppConfig.ENVIRONMENT entry chosen by AppConfig.index. The Rx
            // adapter makes UploadApi return observables, and Gson parses the Result body.
            Retrofit retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(AppConfig.ENVIRONMENT[AppConfig.index])
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            UploadApi service = retrofit.create(UploadApi.class);

            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The file goes out as the part named file with the fixed filename avatar.jpg,
            // whatever the file on disk is called.
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("file", "avatar.jpg", requestFile);

            // The text fields here are sent with the multipart/form-data media type, while
            // uploadFiles sends the same fields as text/plain through parseRequestBody.
            RequestBody token =
                    RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getToken(BaseApp.getInstance()));
            RequestBody school_id =
                    RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(UserPreference.getSchoolId(BaseApp.getInstance())));
            RequestBody sign =
                    RequestBody.create(MediaType.parse("multipart/form-data"), NetParamsUtils.signMD5());
            RequestBody bundle =
                    RequestBody.create(MediaType.parse("multipart/form-data"), "64B9C312DC9DEAA7");
            RequestBody version =
                    RequestBody.create(MediaType.parse("multipart/form-data"), DeviceUtils.getAppVersionName());
            RequestBody type =
                    RequestBody.create(MediaType.parse("multipart/form-data"), "Android");
            RequestBody dpi =
                    RequestBody.create(MediaType.parse("multipart/form-data"), AndroidUtils.getScreenDpi());
            RequestBody model =
                    RequestBody.create(MediaType.parse("multipart/form-data"), android.os.Build.MODEL);
            RequestBody net =
                    RequestBody.create(MediaType.parse("multipart/form-data"), DeviceUtils.getCurrentNetType());
            Map<String, RequestBody> options = new HashMap<>();
            options.put("version", version);
            options.put("token", token);
            options.put("school_id", school_id);
            options.put("sign", sign);
            options.put("bundle", bundle);
            options.put("device_type", type);
            options.put("device_dpi", dpi);
            options.put("device_model", model);
            options.put("device_network", net);
            // Caller fields are added after the fixed ones, so a bodyMap key such as token
            // replaces the default value. A null bodyMap adds nothing.
            if (bodyMap != null) {
                for (String key : bodyMap.keySet()) {
                    options.put(key, RequestBody.create(MediaType.parse("multipart/form-data"), bodyMap.get(key)));
                }
            }
            service.uploadFile(body, options)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<CommontField>>() {
                        @Override
                        public void call(Result<CommontField> commontFields) {
                            // Code 1 means success and passes data.url on. Every other code is
                            // reported as onFailed with no further detail.
                            if (commontFields.code == 1) {
                                callBack.onSuccess(commontFields.data.url);
                            } else {
                                callBack.onFailed();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            T.i("throwable = " + throwable.toString());
                            callBack.onFailed();
                        }
                    });

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 上传多个图片文件
     */
    public static void uploadFiles(File[] files, final UploadCallBack callBack, Map<String, String> bodyMap) {
        try {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            if (T.isTesting) {
                interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            } else {
                interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            }
            OkHttpClient client = new OkHttpClient()
                    .newBuilder()
                    .connectTimeout(AppConfig.NET_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(AppConfig.NET_WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(AppConfig.NET_READ_TIMEOUT, TimeUnit.SECONDS)
                    .cache(RetrofitWapper.getInstance().getClient().cache())
                    .addInterceptor(interceptor)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(AppConfig.ENVIRONMENT[AppConfig.index])
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            UploadApi service = retrofit.create(UploadApi.class);

            // Fixed fields come first, then one entry per file, then the caller's fields. Each
            // later put replaces an earlier entry with the same key.
            Map<String, RequestBody> options = new HashMap<>();
            options.put("version", parseRequestBody(DeviceUtils.getAppVersionName()));
            options.put("token", parseRequestBody(UserPreference.getToken(BaseApp.getInstance())));
            options.put("school_id", parseRequestBody(String.valueOf(UserPreference.getSchoolId(BaseApp.getInstance()))));
            options.put("sign", parseRequestBody(NetParamsUtils.signMD5()));
            options.put("bundle", parseRequestBody("64B9C312DC9DEAA7"));
            options.put("device_type", parseRequestBody("Android"));
            options.put("device_dpi", parseRequestBody(AndroidUtils.getScreenDpi()));
            options.put("device_model", parseRequestBody(android.os.Build.MODEL));
            options.put("device_network", parseRequestBody(DeviceUtils.getCurrentNetType()));
            // Each file's key is built by parseImageMapKey; for example, photo[] and a.jpg give
            // photo[]"; filename="a.jpg. Two files with the same name produce the same key, so
            // only the last of them is kept.
            for (File file : files) {
                options.put(parseImageMapKey("photo[]", file.getName()), parseImageRequestBody(file));
            }
            if (bodyMap != null) {
                for (String key : bodyMap.keySet()) {
                    options.put(key, parseRequestBody(bodyMap.get(key)));
                }
            }
            // Unlike uploadFile, every part, including the images, travels in this one map, with
            // no separate file part.
            service.uploadFiles(options)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<CommontField>>() {
                        @Override
                        public void call(Result<CommontField> commontFields) {
                            if (commontFields.code == 1) {
                                // Success here reads data.imgUrl rather than data.url.
                                callBack.onSuccess(commontFields.data.imgUrl);
                            } else {
                                callBack.onFailed();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            T.i("throwable = " + throwable.toString());
                            callBack.onFailed();
                        }
                    });

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Convenience overload that only wraps the path in a File. The path is not checked for
     * existence here.
     */
    public static void uploadFile(String path, UploadCallBack callBack, Map<String, String> bodyMap) {
        File file = new File(path);
        uploadFile(file, callBack, bodyMap);
    }

    /**
     * Copies the paths into an array sized to the list, in iteration order. An empty list uploads
     * only the text fields, and a null list throws before any request is made.
     */
    public static void uploadFiles(List<String> path, UploadCallBack callBack, Map<String, String> bodyMap) {
        File[] files = new File[path.size()];
        int index = 0;
        for (String s : path) {
            files[index++] = new File(s);
        }
        uploadFiles(files, callBack, bodyMap);
    }

    /**
     * Both methods are called on the Android main thread. onSuccess receives the URL field taken
     * from the response data.
     */
    public interface UploadCallBack {
        void onSuccess(String url);

        void onFailed();
    }

    /**
     * Builds a part-map key that embeds a filename: index photo[] with name a.jpg returns
     * photo[]"; filename="a.jpg. If the key is written inside a quoted part name, its quote marks
     * end the name and add a filename parameter.
     */
    public static String parseImageMapKey(String index, String name) {
        return index + "\"; filename=\"" + name;
    }

    /**
     * Text field body with the text/plain media type. The string is passed to RequestBody.create
     * as is.
     */
    public static RequestBody parseRequestBody(String v) {
        return RequestBody.create(MediaType.parse("text/plain"), v);
    }

    /**
     * Same as parseRequestBody but typed multipart/form-data, the type uploadFile builds inline
     * for its fields.
     */
    public static RequestBody parseFormRequestBody(String v) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), v);
    }

    /**
     * Uses the file's contents as the body with media type image/jpg, whatever the file's real
     * format.
     */
    public static RequestBody parseImageRequestBody(File f) {
        return RequestBody.create(MediaType.parse("image/jpg"), f);
    }

}
