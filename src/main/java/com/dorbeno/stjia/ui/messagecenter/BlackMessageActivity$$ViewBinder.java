/*
 * Butter Knife binder for BlackMessageActivity. It finds four views by id in the source and casts
 * each one into the activity's list, refresh, rootRefresh and keyboard fields. findRequiredView
 * stops binding with an error that names the field if an id is absent. unbind sets all four fields
 * back to null so the activity drops its view references.
 */
package com.dorbeno.stjia.ui.messagecenter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.widget.keyboard.CommentAndReplyKeyboard;

// Generated code from Butter Knife. Do not modify!
public class BlackMessageActivity$$ViewBinder<T extends BlackMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string gives the field name used in the error message when the view is missing.
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.root_refresh, "field 'rootRefresh'");
    target.rootRefresh = finder.castView(view, R.id.root_refresh, "field 'rootRefresh'");
    view = finder.findRequiredView(source, R.id.keyboard, "field 'keyboard'");
    target.keyboard = finder.castView(view, R.id.keyboard, "field 'keyboard'");
  }

  @Override public void unbind(T target) {
    target.list = null;
    target.refresh = null;
    target.rootRefresh = null;
    target.keyboard = null;
  }
}
