/*
 * Connects the views of the OtherSchoolActivity layout to that activity's fields and detaches them
 * again. bind looks up ten view ids in the source through the finder, casts each view to the
 * widget type of its field, and stores it on the target. unbind sets the same ten fields back to
 * null. The activity's view fields are usable only after bind has run and until unbind runs.
 */
package com.dorbeno.stjia.ui.square;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class OtherSchoolActivity$$ViewBinder<T extends com.dorbeno.stjia.ui.square.OtherSchoolActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails on a missing id instead of returning null, and castView fails if the
   * widget class differs from the field type. Each quoted field description feeds those failure
   * messages so the broken field can be named.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.current_city, "field 'currentCity'");
    target.currentCity = (TextView) finder.castView(view, R.id.current_city, "field 'currentCity'");
    view = (View) finder.findRequiredView(source, R.id.list_hot_city, "field 'listHotCity'");
    target.listHotCity = (ListView) finder.castView(view, R.id.list_hot_city, "field 'listHotCity'");
    view = (View) finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (EditText) finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = (View) finder.findRequiredView(source, R.id.school_list, "field 'schoolList'");
    target.schoolList = (ListView) finder.castView(view, R.id.school_list, "field 'schoolList'");
    view = (View) finder.findRequiredView(source, R.id.iv_hot_city_indicate, "field 'ivHotCityIndicate'");
    target.ivHotCityIndicate = (ImageView) finder.castView(view, R.id.iv_hot_city_indicate, "field 'ivHotCityIndicate'");
    view = (View) finder.findRequiredView(source, R.id.rl_hot_city, "field 'rlHotCity'");
    target.rlHotCity = (RelativeLayout) finder.castView(view, R.id.rl_hot_city, "field 'rlHotCity'");
    view = (View) finder.findRequiredView(source, R.id.rl_empty_school, "field 'rlEmptySchool'");
    target.rlEmptySchool = (RelativeLayout) finder.castView(view, R.id.rl_empty_school, "field 'rlEmptySchool'");
    // The cast has to match the layout's actual widget class; rl_clear is held as a FrameLayout,
    // not a RelativeLayout.
    view = (View) finder.findRequiredView(source, R.id.rl_clear, "field 'rlClear'");
    target.rlClear = (FrameLayout) finder.castView(view, R.id.rl_clear, "field 'rlClear'");
    view = (View) finder.findRequiredView(source, R.id.no_school, "field 'noSchool'");
    target.noSchool = (FrameLayout) finder.castView(view, R.id.no_school, "field 'noSchool'");
    view = (View) finder.findRequiredView(source, R.id.no_school_search, "field 'noSchoolSearch'");
    target.noSchoolSearch = (FrameLayout) finder.castView(view, R.id.no_school_search, "field 'noSchoolSearch'");
  }

  /**
   * Clears exactly the fields bind assigned, so the activity no longer holds its views; the
   * widgets themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.currentCity = null;
    target.listHotCity = null;
    target.etSearch = null;
    target.schoolList = null;
    target.ivHotCityIndicate = null;
    target.rlHotCity = null;
    target.rlEmptySchool = null;
    target.rlClear = null;
    target.noSchool = null;
    target.noSchoolSearch = null;
  }
}
