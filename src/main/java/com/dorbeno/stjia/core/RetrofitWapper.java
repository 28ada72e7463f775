/*
 * Builds the app's single HTTP stack: one OkHttp client shared by one Retrofit. Every outgoing
 * request is rewritten to carry the common parameters from NetParamsUtils before it is logged and
 * sent. getInstance creates the stack lazily. refreshEnvi swaps the Retrofit for the base URL that
 * AppConfig.index selects, keeping the same client, cache and interceptors; services come from
 * getNetService and the raw client from getClient.
 */
package com.dorbeno.stjia.core;

import com.dorbeno.stjia.config.AppConfig;
import com.dorbeno.stjia.utils.CacheUtils;
import com.dorbeno.stjia.utils.NetParamsUtils;
import com.dorbeno.stjia.utils.T;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import okio.Buffer;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One OkHttp client and one Retrofit for the whole app. Every request gets the common parameters
 * of NetParamsUtils: in the query for GET, appended to the form for POST, as parts for multipart.
 */
public class RetrofitWapper {
    /**
     * Content type of the rebuilt POST body; a POST that had no body at all also goes out with
     * this type.
     */
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");
    private static RetrofitWapper instance;
    private OkHttpClient client;
    private Retrofit retrofit;

    /**
     * Synchronized so that two threads calling at once still create only one client and one cache.
     */
    public static synchronized RetrofitWapper getInstance() {
        if (instance == null) {
            instance = new RetrofitWapper();
        }
        return instance;
    }

    private RetrofitWapper() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Full body logging happens only in test builds; the flag is read once here, so changing
        // T.isTesting later does not affect this client.
        logging.setLevel(T.isTesting ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        File cacheDir = CacheUtils.createDefaultCacheDir();
        // ParamsInterceptor is added before logging, so logged requests already show the added
        // parameters.
        client = new OkHttpClient.Builder()
                .connectTimeout(AppConfig.NET_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(AppConfig.NET_WRITE_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(AppConfig.NET_READ_TIMEOUT, TimeUnit.SECONDS)
                .cache(new Cache(cacheDir, CacheUtils.calculateDiskCacheSize(cacheDir)))
                .addInterceptor(new ParamsInterceptor())
                .addInterceptor(logging)
                .build();
        refreshEnvi();
    }

    /**
     * Builds Retrofit again for the base URL AppConfig.index now points to.
     */
    public void refreshEnvi() {
        // Services taken from getNetService before this call stay bound to the previous Retrofit
        // and its old base URL. AppConfig.index must stay within 0..2, or the array lookup throws.
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(AppConfig.ENVIRONMENT[AppConfig.index])
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public <T> T getNetService(Class<T> service) {
        return retrofit.create(service);
    }

    public OkHttpClient getClient() {
        return client;
    }

    private static class ParamsInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            RequestBody body = request.body();
            // GET has no body, so the common parameters go into the URL instead.
            if ("GET".equals(request.method())) {
                request = request.newBuilder().url(NetParamsUtils.processAdditionParamsInGetMethod(request)).build();
            } else if (body instanceof MultipartBody) {
                MultipartBody multipart = (MultipartBody) body;
                // Parts cannot be added to an existing MultipartBody, so a new one with the same
                // type is built from the old parts plus one form-data part per common parameter;
                // the HTTP method is kept.
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(multipart.type());
                for (MultipartBody.Part part : multipart.parts()) {
                    builder.addPart(part);
                }
                for (Map.Entry<String, String> param : NetParamsUtils.processAdditionInMulitpartBody().entrySet()) {
                    builder.addFormDataPart(param.getKey(), param.getValue());
                }
                request = request.newBuilder().method(request.method(), builder.build()).build();
            } else if ("POST".equals(request.method()) && (body instanceof FormBody || body == null || body.contentLength() == 0)) {
                String form = "";
                if (body != null) {
                    Buffer buffer = new Buffer();
                    body.writeTo(buffer);
                    // The existing form is read back as its already encoded text.
                    form = buffer.readUtf8();
                }
                String params = NetParamsUtils.getAdditionParamsInPostMethod();
                // Example: form "a=1" with params "t=2" gives "a=1&t=2", while an empty form gives
                // just "t=2" with no leading "&".
                form = form.isEmpty() ? params : form + "&" + params;
                request = request.newBuilder().post(RequestBody.create(FORM, form)).build();
            }
            return chain.proceed(request);
        }
    }
}
