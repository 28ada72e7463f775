/*
 * Measures and empties the app's internal cache folder and, when the system reports one, its
 * external cache folder. getTotalCacheSize sums file lengths recursively and formats the total
 * with getFormatSize. clearAllCache deletes the contents depth-first but leaves both root folders
 * in place.
 */
package com.dorbeno.stjia.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's caches (internal and external cache folders).
 */
public class DataUtil {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir returns null when external storage is unavailable; then only the
        // internal cache counts.
        if (context.getExternalCacheDir() != null) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * e.g. 0 gives "0K", 1536 gives "1.50KB", 3 MB gives "3.00MB".
     */
    public static String getFormatSize(long size) {
        // Units are 1024-based, and anything below 1 KB shows as "0K" with no decimals.
        double kiloByte = size / 1024d;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Two decimals, with halves rounded up, e.g. 1000000 bytes is 976.5625 KB and prints
            // "976.56KB".
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }

    private static long getFolderSize(File file) {
        long size = 0;
        // listFiles gives null for an unreadable folder or a plain file, which then counts as 0.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                // Only file lengths are added; folders themselves add nothing.
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }

    /**
     * Deletes what dir holds; dir itself stays.
     */
    private static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // Contents are deleted first because File.delete fails on a non-empty folder.
                    deleteDir(f);
                }
                // The result of delete is not checked, so clearing can leave files behind without
                // notice.
                f.delete();
            }
        }
    }
}
