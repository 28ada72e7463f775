/*
 * Attaches the list, refresh layout and loading root of a NoticeListActivity to the views with
 * matching ids, casting each one to its field's type. unbind sets those same three fields back to
 * null. Each lookup is required, so the bound layout must contain all three ids.
 */
package com.dorbeno.stjia.ui.home.school.dynamic;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class NoticeListActivity$$ViewBinder<T extends com.dorbeno.stjia.ui.home.school.dynamic.NoticeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.loading_root, "field 'loadingRoot'");
    target.loadingRoot = finder.castView(view, R.id.loading_root, "field 'loadingRoot'");
  }

  @Override
  public void unbind(T target) {
    target.list = null;
    target.refresh = null;
    target.loadingRoot = null;
  }
}
