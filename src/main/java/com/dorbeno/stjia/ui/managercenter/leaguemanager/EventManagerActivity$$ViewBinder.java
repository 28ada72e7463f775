/*
 * Gives EventManagerActivity its four view fields through ButterKnife and nulls them again in
 * unbind. No click listeners are attached here; the activity wires the publish button itself in
 * initView. The layout id fl_publish_event is bound to the field named btnPublishEvent.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager;

import android.view.View;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class EventManagerActivity$$ViewBinder<T extends com.dorbeno.stjia.ui.managercenter.leaguemanager.EventManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view must exist in the source and match its field's type, otherwise ButterKnife reports
    // the quoted field.
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.root_refresh, "field 'rootRefresh'");
    target.rootRefresh = finder.castView(view, R.id.root_refresh, "field 'rootRefresh'");
    view = finder.findRequiredView(source, R.id.fl_publish_event, "field 'btnPublishEvent'");
    target.btnPublishEvent = finder.castView(view, R.id.fl_publish_event, "field 'btnPublishEvent'");
  }

  @Override
  public void unbind(T target) {
    target.list = null;
    target.refresh = null;
    target.rootRefresh = null;
    target.btnPublishEvent = null;
  }
}
