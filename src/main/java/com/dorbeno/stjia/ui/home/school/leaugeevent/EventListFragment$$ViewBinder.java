/*
 * Finds the root container, the RecyclerView and the SwipeRefreshLayout by id and stores them in
 * an EventListFragment's fields. unbind sets them back to null.
 */
package com.dorbeno.stjia.ui.home.school.leaugeevent;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class EventListFragment$$ViewBinder<T extends EventListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required, so a layout without root_refresh, list or refresh fails during
        // bind.
        View view;
        view = finder.findRequiredView(source, R.id.root_refresh, "field 'rootRefresh'");
        target.rootRefresh = finder.castView(view, R.id.root_refresh, "field 'rootRefresh'");
        view = finder.findRequiredView(source, R.id.list, "field 'rvEventList'");
        target.rvEventList = finder.castView(view, R.id.list, "field 'rvEventList'");
        view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
        target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    }

    @Override
    public void unbind(T target) {
        target.rootRefresh = null;
        target.rvEventList = null;
        target.refresh = null;
    }
}
