/*
 * Wires the three views that OutEventsListFragment uses into its list, refresh and rootRefresh
 * fields. bind finds each id in the inflated layout and casts it to the field's type, and unbind
 * sets all three fields back to null.
 */
package com.dorbeno.stjia.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class OutEventsListFragment$$ViewBinder<T extends OutEventsListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, if the layout lacks the id, so the layout
    // must define list, refresh and root_refresh.
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.root_refresh, "field 'rootRefresh'");
    target.rootRefresh = finder.castView(view, R.id.root_refresh, "field 'rootRefresh'");
  }

  @Override public void unbind(T target) {
    target.list = null;
    target.refresh = null;
    target.rootRefresh = null;
  }
}
