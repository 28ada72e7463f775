/*
 * Binds the four views of CheckBindPhoneFragment by resource id and casts each one to its field's
 * declared type; unbind sets the same four fields back to null once the fragment's view is
 * destroyed.
 */
package com.dorbeno.stjia.ui.fragment;

import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.widget.customview.TextInputLayoutFix;

public class CheckBindPhoneFragment$$ViewBinder<T extends CheckBindPhoneFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks any of these ids fails here at bind
   * time, and the quoted field name appears in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.input_layout_phone, "field 'inputLayoutPhone'");
    target.inputLayoutPhone = finder.castView(view, R.id.input_layout_phone, "field 'inputLayoutPhone'");
    view = finder.findRequiredView(source, R.id.rl_code_clear, "field 'rlCodeClear'");
    target.rlCodeClear = finder.castView(view, R.id.rl_code_clear, "field 'rlCodeClear'");
  }

  @Override public void unbind(T target) {
    target.etPhone = null;
    target.btnNext = null;
    target.inputLayoutPhone = null;
    target.rlCodeClear = null;
  }
}
