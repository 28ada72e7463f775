/*
 * Click callback carrying the clicked view, its position and a showCamera flag.
 */
package com.dorbeno.stjia.ui.picture.photopicker.event;

import android.view.View;

public interface OnPhotoClickListener {

    void onClick(View v, int position, boolean showCamera);
}
