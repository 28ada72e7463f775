/*
 * Binds the three views of the member list screen: each is found by id, cast to its field's type
 * and stored on the activity, and unbind clears the same fields.
 */
package com.dorbeno.stjia.ui.league;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class LeagueMemberActivity$$ViewBinder<T extends LeagueMemberActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Both lookup calls carry the field name, so a missing id or a view of another type fails naming
   * that field instead of leaving it null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.root_refresh, "field 'rootRefresh'");
    target.rootRefresh = (FrameLayout) finder.castView(view, R.id.root_refresh, "field 'rootRefresh'");
    view = (View) finder.findRequiredView(source, R.id.lv_members, "field 'lvMembers'");
    target.lvMembers = (RecyclerView) finder.castView(view, R.id.lv_members, "field 'lvMembers'");
    view = (View) finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = (SwipeRefreshLayout) finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  /**
   * Clears each field bind assigned so the activity keeps no view references.
   */
  @Override
  public void unbind(T target) {
    target.rootRefresh = null;
    target.lvMembers = null;
    target.refresh = null;
  }
}
