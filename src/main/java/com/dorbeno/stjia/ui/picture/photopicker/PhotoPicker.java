/*
 * Gives callers a builder that fills one Intent with picker options through PhotoPickerIntent. It
 * then starts PhotoPickerActivity for result, from an activity or a fragment. The constants name
 * the request code and the extras that PhotoPickerActivity reads.
 */
package com.dorbeno.stjia.ui.picture.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorbeno.stjia.ui.picture.photopicker.utils.PhotoPickerIntent;

/**
 * Opens PhotoPickerActivity for result under REQUEST_CODE (233). It answers RESULT_OK with the
 * chosen file paths as an ArrayList&lt;String&gt; in KEY_SELECTED_PHOTOS ("SELECTED_PHOTOS").
 */
public class PhotoPicker {
    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    /** Extra names, as PhotoPickerIntent writes them. */
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    public static final String EXTRA_GRID_COLUMN = "column";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        /**
         * One Intent per builder: each setter writes into it and start only adds the target class,
         * so every option set before start is carried.
         */
        private Intent mPickerIntent = new Intent();

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            PhotoPickerIntent.setPhotoCount(mPickerIntent, photoCount);
            return this;
        }

        public PhotoPickerBuilder setGridColumnCount(int columnCount) {
            PhotoPickerIntent.setColumn(mPickerIntent, columnCount);
            return this;
        }

        /**
         * The result returns to the activity's onActivityResult with REQUEST_CODE.
         */
        public void start(Activity activity) {
            activity.startActivityForResult(getIntent(activity), REQUEST_CODE);
        }

        /**
         * The result goes to fragment's onActivityResult.
         */
        public void start(Context context, Fragment fragment) {
            // Started from the fragment rather than the context, so the fragment itself receives
            // the result.
            fragment.startActivityForResult(getIntent(context), REQUEST_CODE);
        }

        private Intent getIntent(Context context) {
            mPickerIntent.setClass(context, PhotoPickerActivity.class);
            return mPickerIntent;
        }
    }
}
