/*
 * Selection contract over Photo objects, letting callers count, test, toggle and clear which
 * photos are chosen.
 */
package com.dorbeno.stjia.ui.picture.photopicker.event;

import com.dorbeno.stjia.ui.picture.photopicker.entity.Photo;

public interface Selectable {
    
    int getSelectedItemCount();
    
    boolean isSelected(Photo photo);
    
    void toggleSelection(Photo photo);
    
    void clearSelection();
}
