/*
 * Writes picker options into an Intent as extras under fixed string keys. The screen that reads
 * them must use the same keys ("MAX_COUNT", "SHOW_CAMERA", "SHOW_GIF", "column",
 * "ORIGINAL_PHOTOS"); a key it never sets leaves that option to the reader's default.
 */
package com.dorbeno.stjia.ui.picture.photopicker.utils;

import android.content.Intent;

import java.util.ArrayList;

@Deprecated
public class PhotoPickerIntent {
    
    public static void setPhotoCount(Intent intent, int photoCount) {
        intent.putExtra("MAX_COUNT", photoCount);
    }
    
    public static void setShowCamera(Intent intent, boolean showCamera) {
        intent.putExtra("SHOW_CAMERA", showCamera);
    }
    
    public static void setShowGif(Intent intent, boolean showGif) {
        intent.putExtra("SHOW_GIF", showGif);
    }
    
    public static void setColumn(Intent intent, int column) {
        intent.putExtra("column", column);
    }
    
    public static void setSelected(Intent intent, ArrayList<String> images) {
        intent.putExtra("ORIGINAL_PHOTOS", images);
    }
}
