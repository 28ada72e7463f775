/*
 * Looks up the activity's list, swipe-refresh layout and root frame by id in the given source and
 * casts each into the matching SystemMessageActivity field. unbind sets those same three fields
 * back to null. Each view is fetched with findRequiredView, with the field name as its
 * description, so all three must exist in the layout.
 */
package com.dorbeno.stjia.ui.messagecenter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class SystemMessageActivity$$ViewBinder<T extends com.dorbeno.stjia.ui.messagecenter.SystemMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.root_refresh, "field 'rootRefresh'");
    target.rootRefresh = finder.castView(view, R.id.root_refresh, "field 'rootRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.list = null;
    target.refresh = null;
    target.rootRefresh = null;
  }
}
