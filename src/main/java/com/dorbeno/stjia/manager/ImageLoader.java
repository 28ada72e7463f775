/*
 * Loads images into ImageViews through Picasso with a fallback drawable for each purpose, and
 * offers a separate Picasso whose downloads report progress. The plain load methods share one
 * lazily built Picasso that downloads with the OkHttp client taken from RetrofitWapper. Each load
 * method uses the given URL or file when present and otherwise loads a bundled drawable. The
 * progress variant copies that client, adds a network interceptor that wraps each response body in
 * ProgressResponseBody, and builds a fresh Picasso with no memory cache around it.
 */
package com.dorbeno.stjia.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.IntRange;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.utils.DataUtil;
import com.dorbeno.stjia.widget.transformation.BlurTransformation;
import com.squareup.picasso.Cache;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ImageLoader {
    private static HttpLoggingInterceptor loggingInterceptor;
    private static Picasso picasso;
    private static OkHttpClient client;
    ProgressListener listener;

    /**
     * An empty avatar loads the default avatar drawable directly, and a failed download shows the
     * same drawable. RGB_565 uses 2 bytes per pixel instead of 4. fit() waits until the view is
     * measured and then resizes the bitmap to the view's bounds.
     */
    public static void loadAvatar(Context mContext, String avatar, ImageView avatarView) {
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoader.getPicasso(mContext)
                    .load(avatar)
                    .config(Bitmap.Config.RGB_565)
                    .error(R.mipmap.celan_touxiang1)
                    .fit()
                    .centerCrop()
                    .into(avatarView);
        } else {
            ImageLoader.getPicasso(mContext)
                    .load(R.mipmap.celan_touxiang1)
                    .fit()
                    .centerCrop()
                    .into(avatarView);
        }
    }

    /**
     * Blurs both the poster and the fallback background, so both cases look alike.
     */
    public static void loadLeaguePoster(Context mContext, String avatar, ImageView avatarView) {
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoader.getPicasso(mContext)
                    .load(avatar)
                    .transform(new BlurTransformation(mContext, 1, 1))
                    .config(Bitmap.Config.RGB_565)
                    .error(R.mipmap.associations_bg)
                    .fit()
                    .centerCrop()
                    .into(avatarView);
        } else {
            ImageLoader.getPicasso(mContext)
                    .load(R.mipmap.associations_bg)
                    .transform(new BlurTransformation(mContext, 1, 1))
                    .config(Bitmap.Config.RGB_565)
                    .fit()
                    .centerCrop()
                    .into(avatarView);
        }
    }

    public static void loadPoster(Context mContext, String poster, ImageView imageView) {
        if (!TextUtils.isEmpty(poster)) {
            ImageLoader.getPicasso(mContext)
                    .load(poster)
                    .config(Bitmap.Config.RGB_565)
                    .error(R.mipmap.default_poster)
                    .fit()
                    .centerCrop()
                    .into(imageView);
        } else {
            ImageLoader.getPicasso(mContext)
                    .load(R.mipmap.default_poster)
                    .fit()
                    .centerCrop()
                    .into(imageView);
        }
    }

    /**
     * A null or missing file goes straight to the default poster instead of letting Picasso fail.
     */
    public static void loadPoster(Context mContext, File poster, ImageView imageView) {
        if (null != poster && poster.exists()) {
            ImageLoader.getPicasso(mContext)
                    .load(poster)
                    .config(Bitmap.Config.RGB_565)
                    .error(R.mipmap.default_poster)
                    .fit()
                    .centerCrop()
                    .into(imageView);
        } else {
            ImageLoader.getPicasso(mContext)
                    .load(R.mipmap.default_poster)
                    .fit()
                    .centerCrop()
                    .into(imageView);
        }
    }

    /**
     * Shows league_logo_bg while downloading, and league_logo_error both on failure and when no
     * logo URL is given.
     */
    public static void loadLogo(Context mContext, String logo, ImageView imageView) {
        if (!TextUtils.isEmpty(logo)) {
            ImageLoader.getPicasso(mContext)
                    .load(logo)
                    .placeholder(R.mipmap.league_logo_bg)
                    .config(Bitmap.Config.RGB_565)
                    .error(R.mipmap.league_logo_error)
                    .fit()
                    .centerCrop()
                    .into(imageView);
        } else {
            ImageLoader.getPicasso(mContext)
                    .load(R.mipmap.league_logo_error)
                    .fit()
                    .centerCrop()
                    .into(imageView);
        }
    }


    /**
     * An empty URL loads nothing and leaves whatever the view already shows.
     */
    public static void loadWithBlur(Context mContext, String url, ImageView slideview) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getPicasso(mContext)
                    .load(url)
                    .transform(new BlurTransformation(mContext, 1, 1))
                    .config(Bitmap.Config.RGB_565)
                    .fit()
                    .centerCrop()
                    .into(slideview);
        }
    }


    /**
     * The first call builds the shared instance with its context; later calls return that instance
     * and ignore their context argument.
     */
    public static Picasso getPicasso(Context context) {
        if (picasso == null) {
            synchronized (ImageLoader.class) {
                picasso = new Picasso.Builder(context)
                        .downloader(new OkHttp3Downloader(getClient()))
                        .build();
            }
        }
        return picasso;
    }


    /**
     * Builds a new Picasso on every call, tied to this listener. With no memory cache, an image is
     * never served from memory, so each request reaches the downloader and reports its progress.
     */
    public static Picasso getPicasso(Context context, final ProgressListener listener) {
        OkHttpClient client = getProgressBarClient(listener);
        OkHttp3Downloader downloader = new OkHttp3Downloader(client);
        return new Picasso.Builder(context)
                .downloader(downloader)
                .memoryCache(Cache.NONE)
                .build();
    }

    /**
     * Fetches the client from RetrofitWapper once and keeps it for later calls.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = RetrofitWapper.getInstance().getClient();
        }
        return client;
    }

    private static OkHttpClient getProgressBarClient(final ProgressListener listener) {
        // newBuilder copies the shared client's settings, so adding the interceptor here leaves
        // the client used by getPicasso unchanged.
        return getClient().newBuilder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        // Replaces only the body, so headers and status pass through unchanged.
                        Response originalResponse = chain.proceed(chain.request());
                        return originalResponse.newBuilder()
                                .body(new ProgressResponseBody(originalResponse.body(), listener))
                                .build();
                    }
                })
                .build();
    }

    /**
     * Logs request and response headers, not bodies, under the okhttp tag; a single instance is
     * created and reused.
     */
    private static synchronized Interceptor getLogger() {
        if (loggingInterceptor == null) {
            loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    Log.d("okhttp", message);
                }
            }).setLevel(HttpLoggingInterceptor.Level.HEADERS);
        }
        return loggingInterceptor;
    }

    public static interface ProgressListener {
        /**
         * Receives the percentage read so far and the formatted byte count read so far. It runs on
         * the thread that reads the body, so UI changes must be posted to the main thread.
         */
        @WorkerThread
        void update(@IntRange(from = 0, to = 100) int percentage, String speed);
    }

    /**
     * Wraps a response body so every read from it is counted and reported to the listener, while
     * the content type and length come from the wrapped body.
     */
    private static class ProgressResponseBody extends ResponseBody {


        private final ResponseBody responseBody;
        private final ProgressListener progressListener;
        private BufferedSource bufferedSource;

        public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The buffered source is created once, so repeated calls share one stream and one
            // running byte count.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // read() returns the number of bytes read, or -1 if this source is exhausted.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    if (null != progressListener) {
                        long contentLength = responseBody.contentLength();
                        // With a known length of 2000 bytes, 500 bytes read gives 500*100/2000 =
                        // 25. With an unknown length (-1) or zero, the value stays 0 until the
                        // source is exhausted and then jumps to 100.
                        int percentage = contentLength > 0 ? (int) (totalBytesRead * 100 / contentLength) : (bytesRead == -1 ? 100 : 0);
                        // Called on every read, including the final one that returns -1, so the
                        // listener may see the same percentage more than once.
                        progressListener.update(percentage, DataUtil.getFormatSize(totalBytesRead));
                    }
                    return bytesRead;
                }
            };
        }
    }
}
