/*
 * Caches the child views of one row by id, so each one is looked up with findViewById only once.
 * The setters fetch a view through that cache and change it. Adapters create one helper per row
 * root and pass it to their bind callbacks.
 */
package com.dorbeno.stjia.widget.adapter.baseadapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.dorbeno.stjia.utils.AndroidUtils;

/**
 * Holds one row's views, found once by id.
 */
public class ViewHelper {
    private View rootView;
    private SparseArray<View> views = new SparseArray<>();

    public ViewHelper(View rootView) {
        this.rootView = rootView;
    }

    public View getRootView() {
        return rootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // On a miss the root is searched and the result is stored. A stored null reads back as a
        // miss, so an id that is not in the row is searched again on every call.
        View view = views.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked. A view of the wrong type fails with ClassCastException where the
        // caller assigns the result.
        return (T) view;
    }

    public void setText(int id, CharSequence text) {
        TextView view = getView(id);
        view.setText(text);
    }

    public void setTextColorRes(int id, int colorRes) {
        TextView view = getView(id);
        // colorRes is a resource id, and AndroidUtils.getColor turns it into a colour value.
        view.setTextColor(AndroidUtils.getColor(colorRes));
    }

    /**
     * true shows the view, false removes it from the layout (GONE).
     */
    public void setVisibility(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setVisibility(int id, int visibility) {
        getView(id).setVisibility(visibility);
    }

    public void setEnable(int id, boolean enable) {
        getView(id).setEnabled(enable);
    }

    public void setBackgroundRes(int id, int resId) {
        getView(id).setBackgroundResource(resId);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }

    public void setRootOnClickListener(View.OnClickListener listener) {
        rootView.setOnClickListener(listener);
    }
}
