/*
 * Started service. Each start with a non-empty "downloadUrl" extra spawns a thread that fetches
 * the URL with a blocking Retrofit call and streams the body to a file named after the URL's last
 * path segment. It then logs the outcome through T and stops itself for that start id.
 */
package com.dorbeno.stjia.manager.appupdate;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.retrofit.DownloadApi;
import com.dorbeno.stjia.utils.T;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Downloads the update APK named by the "downloadUrl" extra on a worker thread into the app's
 * external download folder (the cache folder when there is no external storage), then stops.
 */
public class DownloadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String url = intent == null ? null : intent.getStringExtra("downloadUrl");
        if (TextUtils.isEmpty(url)) {
            // stopSelf(startId) stops the service only when startId is the latest start. An older
            // request finishing therefore does not end the service while a newer one runs.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // execute() blocks on the network, which Android forbids on the main thread, where
        // onStartCommand runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = download(url);
                    T.i("update downloaded to " + file);
                } catch (IOException e) {
                    T.w("update download failed: " + e);
                }
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    private File download(String url) throws IOException {
        Response<ResponseBody> response = RetrofitWapper.getInstance().getNetService(DownloadApi.class)
                .downloadRetrofit(url).execute();
        // A non-2xx reply or a missing body becomes an IOException carrying the HTTP code, which
        // run() logs as a failure.
        if (!response.isSuccessful() || response.body() == null) {
            throw new IOException("HTTP " + response.code());
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getCacheDir();
        }
        dir.mkdirs();
        // A path ending in /files/app.apk gives app.apk. A URL with no path segment falls back to
        // update.apk. An existing file with the same name is overwritten.
        String name = Uri.parse(url).getLastPathSegment();
        File file = new File(dir, TextUtils.isEmpty(name) ? "update.apk" : name);
        InputStream in = response.body().byteStream();
        OutputStream out;
        try {
            out = new FileOutputStream(file);
        } catch (IOException e) {
            // Closes the response stream here because the finally below is not reached when the
            // file cannot be opened.
            in.close();
            throw e;
        }
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
        return file;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
