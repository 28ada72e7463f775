package com.dorbeno.stjia.widget.timepicker.listener;

/**
 * Item选择事件回调
 */
public interface OnItemPickListener<T> {

    /**
     * Called with the picked item together with its position.
     */
    void onItemPicked(int index, T item);
}
