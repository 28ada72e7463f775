/*
 * Binds the message-center screen's list, swipe-refresh layout and root frame by resource id into
 * the target's fields, each view required to exist. On unbind it sets the same three fields back
 * to null, so the activity stops holding the views.
 */
package com.dorbeno.stjia.ui.messagecenter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class MessageCenterActivity1$$ViewBinder<T extends MessageCenterActivity1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
