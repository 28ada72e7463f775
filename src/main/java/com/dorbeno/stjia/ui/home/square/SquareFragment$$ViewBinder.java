/*
 * Wires the four views that SquareFragment marks with @Bind. bind finds each required view by id
 * in source and casts it into the fragment field with the same name. The field name string goes
 * with each lookup so ButterKnife can name the field if the view is missing. unbind clears the
 * same four fields.
 */
package com.dorbeno.stjia.ui.home.square;

import android.view.View;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class SquareFragment$$ViewBinder<T extends SquareFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
    target.scroll = finder.castView(view, R.id.scroll, "field 'scroll'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.root_refresh, "field 'rootRefresh'");
    target.rootRefresh = finder.castView(view, R.id.root_refresh, "field 'rootRefresh'");
  }

  /**
   * Reached through ButterKnife.unbind in SquareFragment.onDestroyView; the fields stay null until
   * the next bind.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.scroll = null;
    target.refresh = null;
    target.rootRefresh = null;
  }
}
