/*
 * Binds the three views that InsideRecordFragment uses and releases them again. bind finds each id
 * in the source with the Butter Knife finder, casts it, and stores it in the matching field.
 * unbind sets the same three fields back to null, so the fragment stops holding its views.
 */
package com.dorbeno.stjia.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class InsideRecordFragment$$ViewBinder<T extends InsideRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so the layout
    // must contain all three ids.
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (RecyclerView) finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = (SwipeRefreshLayout) finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.refresh_root, "field 'refreshRoot'");
    target.refreshRoot = (FrameLayout) finder.castView(view, R.id.refresh_root, "field 'refreshRoot'");
  }

  @Override public void unbind(T target) {
    target.list = null;
    target.refresh = null;
    target.refreshRoot = null;
  }
}
