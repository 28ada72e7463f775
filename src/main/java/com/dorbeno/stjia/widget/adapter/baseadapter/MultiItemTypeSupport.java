package com.dorbeno.stjia.widget.adapter.baseadapter;

/**
 * Description: multi type item support
 *
 */
public interface MultiItemTypeSupport<T> {
    /**
     * itemType is the value returned by getItemViewType for the same data.
     */
    int getLayoutId(int itemType, T data);

    int getViewTypeCount();

    int getItemViewType(int position, T t);
}
