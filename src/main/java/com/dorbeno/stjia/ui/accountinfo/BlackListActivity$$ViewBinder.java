/*
 * Finds the RecyclerView, SwipeRefreshLayout and FrameLayout of a BlackListActivity by their
 * resource ids, casts each one to its field's type and assigns it to that field. unbind later sets
 * the same three fields back to null. The quoted field name passed with each id names the field
 * when a lookup or cast fails.
 */
package com.dorbeno.stjia.ui.accountinfo;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class BlackListActivity$$ViewBinder<T extends BlackListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (RecyclerView) finder.castView(view, R.id.list, "field 'list'");
    view = (View) finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = (SwipeRefreshLayout) finder.castView(view, R.id.refresh, "field 'refresh'");
    view = (View) finder.findRequiredView(source, R.id.loading_root, "field 'loadingRoot'");
    target.loadingRoot = (FrameLayout) finder.castView(view, R.id.loading_root, "field 'loadingRoot'");
  }

  @Override
  public void unbind(T target) {
    target.list = null;
    target.refresh = null;
    target.loadingRoot = null;
  }
}
