/*
 * Shows a list in a ListView, where every row comes from one inflated layout and a subclass fills
 * it in onBindData. The row count and the items come from an AdapterManager built over the data
 * list in single-select mode, and this adapter is given to that manager. The ViewHelper stored in
 * each row's tag keeps that row's view lookups across recycling.
 */
package com.dorbeno.stjia.widget.adapter.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * ListView adapter drawing every item from layoutId; at most one item is selected.
 */
public abstract class QuickAdapter<T> extends BaseAdapter {
    private int layoutId;
    private AdapterManager<T> manager;

    public QuickAdapter(int layoutId, ArrayList<T> data) {
        this.layoutId = layoutId;
        // In single-select mode, setSelected drops the previous selection before it marks the new
        // one.
        this.manager = new AdapterManager<>(data, ISelectable.SELECT_MODE_SINGLE, null, this);
    }

    protected abstract void onBindData(Context context, int position, T item, int itemLayoutId, ViewHelper helper);

    public AdapterManager<T> getAdapterManager() {
        return manager;
    }

    public void setSelected(int position) {
        manager.getSelectHelper().setSelected(position);
    }

    public void clearAllSelected() {
        manager.getSelectHelper().clearAllSelected();
    }

    @Override
    public int getCount() {
        return manager.getItemSize();
    }

    @Override
    public T getItem(int position) {
        return manager.getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it names a row slot, not an item, and it changes when
        // items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated and gets a ViewHelper in its tag. A recycled row keeps its
        // helper and so keeps its cached child views.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            convertView.setTag(new ViewHelper(convertView));
        }
        // Binding runs for fresh and recycled rows alike, so onBindData must set every view state
        // it relies on.
        onBindData(parent.getContext(), position, getItem(position), layoutId, (ViewHelper) convertView.getTag());
        return convertView;
    }
}
