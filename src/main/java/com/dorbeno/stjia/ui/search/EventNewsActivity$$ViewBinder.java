/*
 * ButterKnife ViewBinder for EventNewsActivity. bind looks up five views by id in the source and
 * assigns them straight into the activity's fields, which therefore must not be private. unbind
 * sets those same fields back to null.
 */
package com.dorbeno.stjia.ui.search;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class EventNewsActivity$$ViewBinder<T extends EventNewsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with the quoted field description when the id is missing from the
   * inflated layout, so the layout must contain all five ids.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_back, "field 'flBack'");
    // castView checks the found view against the field's type, so changing a field's type requires
    // matching the view in the layout.
    target.flBack = finder.castView(view, R.id.fl_back, "field 'flBack'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.rl_clear, "field 'rlClear'");
    target.rlClear = finder.castView(view, R.id.rl_clear, "field 'rlClear'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
  }

  /**
   * Clears the references so the views are no longer held through the activity's fields.
   */
  @Override public void unbind(T target) {
    target.flBack = null;
    target.etSearch = null;
    target.rlClear = null;
    target.tabs = null;
    target.pager = null;
  }
}
