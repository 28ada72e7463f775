/*
 * Owns the item list behind either a QuickRecycleViewAdapter or a plain BaseAdapter and tells
 * whichever one is set about every change. With a recycler adapter it sends fine-grained
 * notifications, shifted by the adapter's header count. It sends a full refresh instead when there
 * is only a list adapter, or when an add starts from an empty list or a removal leaves one. The
 * SelectHelper made in the constructor is cleared whenever all items are replaced or cleared.
 */
package com.dorbeno.stjia.widget.adapter.baseadapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a QuickRecycleViewAdapter or QuickAdapter. Positions are item indexes; header rows
 * are not counted. Every change updates the list on screen.
 */
public class AdapterManager<T> {
    private ArrayList<T> items;
    private QuickRecycleViewAdapter<T> recyclerAdapter;
    private BaseAdapter listAdapter;
    private SelectHelper<T> selectHelper;

    AdapterManager(ArrayList<T> items, int selectMode, QuickRecycleViewAdapter<T> recyclerAdapter, BaseAdapter listAdapter) {
        // A null list becomes a new empty one; otherwise the caller's list is used and changed in
        // place.
        this.items = items == null ? new ArrayList<T>() : items;
        this.recyclerAdapter = recyclerAdapter;
        this.listAdapter = listAdapter;
        this.selectHelper = new SelectHelper<>(this, selectMode);
    }

    public SelectHelper<T> getSelectHelper() {
        return selectHelper;
    }

    public List<T> getItems() {
        return items;
    }

    public int getItemSize() {
        return items.size();
    }

    public T getItemAt(int position) {
        return items.get(position);
    }

    public void addItems(List<T> list) {
        addItems(list, items.size());
    }

    public void addItems(List<T> list, int position) {
        boolean wasEmpty = items.isEmpty();
        items.addAll(position, list);
        // A range insert is sent only when the list already had items; e.g. with 2 headers,
        // inserting 3 items at position 5 notifies adapter positions 7 to 9.
        if (recyclerAdapter != null && !wasEmpty) {
            recyclerAdapter.notifyItemRangeInserted(recyclerAdapter.getHeaderSize() + position, list.size());
        } else {
            notifyDataSetChanged();
        }
    }

    public void insertItem(T item, int position) {
        addItems(java.util.Collections.singletonList(item), position);
    }

    public void removeItem(int position) {
        items.remove(position);
        // The removal that empties the list sends a full refresh instead of notifyItemRemoved.
        if (recyclerAdapter != null && !items.isEmpty()) {
            recyclerAdapter.notifyItemRemoved(recyclerAdapter.getHeaderSize() + position);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the row and redraws the rows after it, whose positions moved.
     */
    public void removeItemChange(int position) {
        removeItem(position);
        if (recyclerAdapter != null && !items.isEmpty()) {
            // The range runs to the end, e.g. 10 items, removing at 3 leaves 9 and redraws the 6
            // rows from item 3 on, shifted by the headers.
            recyclerAdapter.notifyItemRangeChanged(recyclerAdapter.getHeaderSize() + position, items.size() - position);
        }
    }

    public void replaceAllItems(List<T> list) {
        // Copied first, so passing getItems() itself does not end up empty after the clear below.
        ArrayList<T> copy = new ArrayList<>(list);
        selectHelper.clear();
        items.clear();
        items.addAll(copy);
        notifyDataSetChanged();
    }

    public void clearItems() {
        selectHelper.clear();
        items.clear();
        notifyDataSetChanged();
    }

    public void notifyItemChanged(int position) {
        if (recyclerAdapter != null) {
            // The position is shifted past the header rows, since the recycler adapter counts
            // them.
            recyclerAdapter.notifyItemChanged(recyclerAdapter.getHeaderSize() + position);
        } else {
            notifyDataSetChanged();
        }
    }

    public void notifyDataSetChanged() {
        if (recyclerAdapter != null) {
            recyclerAdapter.notifyDataSetChanged();
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }
}
