/*
 * Connects twelve views of a ChooseSchoolActivity to its fields. bind looks up each view by
 * resource id with findRequiredView, casts it with castView to the field's declared type and
 * assigns it, reusing one local variable for every lookup. The text passed with each call names
 * the field, so the finder can report which view is missing or has the wrong type. unbind sets the
 * same twelve fields back to null, so the activity no longer holds its views.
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
import com.dorbeno.stjia.widget.customview.babushkatext.BabushkaText;

public class ChooseSchoolActivity$$ViewBinder<T extends ChooseSchoolActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.current_city, "field 'currentCity'");
    target.currentCity = (TextView) finder.castView(view, R.id.current_city, "field 'currentCity'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvChangeSchoolTip'");
    // tv_tip is cast to the BabushkaText view, which the activity fills piece by piece.
    target.tvChangeSchoolTip = (BabushkaText) finder.castView(view, R.id.tv_tip, "field 'tvChangeSchoolTip'");
    view = finder.findRequiredView(source, R.id.list_hot_city, "field 'listHotCity'");
    target.listHotCity = (ListView) finder.castView(view, R.id.list_hot_city, "field 'listHotCity'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (EditText) finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.school_list, "field 'schoolList'");
    target.schoolList = (ListView) finder.castView(view, R.id.school_list, "field 'schoolList'");
    view = finder.findRequiredView(source, R.id.iv_hot_city_indicate, "field 'ivHotCityIndicate'");
    target.ivHotCityIndicate = (ImageView) finder.castView(view, R.id.iv_hot_city_indicate, "field 'ivHotCityIndicate'");
    view = finder.findRequiredView(source, R.id.rl_hot_city, "field 'rlHotCity'");
    target.rlHotCity = (RelativeLayout) finder.castView(view, R.id.rl_hot_city, "field 'rlHotCity'");
    view = finder.findRequiredView(source, R.id.rl_empty_school, "field 'rlEmptySchool'");
    target.rlEmptySchool = (RelativeLayout) finder.castView(view, R.id.rl_empty_school, "field 'rlEmptySchool'");
    view = finder.findRequiredView(source, R.id.rl_clear, "field 'rlClear'");
    target.rlClear = (FrameLayout) finder.castView(view, R.id.rl_clear, "field 'rlClear'");
    view = finder.findRequiredView(source, R.id.no_school, "field 'noSchool'");
    target.noSchool = (FrameLayout) finder.castView(view, R.id.no_school, "field 'noSchool'");
    view = finder.findRequiredView(source, R.id.no_school_search, "field 'noSchoolSearch'");
    target.noSchoolSearch = (FrameLayout) finder.castView(view, R.id.no_school_search, "field 'noSchoolSearch'");
    // root is later handed to the school list presenter when it is built.
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = (RelativeLayout) finder.castView(view, R.id.root, "field 'root'");
  }

  /**
   * Each field assigned in bind is cleared here, so a new binding in bind needs a matching line in
   * this method.
   */
  @Override public void unbind(T target) {
    target.currentCity = null;
    target.tvChangeSchoolTip = null;
    target.listHotCity = null;
    target.etSearch = null;
    target.schoolList = null;
    target.ivHotCityIndicate = null;
    target.rlHotCity = null;
    target.rlEmptySchool = null;
    target.rlClear = null;
    target.noSchool = null;
    target.noSchoolSearch = null;
    target.root = null;
  }
}
