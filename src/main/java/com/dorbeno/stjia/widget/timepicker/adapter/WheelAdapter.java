package com.dorbeno.stjia.widget.timepicker.adapter;

/**
 * getItem takes indices from 0 to getItemsCount() - 1, and indexOf maps an item back to its index.
 */
public interface WheelAdapter<T> {
    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item text or null
     */
    public T getItem(int index);

    /**
     * get item's text index
     *
     * @param o the item
     * @return the index of the item
     */
    public int indexOf(T o);

}
