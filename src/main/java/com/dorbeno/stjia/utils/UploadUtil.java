/*
 * Prepares images for upload. It resolves a content Uri to a File through the MediaStore data
 * column, and compresses a Bitmap to JPEG and returns it as an in-memory input stream.
 */
package com.dorbeno.stjia.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

public class UploadUtil {

    private static final String TAG = "SDK_Sample.Util";

    /**
     * 将Uri转换为file
     * @param uri
     * @param context
     * @return
     */
    public static File uri2File(Uri uri, Context context) {

        // Only the file-path column is requested. When the query returns no rows the method closes
        // the cursor and returns null.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualimagecursor = context.getContentResolver().query(uri, proj,
                null, null, null);
        int actual_image_column_index = actualimagecursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        if (!actualimagecursor.moveToFirst()) {
            actualimagecursor.close();
            return null;
        }
        String img_path = actualimagecursor
                .getString(actual_image_column_index);
        File file = null;
        try {
            // If the stored path is null, the File constructor throws, the cursor is closed and
            // null is returned.
            file = new File(img_path);
        } catch (Exception e) {
            actualimagecursor.close();
            return file;
        }
        actualimagecursor.close();
        return file;
    }

    /**
     * bitmap转成输入流
     * @param bm
     * @return
     */
    public static InputStream bitmap2IS(Bitmap bm) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The quality is 60 on a 0–100 scale. The whole compressed image stays in memory, first in
        // the output buffer and then as the copied byte array behind the stream.
        bm.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        InputStream sbs = new ByteArrayInputStream(baos.toByteArray());
        return sbs;
    }
}
