/*
 * Connects the received-comments screen's toolbar, list and loading container by resource id,
 * casting each to its field's type. unbind sets the same three fields back to null so the views
 * are no longer referenced.
 */
package com.dorbeno.stjia.ui.home.school.moment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class ReceivedCommentActivity$$ViewBinder<T extends ReceivedCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if an id is missing from the layout in use, so all three ids must be
    // present.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.loading_root, "field 'loadingRoot'");
    target.loadingRoot = finder.castView(view, R.id.loading_root, "field 'loadingRoot'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.list = null;
    target.loadingRoot = null;
  }
}
