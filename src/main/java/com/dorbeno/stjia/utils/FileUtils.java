/*
 * Creates temp picture files in a cache folder and writes downloaded response bodies to a picture
 * folder on shared storage; I/O failures in either method come out as unchecked RuntimeExceptions.
 */
package com.dorbeno.stjia.utils;

import android.content.Context;
import android.os.Environment;

import com.dorbeno.stjia.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class FileUtils {

    /**
     * A new empty .jpg file in the app's cache folder.
     */
    public static File createFile(Context context) {
        // The external cache is preferred, and the internal cache is used when no external one is
        // available.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        try {
            // createTempFile adds a random part to the name, so two calls in the same millisecond
            // still get different files.
            return File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", dir);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes body to AppConfig.PIC_DIR on external storage under fileName.
     */
    public static File saveBodytoExtStorage(ResponseBody body, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), AppConfig.PIC_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = body.byteStream();
            // An existing file with the same name is overwritten.
            out = new FileOutputStream(file);
            // Copies in 8 KB chunks, so the whole body is never held in memory.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The finally block still closes both streams before the file is returned.
            return file;
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
