/*
 * Contract for selectable items, plus constants for single or multi selection mode and for "no
 * position".
 */
package com.dorbeno.stjia.widget.adapter.baseadapter;

public interface ISelectable {
    int INVALID_POSITION = -1;
    int SELECT_MODE_SINGLE = 1;
    int SELECT_MODE_MULTI = 2;

    void setSelected(boolean select);

    boolean isSelected();


}
