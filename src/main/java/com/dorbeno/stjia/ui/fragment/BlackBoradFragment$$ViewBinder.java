/*
 * Fills the rootRefresh, list and refresh fields of a BlackBoradFragment from its inflated view,
 * and clears them again. bind looks each id up as a required view and casts it to the field's
 * type; unbind sets the same three fields back to null.
 */
package com.dorbeno.stjia.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class BlackBoradFragment$$ViewBinder<T extends com.dorbeno.stjia.ui.fragment.BlackBoradFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used only in the error raised when the id is missing or the view
    // has the wrong type.
    view = (View) finder.findRequiredView(source, R.id.root_refresh, "field 'rootRefresh'");
    target.rootRefresh = (FrameLayout) finder.castView(view, R.id.root_refresh, "field 'rootRefresh'");
    view = (View) finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (RecyclerView) finder.castView(view, R.id.list, "field 'list'");
    view = (View) finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = (SwipeRefreshLayout) finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  @Override
  public void unbind(T target) {
    target.rootRefresh = null;
    target.list = null;
    target.refresh = null;
  }
}
