/*
 * Looks up the three views SquareFragment needs by id in the given source, casts each to its
 * field's type and stores it on the target. unbind clears the same three fields so the fragment no
 * longer holds the views.
 */
package com.dorbeno.stjia.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class SquareFragment$$ViewBinder<T extends SquareFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is used for every field, so a layout missing any of these ids fails during
    // bind rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.root_refresh, "field 'rootRefresh'");
    target.rootRefresh = finder.castView(view, R.id.root_refresh, "field 'rootRefresh'");
    view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
    target.scroll = finder.castView(view, R.id.scroll, "field 'scroll'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  @Override
  public void unbind(T target) {
    target.rootRefresh = null;
    target.scroll = null;
    target.refresh = null;
  }
}
