/*
 * Wires the four environment-screen TextViews into a ChangeEnvironmentActivity. bind looks up each
 * required view by resource id in the source and casts it into the matching target field. unbind
 * sets the same four fields back to null, so the target keeps no views after teardown.
 */
package com.dorbeno.stjia.ui.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class ChangeEnvironmentActivity$$ViewBinder<T extends ChangeEnvironmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted field
    // name is used in its error message.
    view = finder.findRequiredView(source, R.id.tv_current, "field 'tvCurrent'");
    target.tvCurrent = finder.castView(view, R.id.tv_current, "field 'tvCurrent'");
    view = finder.findRequiredView(source, R.id.tv_dev, "field 'tvDev'");
    target.tvDev = finder.castView(view, R.id.tv_dev, "field 'tvDev'");
    view = finder.findRequiredView(source, R.id.tv_simulation, "field 'tvSimulation'");
    target.tvSimulation = finder.castView(view, R.id.tv_simulation, "field 'tvSimulation'");
    view = finder.findRequiredView(source, R.id.tv_production, "field 'tvProduction'");
    target.tvProduction = finder.castView(view, R.id.tv_production, "field 'tvProduction'");
  }

  @Override
  public void unbind(T target) {
    target.tvCurrent = null;
    target.tvDev = null;
    target.tvSimulation = null;
    target.tvProduction = null;
  }
}
