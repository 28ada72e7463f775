/*
 * getCompressImage decodes a file downscaled by powers of two. getCompressImgPath writes that
 * bitmap to a new cache file as a JPEG and returns the new file's path, leaving the source file
 * untouched.
 */
package com.dorbeno.stjia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks pictures before upload: at most MAX_SIDE pixels on the longer side, JPEG quality 75.
 */
public class PhotoUtils {
    private static final int MAX_SIDE = 1280;

    public static Bitmap getCompressImage(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds only: no pixels are read, just outWidth and outHeight.
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // Halves until the longer side fits, e.g. a longer side of 3264: 3264 and 1632 exceed 1280
        // and 816 fits, so sample 4.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // inSampleSize shrinks both sides by the same factor, so the aspect ratio is kept.
        return BitmapFactory.decodeFile(srcPath, options);
    }

    /**
     * The path of a compressed copy of srcPath.
     */
    public static String getCompressImgPath(Context context, String srcPath) {
        Bitmap bitmap = getCompressImage(srcPath);
        File file = FileUtils.createFile(context);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 75 of 100; the bitmap keeps its decoded size.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            try {
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
        return file.getAbsolutePath();
    }
}
