/*
 * Wires seven views of the moment fragment's layout into its fields by id. bind runs through
 * ButterKnife.bind in onCreateView. It looks each id up with findRequiredView and then casts the
 * view to the field's type. unbind runs through ButterKnife.unbind in onDestroyView and sets the
 * same seven fields back to null, so the fragment stops holding the destroyed view hierarchy.
 */
package com.dorbeno.stjia.ui.home.school.moment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class MomentFragment$$ViewBinder<T extends MomentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field, so a missing id or a view of the wrong type
    // is reported by field name rather than by raw id.
    view = finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.spinner, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.root_refresh, "field 'rootRefresh'");
    target.rootRefresh = finder.castView(view, R.id.root_refresh, "field 'rootRefresh'");
    view = finder.findRequiredView(source, R.id.tvByTime, "field 'tvByTime'");
    target.tvByTime = finder.castView(view, R.id.tvByTime, "field 'tvByTime'");
    view = finder.findRequiredView(source, R.id.tvByHot, "field 'tvByHot'");
    target.tvByHot = finder.castView(view, R.id.tvByHot, "field 'tvByHot'");
    view = finder.findRequiredView(source, R.id.tv_unRead, "field 'tvUnRead'");
    target.tvUnRead = finder.castView(view, R.id.tv_unRead, "field 'tvUnRead'");
  }

  @Override public void unbind(T target) {
    target.spinner = null;
    target.list = null;
    target.refresh = null;
    target.rootRefresh = null;
    target.tvByTime = null;
    target.tvByHot = null;
    target.tvUnRead = null;
  }
}
