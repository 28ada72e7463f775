/*
 * Fills the list and refresh fields of a LeagueListFragment from its inflated view and sets both
 * back to null in unbind. bind casts each required view to the field's type, and a missing id or a
 * wrong type raises an error naming the field.
 */
package com.dorbeno.stjia.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class LeagueListFragment$$ViewBinder<T extends com.dorbeno.stjia.ui.fragment.LeagueListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (RecyclerView) finder.castView(view, R.id.list, "field 'list'");
    view = (View) finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = (SwipeRefreshLayout) finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  @Override
  public void unbind(T target) {
    target.list = null;
    target.refresh = null;
  }
}
