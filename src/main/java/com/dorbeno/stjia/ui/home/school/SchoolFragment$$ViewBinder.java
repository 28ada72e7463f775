/*
 * Connects the three view fields of a SchoolFragment to the views with matching ids and clears
 * them again. bind looks each id up as a required view and casts it to the field's type. unbind
 * nulls the same three fields, so it pairs with bind when the view is torn down.
 */
package com.dorbeno.stjia.ui.home.school;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class SchoolFragment$$ViewBinder<T extends com.dorbeno.stjia.ui.home.school.SchoolFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is a required one, so the layout given to bind must contain tabs, toolbar and
    // school_page, or binding fails with the quoted field name.
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.school_page, "field 'schoolPage'");
    target.schoolPage = finder.castView(view, R.id.school_page, "field 'schoolPage'");
  }

  @Override
  public void unbind(T target) {
    target.tabs = null;
    target.toolbar = null;
    target.schoolPage = null;
  }
}
