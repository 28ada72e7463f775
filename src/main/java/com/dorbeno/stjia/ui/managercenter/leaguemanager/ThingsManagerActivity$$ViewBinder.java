/*
 * Binds the pending-requests screen's list, swipe-refresh layout and surrounding frame to
 * ThingsManagerActivity's fields, and nulls them on unbind.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class ThingsManagerActivity$$ViewBinder<T extends ThingsManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    // The frame is bound as well because the activity hands it to its presenter as the container
    // for network-error and loading views.
    view = finder.findRequiredView(source, R.id.root_refresh, "field 'rootRefresh'");
    target.rootRefresh = finder.castView(view, R.id.root_refresh, "field 'rootRefresh'");
  }

  /**
   * Clears exactly the three fields set in bind.
   */
  @Override public void unbind(T target) {
    target.list = null;
    target.refresh = null;
    target.rootRefresh = null;
  }
}
