/*
 * Fills the rootRefresh, rvEventList and refresh fields of an EventListFragment from its inflated
 * view and clears them in unbind. The layout's list id is bound to the field named rvEventList,
 * which is why the error text names that field.
 */
package com.dorbeno.stjia.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class EventListFragment$$ViewBinder<T extends com.dorbeno.stjia.ui.fragment.EventListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails if the id is missing, and castView fails if the view has another type.
    view = (View) finder.findRequiredView(source, R.id.root_refresh, "field 'rootRefresh'");
    target.rootRefresh = (FrameLayout) finder.castView(view, R.id.root_refresh, "field 'rootRefresh'");
    view = (View) finder.findRequiredView(source, R.id.list, "field 'rvEventList'");
    target.rvEventList = (RecyclerView) finder.castView(view, R.id.list, "field 'rvEventList'");
    view = (View) finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = (SwipeRefreshLayout) finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  @Override
  public void unbind(T target) {
    target.rootRefresh = null;
    target.rvEventList = null;
    target.refresh = null;
  }
}
