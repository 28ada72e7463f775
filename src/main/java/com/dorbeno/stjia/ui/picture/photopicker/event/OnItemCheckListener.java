/*
 * Callback invoked when a photo's check state changes; it returns a boolean result.
 */
package com.dorbeno.stjia.ui.picture.photopicker.event;

import com.dorbeno.stjia.ui.picture.photopicker.entity.Photo;

public interface OnItemCheckListener {
    
    boolean OnItemCheck(int position, Photo photo, boolean isCheck, int selectedItemCount);
}
